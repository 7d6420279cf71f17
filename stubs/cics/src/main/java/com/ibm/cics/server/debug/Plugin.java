/*
 * Stand-in for CICS's debug plug-in interface (CICS is a host program that can't be had here).
 */
package com.ibm.cics.server.debug;

public interface Plugin {

	/** Called once when CICS loads the plug-in, before any debug call. */
	void init();
}
