/*
 * Owns a fixed pool of SharedMqttClient instances and hands out MqttConnection objects spread
 * across them. The pool size comes from a system property, falling back to 10 when the property is
 * missing, unparsable or not positive. Each new connection goes to the pooled client with the
 * fewest subscribed topics, so many agents share a few MQTT connections. shutdown shuts down each
 * client that was created.
 */
package com.ibm.jtc.cortex.agentlistener;

import com.ibm.jtc.cortex.internalapi.CortexMqttClientFactory;
import com.ibm.jtc.cortex.logger.LoggerTracker;
import com.ibm.mqttclient.factory.MqttFactoryException;

public class MqttConnectionManager {
	private final LoggerTracker logger;
	
	private final static String SHARED_CLIENTID_PREFIX = "SharedMqttClient";
	private CortexMqttClientFactory clientFactory;
	private final static int DEFAULT_CLIENT_COUNT = 10;
	private final static String MAX_SHARED_CLIENTS_PROP = "com.ibm.jtc.cortex.agentlistener.connectionhandlers";
	
	private final SharedMqttClient[] sharedClients;
	
	public MqttConnectionManager(LoggerTracker logger, CortexMqttClientFactory clientFactory){
		this.logger = logger;
		this.clientFactory = clientFactory;
		// Integer.getInteger returns null both when the property is unset and when its value is
		// not a valid integer, so both cases take the default branch.
		Integer propVal = Integer.getInteger(MAX_SHARED_CLIENTS_PROP);
		int sharedClientCount = 0;
		if (propVal == null) {
			if(shouldLog(2))
				logger.log(2,
						new StringBuffer()
							.append(this.toString())
							.append(": ")
							.append(MAX_SHARED_CLIENTS_PROP)
							.append(" not set or set to an invalid value.")
							.toString());
			sharedClientCount = DEFAULT_CLIENT_COUNT;
		} else {
			sharedClientCount = propVal.intValue();
		}
		
		if (sharedClientCount <= 0) {
			if(shouldLog(2))
				logger.log(2,
						new StringBuffer()
							.append(this.toString())
							.append(": An invalid number (")
							.append(sharedClientCount)
							.append(") of connection handlers was specified. Using the default value.")
							.toString());
			sharedClientCount = DEFAULT_CLIENT_COUNT;
		}
		
		if(shouldLog(3))
			logger.log(3, 
					new StringBuffer()
						.append(this.toString())
						.append(": Using ")
						.append(sharedClientCount)
						.append(" connection handlers.")
						.toString());
		
		//create clients
		sharedClients = new SharedMqttClient[sharedClientCount];
		// A factory failure leaves only that slot null; the remaining slots are still created.
		for (int i=0; i<sharedClientCount; i++) {
			try {
				// Client IDs are the prefix plus the slot index, SharedMqttClient0 through
				// SharedMqttClient9 with the default count.
				sharedClients[i] = new SharedMqttClient(clientFactory.createMqttClient(SHARED_CLIENTID_PREFIX + i), logger);
			} catch (MqttFactoryException e) {
				logger.log(1, 
						new StringBuffer().append(this.toString()).append(": error creating mqtt client ").toString(), 
						e);
			}
		}
	}
	
	private synchronized SharedMqttClient getSharedMqttClient(){
		//need to select the client with the lest topics subscribed.
		int leastSubscribedClientIndex = -1;
		int leastSubscribedClientTopicCount = Integer.MAX_VALUE;
		for (int i = 0; i < sharedClients.length; i++) {
			if (sharedClients[i] == null)
				continue;
			int subsribedClientTopicCount = sharedClients[i].getSubscribedTopicCount();
			// The strict comparison keeps the lowest index on ties: with counts 2, 1, 1 the client
			// in slot 1 is chosen.
			if (subsribedClientTopicCount < leastSubscribedClientTopicCount) {
				leastSubscribedClientTopicCount = subsribedClientTopicCount;
				leastSubscribedClientIndex = i;
			}
		}
		// Reached only when every slot is null, that is, when every client creation failed.
		if (leastSubscribedClientIndex < 0)
			throw new IllegalStateException("No shared MQTT client is available");
		return sharedClients[leastSubscribedClientIndex];
	}
	public MqttConnection getMqttConnection(
			String hostname,
			String pid,
			String toAgentTopic,
			String toTranslatorTopic){
		// Built from the agent's process ID and host, so pid 4242 on host alpha gives
		// JVMC-4242-alpha.
		String clientId = new StringBuffer().append("JVMC-").append(pid).append("-").append(hostname).toString();
		SharedMqttClient mqttClient = getSharedMqttClient();
		// toAgentTopic is passed as the publish topic and toTranslatorTopic as the subscription
		// topic, following the constructor's parameter order.
		return new MqttConnection(clientId, 
				mqttClient,
				toAgentTopic,
				toTranslatorTopic,
				logger);
	}

	public synchronized void shutdown(){
		for (int i=0;i<sharedClients.length;i++)
			if (sharedClients[i] != null)
				sharedClients[i].shutdown();
	}
	private boolean shouldLog(int logLevel) {
		return (logger != null && logger.shouldLog(logLevel));
	}
}
