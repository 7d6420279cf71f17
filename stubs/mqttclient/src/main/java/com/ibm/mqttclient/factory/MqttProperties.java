/*
 * Stand-in for the IBM MQTT client API (com.ibm.mqttclient), which no registry serves.
 * Only the members the aggregator calls are here; the work is handed on to Eclipse Paho.
 */
package com.ibm.mqttclient.factory;

public class MqttProperties {

	private int keepAliveInterval = 60;

	public int getKeepAliveInterval() {
		return keepAliveInterval;
	}

	public void setKeepAliveInterval(int seconds) {
		keepAliveInterval = seconds;
	}
}
