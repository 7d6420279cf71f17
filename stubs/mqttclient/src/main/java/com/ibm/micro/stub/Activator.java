/*
 * Part of the stand-in for the IBM micro broker and MQTT client: an in-process MQTT broker
 * (Moquette) and MQTT clients (Eclipse Paho) behind the com.ibm.micro.admin and
 * com.ibm.mqttclient interfaces.
 */
package com.ibm.micro.stub;

import com.ibm.micro.admin.BrokerFactory;
import com.ibm.mqttclient.factory.MqttClientFactory;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Registers the broker factory and MQTT client factory services.
 */
public class Activator implements BundleActivator {

	private final MoquetteBrokerFactory brokerFactory = new MoquetteBrokerFactory();

	public void start(BundleContext context) throws Exception {
		context.registerService(BrokerFactory.class.getName(), brokerFactory, null);
		context.registerService(MqttClientFactory.MQTT_CLIENT_FACTORY_SERVICE_NAME,
				new PahoMqttClientFactory(brokerFactory), null);
	}

	public void stop(BundleContext context) throws Exception {
		brokerFactory.stopAll();
	}
}
