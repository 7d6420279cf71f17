/*
 * Stand-in for the IBM micro broker administration API (com.ibm.micro.admin), which no
 * registry serves. Only the members the aggregator calls are here; the broker itself is
 * Moquette, run in this process (see com.ibm.micro.stub).
 */
package com.ibm.micro.admin;

public interface BrokerFactory {

	boolean exists(String name) throws AdminException;

	BrokerDefinition createBrokerDefinition(String name) throws AdminException;

	LocalBroker create(BrokerDefinition definition) throws AdminException;

	LocalBroker getByName(String name) throws AdminException;
}
