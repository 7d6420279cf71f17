/*
 * Creates an MQTT client for a given broker URL and reports failure as MqttFactoryException.
 */
package com.ibm.jtc.cortex.internalapi;

import com.ibm.mqttclient.MqttClient;
import com.ibm.mqttclient.factory.MqttFactoryException;

/**
 * Interface to create Mqtt clients.
 *
 */
public interface CortexMqttClientFactory {
    
    /**
     * The service name is the fully qualified name of this interface itself.
     */
    static final String CORTEX_MQTT_CLIENT_FACTORY_SERVICE_NAME = CortexMqttClientFactory.class.getName();
    
    MqttClient createMqttClient(String brokerUrl) throws MqttFactoryException;

}
