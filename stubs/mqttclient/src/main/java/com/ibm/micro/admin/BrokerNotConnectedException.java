/*
 * Stand-in for the IBM micro broker administration API (com.ibm.micro.admin), which no
 * registry serves. Only the members the aggregator calls are here; the broker itself is
 * Moquette, run in this process (see com.ibm.micro.stub).
 */
package com.ibm.micro.admin;

public class BrokerNotConnectedException extends AdminException {

	private static final long serialVersionUID = 1L;

	public BrokerNotConnectedException(String message) {
		super(message, null);
	}
}
