/*
 * Stand-in for CICS's debug control interface (CICS is a host program that can't be had here).
 */
package com.ibm.cics.server.debug;

public interface DebugControl {

	/** Called when a task starts the labelled piece of work. */
	void startDebug(String label, String options);

	/** Called when a task ends the labelled piece of work. */
	void stopDebug(String label, String options);

	/** Called when CICS ends debugging. */
	void exitDebug();
}
