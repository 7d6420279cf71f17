/*
 * Part of the stand-in for the IBM micro broker and MQTT client: an in-process MQTT broker
 * (Moquette) and MQTT clients (Eclipse Paho) behind the com.ibm.micro.admin and
 * com.ibm.mqttclient interfaces.
 */
package com.ibm.micro.stub;

import com.ibm.micro.admin.AdminException;
import com.ibm.micro.admin.BrokerDefinition;
import com.ibm.micro.admin.BrokerFactory;
import com.ibm.micro.admin.LocalBroker;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates brokers and keeps them by name for this process.
 */
public class MoquetteBrokerFactory implements BrokerFactory {

	private final Map<String, MoquetteBroker> brokers = new HashMap<>();

	public synchronized boolean exists(String name) {
		return brokers.containsKey(name);
	}

	public BrokerDefinition createBrokerDefinition(String name) {
		return new BrokerDefinition(name);
	}

	public synchronized LocalBroker create(BrokerDefinition definition) throws AdminException {
		if (brokers.containsKey(definition.getName())) {
			throw new AdminException("A broker named '" + definition.getName() + "' already exists", null);
		}
		MoquetteBroker broker = new MoquetteBroker(definition);
		brokers.put(definition.getName(), broker);
		return broker;
	}

	public synchronized LocalBroker getByName(String name) throws AdminException {
		MoquetteBroker broker = brokers.get(name);
		if (broker == null) {
			throw new AdminException("No broker named '" + name + "'", null);
		}
		return broker;
	}

	synchronized void stopAll() {
		for (MoquetteBroker broker : brokers.values()) {
			broker.stop(true);
		}
		brokers.clear();
	}
}
