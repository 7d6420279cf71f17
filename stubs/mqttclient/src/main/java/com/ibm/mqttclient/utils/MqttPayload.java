/*
 * Stand-in for the IBM MQTT client API (com.ibm.mqttclient), which no registry serves.
 * Only the members the aggregator calls are here; the work is handed on to Eclipse Paho.
 */
package com.ibm.mqttclient.utils;

import java.util.Arrays;

/**
 * The bytes of a message, taken from an offset of a buffer.
 */
public class MqttPayload {

	private final byte[] buffer;
	private final int offset;

	public MqttPayload(byte[] buffer, int offset) {
		this.buffer = buffer;
		this.offset = offset;
	}

	/**
	 * A new array holding the bytes from the offset on.
	 */
	public byte[] getTrimmedBuffer() {
		return Arrays.copyOfRange(buffer, offset, buffer.length);
	}
}
