/*
 * Stand-in for the IBM MQTT client API (com.ibm.mqttclient), which no registry serves.
 * Only the members the aggregator calls are here; the work is handed on to Eclipse Paho.
 */
package com.ibm.mqttclient;

import com.ibm.mqttclient.utils.MqttPayload;

public interface MqttClient {

	void connect() throws MqttException;

	void disconnect() throws MqttException;

	/**
	 * "clientid" gives the client id, "connection" the broker URL.
	 */
	String getParameter(String name);

	void registerCallback(MqttCallback callback);

	void subscribe(String[] topics, byte[] qos) throws MqttException;

	void unsubscribe(String[] topics) throws MqttException;

	void publish(String topic, MqttPayload payload, byte qos, boolean retained) throws MqttNotConnectedException,
			MqttPersistenceException, MqttWouldBlockException, IllegalArgumentException, MqttException;
}
