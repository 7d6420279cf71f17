/*
 * Stand-in for the IBM micro broker administration API (com.ibm.micro.admin), which no
 * registry serves. Only the members the aggregator calls are here; the broker itself is
 * Moquette, run in this process (see com.ibm.micro.stub).
 */
package com.ibm.micro.admin;

public interface Trace {

	void setTraceLevel(byte level) throws AdminException;

	/**
	 * Writes the broker's state to a file of its own in the broker's data directory.
	 */
	void performFFDC() throws BrokerNotConnectedException, AdminException;
}
