/*
 * Stand-in for the IBM MQTT client API (com.ibm.mqttclient), which no registry serves.
 * Only the members the aggregator calls are here; the work is handed on to Eclipse Paho.
 */
package com.ibm.mqttclient;

import com.ibm.mqttclient.utils.MqttPayload;

public interface MqttCallback {

	void connectionLost(Throwable cause);

	boolean publishArrived(String topic, MqttPayload payload, byte qos, boolean retained, int messageId);
}
