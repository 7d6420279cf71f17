/*
 * Stand-in for the IBM MQTT client API (com.ibm.mqttclient), which no registry serves.
 * Only the members the aggregator calls are here; the work is handed on to Eclipse Paho.
 */
package com.ibm.mqttclient;

public class MqttNotConnectedException extends MqttException {

	private static final long serialVersionUID = 1L;

	public MqttNotConnectedException(String message, Throwable cause) {
		super(message, cause);
	}
}
