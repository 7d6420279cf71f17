package com.ibm.jtc.cortex.agentlistener;

import com.ibm.jtc.cortex.internalapi.Connection;
import com.ibm.jtc.cortex.internalapi.CortexMqttClientFactory;
import com.ibm.jtc.cortex.internalapi.Translator;
import com.ibm.jtc.cortex.internalapi.TranslatorFactoryService;
import com.ibm.jtc.cortex.logger.LoggerTracker;
import com.ibm.jtc.cortex.util.Command;
import com.ibm.jtc.cortex.util.CommandRunner;
import com.ibm.mqttclient.MqttCallback;
import com.ibm.mqttclient.MqttClient;
import com.ibm.mqttclient.MqttException;
import com.ibm.mqttclient.MqttPersistenceException;
import com.ibm.mqttclient.utils.MqttPayload;

import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/*
 * The AgentListener provides callbacks for message arrivals associated with
 * agent registrations. It provides handlers to create and manage the necessary
 * translator instances for each agent that connects.
 */
public class AgentListener implements MqttCallback, ServiceTrackerCustomizer 
{
	private String       className           = "AgentListener";

    private BundleContext bundleContext       = null;

    private MqttClient   mqttClient           = null;

    private String       clientID             = "Cortex-AgentListener";

    private static final String TOPIC_AGENTREGISTER = "/AGENTREGISTER/REQUEST";

    private boolean      retainPublication    = false;

    private LoggerTracker logger;

    private CommandRunner commandRunner;
    
    private MqttConnectionManager connectionManager = null;
    
    private CortexMqttClientFactory clientFactory = null;
    private ServiceTracker clientFactoryTracker = null;

    private TranslatorFactoryServiceTracker translatorFactoryServiceTracker = null;
    
    // This map is keyed by PID[@STARTTIME]@HOSTNAME and 
    // contains the MqttTranslator for each registered agent
    private Map agentTranslatorMap = new HashMap(); 

    /*
     * Constructor: This is called when the bundle is activated.
     */
    public AgentListener(LoggerTracker loggerTracker, BundleContext bundleContext)
    {
        this.bundleContext = bundleContext;
        this.logger = loggerTracker;
        // Queue depth for the command runner comes from the system property
        // com.ibm.jtc.cortex.agentlistener.crqdepth. It is 1001 when the property is unset or not
        // an integer.
        int agentQueueDepth = Integer.getInteger("com.ibm.jtc.cortex.agentlistener.crqdepth", 1001).intValue();
        commandRunner = new CommandRunner("AgentListener command runner", agentQueueDepth);

        return;
    } // AgentListener()

    /**
     * Start: Opens the service trackers and starts the command runner.
     */
    void start()
    {
        logger.log(3, className + ".start(): starting AgentListener.");
		// With this class as the customizer, addingService runs when a client factory service
		// appears, and that is where the broker connection and subscription are made.
		clientFactoryTracker = new ServiceTracker(bundleContext, CortexMqttClientFactory.CORTEX_MQTT_CLIENT_FACTORY_SERVICE_NAME, this);
		translatorFactoryServiceTracker = new TranslatorFactoryServiceTracker(logger,bundleContext);
		clientFactoryTracker.open();
		translatorFactoryServiceTracker.open();
		commandRunner.start();
    } // start()

    void stop()
    {
        logger.log(3, className + ".stop(): stopping AgentListener.");

        // If we are connected then issue a disconnect.
        if (mqttClient != null)
        {
            try
            {
                // Errors on disconnect are logged at level 4 and shutdown continues.
                mqttClient.disconnect();
            }
            catch (MqttPersistenceException e)
            {
                logger.log(4, "AgentListener.stop(): MqttPersistenceException on disconnect: "
                        + e.getMessage());
            }
            catch (MqttException e)
            {
                logger.log(4, "AgentListener.stop(): MqttException on disconnect: " + e.getMessage());
            }
        }
        
        // Set only in addingService, so this is null if no client factory ever appeared.
        if (connectionManager != null) {
        	connectionManager.shutdown();
        }
        
        clientFactoryTracker.close();
    	translatorFactoryServiceTracker.close();
        commandRunner.purge();
        return;
    }

    // Perform an MQTT connect.
    private void connectToBroker()
    {
    	// Connect to Broker: Get a client for later use.
        try
        {
            mqttClient = clientFactory.createMqttClient(clientID);
            mqttClient.connect();
            
            logger.log(3, className + ".connectToBroker():" + " MQTT Connect. Connected as " + clientID
                + " to " + mqttClient.getParameter("connection"));
        }
        catch (MqttException me)
        {
            logger.log(1, className + ".connectToBroker:" + " Could not connect to uB");
        }

        // Now register for callbacks on the cached client.
        if (mqttClient != null)
        {
            mqttClient.registerCallback(this);
        }

        return;
    }

    // Handle when we lose connection to the broker. Log it and then ignore it
    // since we are going away anyway when the bundle is stopped.
    public void connectionLost(Throwable cause)
    {
        logger.log(1, className + ".connectionLost: Lost connection to Microbroker.");
    }

    /**
     * When we receive a publication on the agent register topic, queue the
     * message data for processing on the command runner.
     *
     * @param topic	The topic that matched the subscription that generated this callback.
     * @param mqttPayload	The payload that came with this message.
     *
     * @return	always true
     */
    public boolean publishArrived(String topic, MqttPayload mqttPayload, byte qos, boolean retained, int messageId)
    {
        // The shouldLog check avoids building the message string when level 3 is off.
        if (logger.shouldLog(3)) {
            logger.log(3, className + ".publishArrived(): " + topic);
        }

        if (topic.equals(TOPIC_AGENTREGISTER)) {
            // The command keeps this array and reads it later on the command runner thread, so it
            // must not change before then.
            byte[] bufferCopy = mqttPayload.getTrimmedBuffer();
        	HandleMessageCommand command = new HandleMessageCommand(bufferCopy, logger);
			commandRunner.submitCommandForce(command);
        } else {
            // This is definitely unexpected. Log the topic so that we see it but continue 
            // processing immediately.
            if (logger.shouldLog(2)) {
                logger.log(2, className + ".publishArrived(): Ignoring message for unexpected topic " + topic);
            }
        }

        return (true);
    } // publishArrived()
    
    /**
     * This command is run asynchronously on the CommandRunner thread rather than on the microbroker
     * callback thread.  It is responsible for all of the broker communication and should be thought of
     * as being a part of the broker callback itself. Running it on the CommandRunner thread lets the
     * publish callback return immediately, even if the broker latency is high, so that publishArrived
     * does not sit waiting for the broker round trips.
     */
    class HandleMessageCommand implements Command {

    	private final byte[] message;
    	private final LoggerTracker logger;
    	private final String className = this.getClass().getName();
    	
    	/**
    	 * Constructor
    	 * 
    	 * @param message An all-in-one agent registration request or de-registration request will be in this buffer. 
    	 * 	The caller is responsible for ensuring that these bytes do not change before this command processes.
    	 * @param logger The logger instance in which we will write trace messages.
    	 */
    	public HandleMessageCommand(final byte[] message, final LoggerTracker logger) {
    		this.message = message;
    		this.logger = logger;
    	}
    	
        /**
         * Every read and write of agentTranslatorMap happens from here, on the command runner
         * thread.
         */
        public void execute() {
            handleAgentRegisterRequest(message);
        }
        
        /**
         * The message is tried as a registration first. Only when that parse fails is it read as a
         * deregistration, and anything matching neither is logged and dropped.
         */
        private void handleAgentRegisterRequest(byte[] buffer) 
        {
            // Extract the agent registration request that includes the agent's host name and PID
            AgentRegisterRequest request = new AgentRegisterRequest(buffer);

            // If the request contains valid information then create sub and pub topics for agent to
            // communicate with translator and produce a successful acknowledgement to the agent.
            // If the request is not a registration, check whether it is a de-registration.
            if (request.isValid())
            {
            	TranslatorFactoryService factory = null;
            	try {
            		// Waits at most 500 ms. On timeout or interrupt the factory stays null, which
            		// leads to an error reply unless this agent already has a translator.
            		factory = (TranslatorFactoryService) translatorFactoryServiceTracker.waitForService(500);
            	} catch( InterruptedException e ) {
    				if (logger.shouldLog(2)) {
    					logger.log(2, className + ".handleAgentRegisterRequest(): interrupted while waiting for translator factory service",e);
    				}
            	} 
				if (logger.shouldLog(3)) {
					logger.log(3, className + ".handleAgentRegisterRequest(): got translatorFactory = " + factory);
				}
                // Proceed with creating the pub/sub subscription topics and translator for the agent
                // so we can call the agent back telling them we succeeded
                String toAgentTopic = generateToAgentTopicName(request.getHostname(), request.getPID(), request.getStartTime());
                String toTranslatorTopic = generateToTranslatorTopicName(request.getHostname(), request.getPID(), request.getStartTime());

                // Reuse the translator already registered for this agent, otherwise create one
                Object key = getKey(request.getHostname(), request.getPID(), request.getStartTime());
                
                // A repeated registration reuses the agent's translator and gets the same topics
                // back. Only a successful registration is stored, after its reply is sent, so a
                // failed attempt goes through creation again on retry.
                MqttTranslator mqttTranslator = null;
                if (agentTranslatorMap.containsKey(key))
                {
                	mqttTranslator = (MqttTranslator) agentTranslatorMap.get(key);
                    logger.log(2, className + ".handleAgentRegisterRequest(): Translator already exists +(" + mqttTranslator.getTranslator() + ").");
                }
                else
                {
            		if (factory != null) {
            			Connection conn = connectionManager.getMqttConnection(request.getHostname(), request.getPID(), toAgentTopic, toTranslatorTopic);

                		Translator translator = factory.newInstance(conn);
                		                		
                		mqttTranslator = new MqttTranslator(translator, toTranslatorTopic, toAgentTopic);

                    } else 
            			logger.log(2, className + ".handleAgentRegisterRequest(): No translator factory available.");
                }
				if (logger.shouldLog(3)) {
					logger.log(3, className + ".handleAgentRegisterRequest(): got translator = " + (mqttTranslator != null ? mqttTranslator.getTranslator() : null));
				}

                // Proceed if we have everything we need
                if (mqttTranslator != null && toAgentTopic != null && toTranslatorTopic != null)
                {
                    // Send the successful notification to the registering agent
                    sendSuccessfulConnectionResponseToAgent(request, toAgentTopic, toTranslatorTopic);

                    // Preserve the agent's relevant connection information
                    agentTranslatorMap.put(key, mqttTranslator);

                } else {
                    // Send the unsuccessful notification to the registering agent
                    sendErrorResponseToAgent(request);
                }

            } else {
                
            	// Perhaps the request is really explicitly telling us this agent is going away
            	AgentDeregisterRequest dreg = new AgentDeregisterRequest(buffer);
                if (dreg.isValid()) {

                    // The key must be built the same way as at registration, start time included,
                    // or the translator is not found.
                    Object key = getKey(dreg.getHostname(), dreg.getPID(), dreg.getStartTime());
                    MqttTranslator mqttTranslator = null;                    
                    logger.log(4,  className +".handleAgentRegisterRequest(): deregister " + key);
                    // Deregistering an unknown agent does nothing beyond the level 4 log line.
                    if (agentTranslatorMap.containsKey(key)) {
                    	
                    	// Stop tracking the translator for this agent
                    	mqttTranslator = (MqttTranslator) agentTranslatorMap.remove(key); 
            			
                    	if (mqttTranslator != null) {
                    		
                    		String topic = mqttTranslator.getToTranslatorTopic();
                    		if (topic != null) {

                    			// The deregistration bytes are forwarded unchanged on the
                    			// translator's topic.
                    			logger.log(3,  className +".handleAgentRegisterRequest(): forwarding deregistration to translator:  " + mqttTranslator.getTranslator());

                    			// Send the de-registration request to the translator so they know that it's gone
                        		publishToBroker(topic, buffer);
                    		}
                    	}
                    }
                    
                } else {
                    if (logger.shouldLog(2)) {
                        logger.log(2, className + ".handleAgentRegisterRequest(): Received an invalid message");
                    }
                }
                
            }
            return;
        }
        
        /**
         * PID 123, start time 456 and host h give 123@456@h. Without a start time the key is
         * 123@h.
         */
        private Object getKey(String hostname, String pid, String startTime) {
        	return pid + (startTime != null ? "@" + startTime : "") + "@" + hostname;
        }

        // Produce an ACK connection response to the registrant agent
        private void sendSuccessfulConnectionResponseToAgent(AgentRegisterRequest request, String toAgentTopic, String toTranslatorTopic)
        {
            // Generate the ACK connection response
            AgentConnectResponse response = new AgentConnectResponse(request, toAgentTopic, toTranslatorTopic);
            
            if (logger.shouldLog(3)) {
                logger.log(3, className + ".sendSuccessfulConnectionResposeToAgent(" + request + "," + toAgentTopic + "," + toTranslatorTopic + ")");
            }
            // Issue the success topic to the agent via the reply topic
            publishToBroker(request.getReplyTopic(), response.getBytes());

            return;
        }

        // Produce an unsuccessful connection ACK response to communicate to the registrant agent
        private void sendErrorResponseToAgent(AgentRegisterRequest request)
        {
            // Generate the unsuccessful connection response
            AgentErrorResponse response = new AgentErrorResponse(request);

            if (logger.shouldLog(3)) {
                logger.log(3, className + ".sendErrorResponseToAgent(" + request + ") " + response);
            }
            // Issue the error response to the agent via the reply topic
            publishToBroker(request.getReplyTopic(), response.getBytes());

            return;
        }

		private void publishToBroker(String topic, byte[] buffer) {
			
			MqttPayload mqttPayload = new MqttPayload(buffer, 0);
			
            try {
				// Publishes at QoS 2, never retained, since retainPublication is only ever false.
				mqttClient.publish(topic, mqttPayload, (byte) 2, retainPublication);
			} catch (MqttException e) {
	        	// Publish failures are logged and not retried, so the agent then gets no reply.
	        	if (logger.shouldLog(1)) {
	        		logger.log(1, className + ".publishToBroker()", e);
	        	}
			}			
		}
    }

    // Generate a topic for publication to the agent
    private String generateToAgentTopicName(String hostName, String PIDStr, String startTime)
    {
        String topicStr = "/" + hostName + "/" + PIDStr + (startTime != null ? "/" + startTime : "") + "/TOAGENT";
        return (topicStr);
    }

    // Generate a topic for publication to the Translator from agent input
    private String generateToTranslatorTopicName(String hostName, String PIDStr, String startTime)
    {
        String topicStr = "/" + hostName + "/" + PIDStr + (startTime != null ? "/" + startTime : "") + "/TOTRANSLATOR";
		return (topicStr);
    }

    /*
     * Subscribe: This routine subscribes to the topic through which
     * all agents request connections to translator pub/sub queues.
     */
    private void subscribeToAgentRegisterTopic()
    {
		if( mqttClient == null)
			return;

        try
        {
            // Declare arrays for intended topics and quality of service
            String[] subscribeTopicArray = new String[1];
            byte[] qualityOfServiceArray = new byte[1];

            // Populate the arrays.
            subscribeTopicArray[0] = TOPIC_AGENTREGISTER;
            // QoS 2 matches the level used for the replies in publishToBroker.
            qualityOfServiceArray[0] = (byte) 2;

            // Subscribe.
            mqttClient.subscribe(subscribeTopicArray, qualityOfServiceArray);
        } catch (Exception e) {

            // Any error and then log it.
           logger.log(1, className +".subscribeToAgentRegisterTopic(): AgentListener could not subscribe.", e);
        }
    }
    
    // This is called when a implementation of the client factory service service becomes available.
    // Connect to the broker and subscribe to all expected topics
    public Object addingService(ServiceReference serviceReference) {
    	
        // Release the client and connection manager of any earlier client factory service.
        if (mqttClient != null)
        {
            try
            {
                mqttClient.disconnect();
            }
            catch (MqttException e)
            {
                logger.log(4, className + ".addingService(): MqttException on disconnect: " + e.getMessage());
            }
            mqttClient = null;
        }
        if (connectionManager != null) {
        	connectionManager.shutdown();
        }

        // cache the interface for later use
        clientFactory = (CortexMqttClientFactory) bundleContext.getService(serviceReference);
        // Created before connecting and subscribing, so it exists before any registration can be
        // delivered.
        connectionManager = new MqttConnectionManager(logger, clientFactory);

        // Connect to the microbroker.
        connectToBroker();
        
        // Subscribe to the supported topics
        subscribeToAgentRegisterTopic();
		        
        // return the implementation of the service
        return clientFactory;
	}

    // Not interested in this at all...
	public void modifiedService(ServiceReference reference, Object service) 
	{
	}

    // Only the service obtained in addingService is released.
	public void removedService(ServiceReference reference, Object service) 
	{
		bundleContext.ungetService(reference);
	}

}
