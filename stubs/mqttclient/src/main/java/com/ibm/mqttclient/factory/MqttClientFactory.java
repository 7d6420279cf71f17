/*
 * Stand-in for the IBM MQTT client API (com.ibm.mqttclient), which no registry serves.
 * Only the members the aggregator calls are here; the work is handed on to Eclipse Paho.
 */
package com.ibm.mqttclient.factory;

import com.ibm.mqttclient.MqttClient;

public interface MqttClientFactory {

	String MQTT_CLIENT_FACTORY_SERVICE_NAME = MqttClientFactory.class.getName();

	MqttClient createMqttClient(String clientId, String brokerUrl, MqttProperties properties)
			throws MqttFactoryException;
}
