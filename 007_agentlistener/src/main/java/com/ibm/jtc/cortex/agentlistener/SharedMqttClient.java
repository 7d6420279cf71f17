/*
 * Multiplexes one MQTT client connection across many topics, each mapped to a single MqttCallback
 * in a map guarded by stateLock. Messages arrive on the MQTT client's thread in publishArrived and
 * are queued as commands on a CommandRunner worker, which looks up the topic's callback when it
 * runs. The number of mapped topics is what MqttConnectionManager uses to balance new connections.
 */
package com.ibm.jtc.cortex.agentlistener;

import com.ibm.jtc.cortex.logger.FFDCRegister;
import com.ibm.jtc.cortex.logger.LoggerTracker;
import com.ibm.jtc.cortex.util.Command;
import com.ibm.jtc.cortex.util.CommandRunner;
import com.ibm.mqttclient.MqttCallback;
import com.ibm.mqttclient.MqttClient;
import com.ibm.mqttclient.MqttException;
import com.ibm.mqttclient.MqttNotConnectedException;
import com.ibm.mqttclient.MqttPersistenceException;
import com.ibm.mqttclient.MqttWouldBlockException;
import com.ibm.mqttclient.utils.MqttPayload;

import java.util.Hashtable;
import java.util.Map;

public class SharedMqttClient implements MqttCallback{
	private Object stateLock = new Object();
	private MqttClient client;
	private LoggerTracker logger;
	private final String clientId;
	/**
	 * Holds at most one callback per topic; a later subscribe for a mapped topic keeps the first
	 * callback.
	 */
	private Map topicCallbackMap = new Hashtable();
	private byte qos = 2;
	private CommandRunner runner;
	
	public SharedMqttClient(MqttClient client, LoggerTracker logger){
		this.client = client;
		this.logger = logger;
		
		clientId = client.getParameter("clientid");
		
		// Connect and callback registration share one try, so if connect throws the callback is
		// not registered, though the command runner below still starts.
		try {
			client.connect();
			client.registerCallback(this);
		} catch (MqttException e) {
			if (shouldLog(1))
				logger.log(1,
						new StringBuffer().append(this.toString()).append(": Error connecting client ").toString(),
						e);
		}
		runner = new CommandRunner(clientId, 500);
		runner.start();
	}
	
	/**
	 * Disconnects the client and purges the pending commands.
	 */
	public void shutdown(){
		try {
			client.disconnect();
		} catch (MqttException e1) {
			if (shouldLog(1))
				logger.log(1,
						new StringBuffer().append(this.toString()).append(": Error disconnecting client ").toString(),
						e1);
		}
		runner.purge();
	}
	
	public int getSubscribedTopicCount(){
		int topicCount; 
		// Read under stateLock so the size is consistent with concurrent subscribe and unsubscribe
		// calls.
		synchronized(stateLock) {
			topicCount = topicCallbackMap.size();
		}
		return topicCount;
	}
	
	public void subscribe(MqttCallback cb, String topic){
		// The map is updated before the broker subscribe, so the first message finds its callback.
		// If that subscribe throws, the mapping is removed so a later subscribe can try again.
		synchronized(stateLock) {
			//do nothing if we already subscribed
			if (topicCallbackMap.containsKey(topic)) {
				return;
			}
			topicCallbackMap.put(topic, cb);
		}
		String[] topics = new String[1]; 
		byte[] requestedQos = new byte[]{qos};
		topics[0] = topic;
		try {
			client.subscribe(topics, requestedQos);
		} catch (MqttException e) {
			synchronized(stateLock) {
				// Removes the mapping only if it still belongs to cb, so a failed subscribe cannot
				// evict another caller's entry.
				if (cb.equals(topicCallbackMap.get(topic))) {
					topicCallbackMap.remove(topic);
				}
			}
			if (shouldLog(1))
				logger.log(1,
					new StringBuffer()
						.append(this.toString())
						.append(" Error subscribing to ")
						.append(topic).toString(), e);
		}
	}
	
	public void unsubscribe(MqttCallback cb, String topic){
		//after unsubscribing, remove the topic->callback mapping if it belongs to this callback.
		String[] topics = new String[1];
		topics[0] = topic;
		try {
			client.unsubscribe(topics);
			// If client.unsubscribe throws, this block is skipped, so the topic stays mapped,
			// still routes messages and still counts in getSubscribedTopicCount.
			synchronized(stateLock) {
				if (topicCallbackMap.containsKey(topic) 
						&& cb.equals(topicCallbackMap.get(topic))) {
					topicCallbackMap.remove(topic);
				}
			}
		} catch (MqttException e) {
			if (shouldLog(1))
				logger.log(1,
					new StringBuffer().append(this.toString()).append(" Error unsubscribing from ").append(topic).toString(), 
					e);
		}
	}
	
	public String toString(){
		return clientId;
	}
	
	public void connectionLost(Throwable cause) {
		logger.log(1,
				new StringBuffer()
					.append(this.toString())
					.append(": Connection lost - initiating FFDC. ")
					.toString(), 
				cause);
		// Besides logging, a lost connection triggers an FFDC capture through the shared
		// FFDCRegister instance; no reconnect is attempted here.
		FFDCRegister.getInstance().performFFDC(
				new StringBuffer()
					.append(this.toString())
					.append(": Connection lost ")
					.toString(), true);
	}
	
	/*
	 * This method is called by the MQTT client. It must return quickly so we will pass
	 * the message to be processed in a worker thread.
	 * @see com.ibm.mqttclient.MqttCallback#publishArrived(java.lang.String, com.ibm.mqttclient.utils.MqttPayload, byte, boolean, int)
	 */
	public boolean publishArrived(String topic, MqttPayload payload,
			byte qos, boolean retained, int msgId) {
		// Returning true right after queueing tells the MQTT client the message is handled before
		// any callback has run.
		Command command = new PublishArrivedCommand(topic, payload, qos, retained, msgId);
		runner.submitCommand(command);
		return true;
	}

	/**
	 * Captures the arguments of one publishArrived call so they can be replayed on the runner's
	 * worker thread.
	 */
	private class PublishArrivedCommand implements Command {
		
		private String topic;
		private MqttPayload payload;
		private byte qos;
		private boolean retained;
		private int msgId;
		
		public PublishArrivedCommand(String topic, MqttPayload payload,
				byte qos, boolean retained, int msgId) {
			this.topic = topic;
			this.payload = payload;
			this.qos = qos;
			this.retained = retained;
			this.msgId = msgId;
		}
		
		public void execute() {
			//obtain the saved callback
			MqttCallback cb = null;
			// The callback is looked up when the command runs, not when the message arrived, so a
			// message whose topic was unsubscribed in between is logged as unmatched and dropped.
			synchronized(stateLock) {
				if (topicCallbackMap.containsKey(topic)) {
					cb = (MqttCallback)topicCallbackMap.get(topic);
				}
			}

			if(cb != null){
				if (shouldLog(4))
					logger.log(4,
						new StringBuffer()
							.append(this.toString())
							.append(": calling ")
							.append(cb)
							.append(" for topic: ")
							.append(this.topic).toString());
				// Invoked outside stateLock so a slow callback does not hold up subscribe,
				// unsubscribe or topic-count calls from other threads.
				cb.publishArrived(topic, payload, qos, retained, msgId);
			}else{
				if (shouldLog(1))
					logger.log(1,
							new StringBuffer()
								.append(this.toString())
								.append(": No callback found for topic: ")
								.append(this.topic).toString());
			}
		}
	}
	
	/**
	 * Passes straight through to the underlying client; its exceptions reach the caller, and
	 * MqttConnection.send logs them.
	 */
	public void publish(String topic, MqttPayload payload,		
			byte qos, boolean retained) throws MqttNotConnectedException, MqttPersistenceException, 
				MqttWouldBlockException, IllegalArgumentException, MqttException {
		client.publish(topic, payload, qos, retained);
	}
	
	private boolean shouldLog(int logLevel) {
		return (logger != null && logger.shouldLog(logLevel));
	}
}
