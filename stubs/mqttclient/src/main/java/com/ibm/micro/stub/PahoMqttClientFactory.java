/*
 * Part of the stand-in for the IBM micro broker and MQTT client: an in-process MQTT broker
 * (Moquette) and MQTT clients (Eclipse Paho) behind the com.ibm.micro.admin and
 * com.ibm.mqttclient interfaces.
 */
package com.ibm.micro.stub;

import com.ibm.micro.admin.AdminException;
import com.ibm.mqttclient.MqttClient;
import com.ibm.mqttclient.factory.MqttClientFactory;
import com.ibm.mqttclient.factory.MqttFactoryException;
import com.ibm.mqttclient.factory.MqttProperties;

/**
 * Creates Paho clients. A "local://NAME" URL is served by the in-process broker of that name.
 */
public class PahoMqttClientFactory implements MqttClientFactory {

	private static final String LOCAL_SCHEME = "local://";
	private final MoquetteBrokerFactory brokers;

	PahoMqttClientFactory(MoquetteBrokerFactory brokers) {
		this.brokers = brokers;
	}

	public MqttClient createMqttClient(String clientId, String brokerUrl, MqttProperties properties)
			throws MqttFactoryException {
		String serverUri = brokerUrl;
		if (brokerUrl != null && brokerUrl.startsWith(LOCAL_SCHEME)) {
			try {
				MoquetteBroker broker = (MoquetteBroker) brokers.getByName(brokerUrl.substring(LOCAL_SCHEME.length()));
				serverUri = "tcp://127.0.0.1:" + broker.getPort();
			} catch (AdminException e) {
				throw new MqttFactoryException(e.getMessage(), e);
			}
		}
		try {
			return new PahoMqttClient(clientId, brokerUrl, serverUri, properties.getKeepAliveInterval());
		} catch (org.eclipse.paho.client.mqttv3.MqttException | IllegalArgumentException e) {
			throw new MqttFactoryException("Cannot create client " + clientId + " for " + brokerUrl, e);
		}
	}
}
