/*
 * Stand-in for the IBM micro broker administration API (com.ibm.micro.admin), which no
 * registry serves. Only the members the aggregator calls are here; the broker itself is
 * Moquette, run in this process (see com.ibm.micro.stub).
 */
package com.ibm.micro.admin;

public interface LocalBroker extends Broker {

	void start() throws AdminException;

	/**
	 * @param immediate true to stop without waiting for clients
	 */
	void stop(boolean immediate) throws AdminException;

	boolean isRunning() throws AdminException;
}
