package com.ibm.jtc.cortex.api;

/**
 * This exception is thrown when a method acts on a JVM that is invalid.
 */
public class JVMDeadException extends Exception
{
	/**
	 * Declared by the JVM register, deregister and generate methods.
	 */
	public JVMDeadException()
	{
		super();
	}
	
	public JVMDeadException(String message)
	{
		super(message);
	}
}
