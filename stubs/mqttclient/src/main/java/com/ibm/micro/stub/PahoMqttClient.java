/*
 * Part of the stand-in for the IBM micro broker and MQTT client: an in-process MQTT broker
 * (Moquette) and MQTT clients (Eclipse Paho) behind the com.ibm.micro.admin and
 * com.ibm.mqttclient interfaces.
 */
package com.ibm.micro.stub;

import com.ibm.mqttclient.MqttCallback;
import com.ibm.mqttclient.MqttClient;
import com.ibm.mqttclient.MqttException;
import com.ibm.mqttclient.MqttNotConnectedException;
import com.ibm.mqttclient.MqttPersistenceException;
import com.ibm.mqttclient.MqttWouldBlockException;
import com.ibm.mqttclient.utils.MqttPayload;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * One Paho client. Messages and a lost connection go to the callback registered last.
 */
public class PahoMqttClient implements MqttClient, org.eclipse.paho.client.mqttv3.MqttCallback {

	private final org.eclipse.paho.client.mqttv3.MqttClient client;
	private final String clientId;
	private final String connection;
	private final int keepAliveInterval;
	private volatile MqttCallback callback;

	PahoMqttClient(String clientId, String connection, String serverUri, int keepAliveInterval)
			throws org.eclipse.paho.client.mqttv3.MqttException {
		this.client = new org.eclipse.paho.client.mqttv3.MqttClient(serverUri, clientId, new MemoryPersistence());
		this.clientId = clientId;
		this.connection = connection;
		this.keepAliveInterval = keepAliveInterval;
		client.setCallback(this);
	}

	public void connect() throws MqttException {
		MqttConnectOptions options = new MqttConnectOptions();
		options.setCleanSession(true);
		options.setKeepAliveInterval(keepAliveInterval);
		options.setMaxInflight(1000);
		try {
			client.connect(options);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw convert(e);
		}
	}

	public void disconnect() throws MqttException {
		try {
			if (client.isConnected()) {
				client.disconnect();
			}
			client.close();
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw convert(e);
		}
	}

	public String getParameter(String name) {
		if ("clientid".equals(name)) {
			return clientId;
		}
		if ("connection".equals(name)) {
			return connection;
		}
		return null;
	}

	public void registerCallback(MqttCallback callback) {
		this.callback = callback;
	}

	public void subscribe(String[] topics, byte[] qos) throws MqttException {
		int[] levels = new int[qos.length];
		for (int i = 0; i < qos.length; i++) {
			levels[i] = qos[i];
		}
		try {
			client.subscribe(topics, levels);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw convert(e);
		}
	}

	public void unsubscribe(String[] topics) throws MqttException {
		try {
			client.unsubscribe(topics);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw convert(e);
		}
	}

	public void publish(String topic, MqttPayload payload, byte qos, boolean retained) throws MqttException {
		try {
			client.publish(topic, payload.getTrimmedBuffer(), qos, retained);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw convert(e);
		}
	}

	public void connectionLost(Throwable cause) {
		MqttCallback target = callback;
		if (target != null) {
			target.connectionLost(cause);
		}
	}

	public void messageArrived(String topic, MqttMessage message) {
		MqttCallback target = callback;
		if (target != null) {
			// The boolean that publishArrived returns is ignored; Paho treats the message as
			// handled as soon as this method returns without throwing.
			target.publishArrived(topic, new MqttPayload(message.getPayload(), 0), (byte) message.getQos(),
					message.isRetained(), message.getId());
		}
	}

	/**
	 * Delivery of published messages is never reported to the registered callback, since the
	 * MqttCallback interface here has no method for it.
	 */
	public void deliveryComplete(IMqttDeliveryToken token) {
	}

	private static MqttException convert(org.eclipse.paho.client.mqttv3.MqttException e) {
		String message = e.getMessage() + " (reason " + e.getReasonCode() + ")";
		if (e instanceof org.eclipse.paho.client.mqttv3.MqttPersistenceException) {
			return new MqttPersistenceException(message, e);
		}
		switch (e.getReasonCode()) {
		case org.eclipse.paho.client.mqttv3.MqttException.REASON_CODE_CLIENT_NOT_CONNECTED:
			return new MqttNotConnectedException(message, e);
		case org.eclipse.paho.client.mqttv3.MqttException.REASON_CODE_MAX_INFLIGHT:
			return new MqttWouldBlockException(message, e);
		default:
			return new MqttException(message, e);
		}
	}
}
