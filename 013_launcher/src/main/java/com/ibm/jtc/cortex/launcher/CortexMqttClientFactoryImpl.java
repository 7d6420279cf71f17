package com.ibm.jtc.cortex.launcher;

import com.ibm.jtc.cortex.internalapi.CortexMqttClientFactory;
import com.ibm.micro.admin.AdminException;
import com.ibm.micro.admin.Broker;
import com.ibm.micro.admin.BrokerNotConnectedException;
import com.ibm.mqttclient.MqttClient;
import com.ibm.mqttclient.factory.MqttClientFactory;
import com.ibm.mqttclient.factory.MqttFactoryException;
import com.ibm.mqttclient.factory.MqttProperties;

public class CortexMqttClientFactoryImpl implements CortexMqttClientFactory {

    private MqttClientFactory mqttClientFactory;
    private String brokerURL;
    
    static final String KEEP_ALIVE_PROP = "com.ibm.jtc.cortex.launcher.keepalive";
    static final int KEEP_ALIVE_DEFAULT = 32767;       // keep-alive interval used when the property is not set
    
    public CortexMqttClientFactoryImpl(Broker broker, MqttClientFactory clientFactory) {
        mqttClientFactory = clientFactory;
        
        try {
            String localScheme = System.getProperty("com.ibm.jtc.cortex.launcher.localscheme");
            if(localScheme != null && localScheme.equals("local")) {
                brokerURL = "local://" + broker.getName();
            } else {
                brokerURL = "tcp://127.0.0.1:" + Integer.getInteger(BrokerTracker.PORT_PROPERTY_NAME, 1883);
            }
        }
        catch (BrokerNotConnectedException e) {
            // On failure no broker URL is known, so the factory cannot be constructed.
            e.printStackTrace();
            throw new IllegalStateException("Broker is not connected", e);
        }
        catch (AdminException e) {
            // After an AdminException, brokerURL stays null and construction still completes.
            e.printStackTrace();
        }
    }


    public MqttClient createMqttClient(String clientID) throws MqttFactoryException {
        MqttProperties props = new MqttProperties();
        // The keep-alive property is read on every call, so later clients see a changed value; a
        // missing or non-numeric value gives 32767.
        props.setKeepAliveInterval(Integer.getInteger(KEEP_ALIVE_PROP, KEEP_ALIVE_DEFAULT));
        return mqttClientFactory.createMqttClient(clientID, brokerURL, props);
    }

}
