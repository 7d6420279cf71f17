package com.ibm.jtc.cortex.util;

/**
* Interface used to execute a command through a CommandRunner.  Commands are
* submitted to a command runner, whose single thread executes them in order
* of submission. There is no requirement that a command instance be thread safe.
* @ibm-part
*/
public interface Command {

	/**
	* Called by the command runner thread to perform the function
	* encapsulated by the command.
	*
	* @ibm-part
	*/
	void execute();
  
}
