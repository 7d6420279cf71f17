/*
 * Represents one agent's logical channel over a SharedMqttClient, publishing outgoing bytes to one
 * topic and listening on another. On construction it subscribes itself on the shared client, which
 * later forwards messages for that topic to publishArrived from its worker thread. Each message is
 * then fanned out to every registered ConnectionCallback. close removes the subscription again.
 */
package com.ibm.jtc.cortex.agentlistener;

import com.ibm.jtc.cortex.internalapi.Connection;
import com.ibm.jtc.cortex.internalapi.ConnectionCallback;
import com.ibm.jtc.cortex.logger.LoggerTracker;
import com.ibm.mqttclient.MqttCallback;
import com.ibm.mqttclient.MqttException;
import com.ibm.mqttclient.MqttNotConnectedException;
import com.ibm.mqttclient.MqttPersistenceException;
import com.ibm.mqttclient.MqttWouldBlockException;
import com.ibm.mqttclient.utils.MqttPayload;

import java.util.Vector;

public class MqttConnection implements MqttCallback,Connection {

	private SharedMqttClient mqttClient;
	private String name; 
	/**
	 * Level 2 is MQTT's exactly-once delivery, used for every publish from send.
	 */
	private byte qos = 2;
	private final LoggerTracker logger;
	private String subTopic;
	private String pubTopic;
    // Registered ConnectionCallback objects
	private Vector callbacks = new Vector();

	protected MqttConnection(String name,
			SharedMqttClient client, 
			String pubTopic,
			String subTopic,
			LoggerTracker logger) {
		this.name = name;
		this.mqttClient = client;
		this.pubTopic = pubTopic;
		this.subTopic = subTopic;
		this.logger = logger;
		if(shouldLog(4))
			logger.log(4, 
					new StringBuffer()
						.append(name)
						.append(" subscribing to ")
						.append(subTopic).toString());
		// Passing this as the MqttCallback makes this object the handler the shared client looks
		// up for subTopic; if that topic is already mapped on the client, the call returns without
		// replacing the earlier handler.
		client.subscribe(this, this.subTopic);
	}

	/**
	 * The shared client drops the topic mapping only if it still points at this connection, so
	 * closing cannot remove another connection's subscription.
	 */
	public synchronized void close() {
		this.mqttClient.unsubscribe(this, this.subTopic);
	}

	/**
	 * Failures are logged at level 1 and not rethrown, so the caller gets no sign that a message
	 * was not delivered.
	 */
	public void send(byte[] msg) {
		MqttPayload payload = new MqttPayload(msg, 0);
		try {
			mqttClient.publish(pubTopic, payload, qos, false);
		} catch (MqttNotConnectedException e) {
			logger.log(1,
					new StringBuffer()
						.append(this.toString())
						.append(" Error sending message: ")
						.toString(), e);
		} catch (MqttPersistenceException e) {
			logger.log(1,
					new StringBuffer()
					.append(this.toString())
					.append(" Error sending message: ")
					.toString(), e);
		} catch (MqttWouldBlockException e) {
			logger.log(1,
					new StringBuffer()
					.append(this.toString())
					.append(" Error sending message: ")
					.toString(), e);
		} catch (IllegalArgumentException e) {
			logger.log(1,
					new StringBuffer()
					.append(this.toString())
					.append(" Error sending message: ")
					.toString(), e);
		} catch (MqttException e) {
			logger.log(1,
					new StringBuffer()
					.append(this.toString())
					.append(" Error sending message: ").toString(), e);
		}
		
	}

	public void connectionLost(Throwable cause) {
		logger.log(1,
				new StringBuffer()
					.append(name)
					.append(" MqttConnection.connectionLost().")
					.toString(), 
				cause);
	}

	public boolean publishArrived(String topic, MqttPayload payload, byte qos,
			boolean retained, int msgID) {
		assert topic.equals(subTopic);
		
		// Collection.toArray reuses this one-slot array when it is large enough: with no callbacks
		// it returns the same array with slot 0 set to null, hence the null check below. Copying
		// under the lock and calling outside it lets callbacks register or deregister while the
		// loop runs.
		ConnectionCallback[] cbArray = new ConnectionCallback[1];
		synchronized(this.callbacks){
			cbArray = (ConnectionCallback[]) callbacks.toArray(cbArray);
		}

		for (int i=0; i<cbArray.length;i++) {
			ConnectionCallback cb = cbArray[i];
			if (cb != null) {
				if (shouldLog(4))
					logger.log(4,
							new StringBuffer()
								.append(this.toString())
								.append(" calling callback ")
								.append(cb).toString());
				cb.receivedData(payload.getTrimmedBuffer());
			}
		}
		// Always reports the message as handled, even when no callback was registered.
		return true;
	}

	public void deregisterConnectionCallback(ConnectionCallback cb) {
		if (shouldLog(4))
			logger.log(4,
					new StringBuffer()
						.append(this.toString())
						.append(" deregistering callback ")
						.append(cb).toString());
		synchronized(this.callbacks) {
			if (callbacks.contains(cb)) {
				callbacks.remove(cb);
			}
		}
	}

	public String getName() {
		return this.name;
	}

	public void registerConnectionCallback(ConnectionCallback cb) {
		if (shouldLog(4))
			logger.log(4,
					new StringBuffer()
						.append(this.toString())
						.append(" registering callback ")
						.append(cb).toString());
		synchronized(this.callbacks){
			// A repeated registration of the same callback is ignored, so each callback receives
			// each message once.
			if (!callbacks.contains(cb)) {
				callbacks.add(cb);
			}
		}
	}
	
	private boolean shouldLog(int logLevel) {
		return (logger != null && logger.shouldLog(logLevel));
	}
	public String toString() {
		return getName();
	}
}
