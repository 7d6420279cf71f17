/*
 * Creates or attaches to a named local micro broker and publishes a CortexMqttClientFactory
 * service tied to it. The constructor reads the broker name, port and data directory from system
 * properties. start opens three ServiceTrackers that all use this object as customizer, so
 * addingService receives broker factory, MQTT client factory and Shutdown services in whatever
 * order they arrive and keeps each in a field. Once both a broker and a client factory are held,
 * the combined factory is registered, at most once per instance. stop halts the broker, closes the
 * trackers and deregisters the FFDC callback.
 */
package com.ibm.jtc.cortex.launcher;

import com.ibm.jtc.cortex.internalapi.CortexMqttClientFactory;
import com.ibm.jtc.cortex.logger.FFDCCallback;
import com.ibm.jtc.cortex.logger.FFDCRegister;
import com.ibm.jtc.cortex.logger.LoggerTracker;
import com.ibm.micro.admin.AdminException;
import com.ibm.micro.admin.Broker;
import com.ibm.micro.admin.BrokerDefinition;
import com.ibm.micro.admin.BrokerFactory;
import com.ibm.micro.admin.BrokerNotConnectedException;
import com.ibm.micro.admin.LocalBroker;
import com.ibm.micro.admin.Trace;
import com.ibm.mqttclient.factory.MqttClientFactory;

import java.io.File;
import java.io.PrintStream;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class BrokerTracker implements ServiceTrackerCustomizer, FFDCCallback {
    /**
     * Work directory property; when the broker data directory property is unset, its value becomes
     * the data directory.
     */
    private static final String CORTEX_WORK_DIR_PROPERTY_NAME = "com.ibm.jtc.cortex.jvmaggregator.workdir";
    public static final String BROKER_NAME_PROPERTY_NAME = "com.ibm.jtc.cortex.broker.name";  
    public static final String PORT_PROPERTY_NAME = "com.ibm.jtc.cortex.broker.port";
    public static final String DATA_DIR_PROPERTY_NAME = "com.ibm.jtc.cortex.broker.datadir";
    public static final String TRACE_LEVEL_PROPERTY_NAME = "com.ibm.jtc.cortex.broker.tracelevel";
    /**
     * Trace mask used when the trace level property is absent or unrecognised; it equals the MIN
     * setting.
     */
    public static final byte TRACE_LEVEL_DEFAULT = 1;
    
    private static final String DEFAULT_BROKER_NAME = "DiagnosticCortex";
    /**
     * Zero means no port is set on a new broker definition.
     */
    private static final int DEFAULT_PORT = 0;
    /**
     * Resolved once at class load, to the absolute path of the JVM's working directory at that
     * moment.
     */
    private static final String DEFAULT_DATA_DIR = new File("").getAbsolutePath(); 
    
    private String brokerName = DEFAULT_BROKER_NAME;
    private int port = DEFAULT_PORT;
    private String dataDirectory;
        
    private ServiceTracker brokerFactoryTracker;
    private ServiceTracker clientFactoryTracker;
    private ServiceTracker shutdownServiceTracker;
    
    private BundleContext bundleContext; 
    private LoggerTracker logger;
      
    private LocalBroker broker = null;
    /**
     * Set when the client factory service arrives; together with broker it decides when the
     * combined factory can be built.
     */
    MqttClientFactory mqttClientFactory = null;
    private CortexMqttClientFactory cortexMqttClientFactory = null;
    /**
     * Null until the Shutdown service is tracked; a broker failure before then falls back to
     * System.exit.
     */
    private Shutdown shutdown;
    

    public BrokerTracker(BundleContext context, LoggerTracker logger) {
        this.bundleContext = context;
        this.logger = logger;
        
        String brokerNameProp = System.getProperty(BrokerTracker.BROKER_NAME_PROPERTY_NAME);
        if(brokerNameProp != null) brokerName = brokerNameProp;
        
        // Integer.getInteger returns null when the property is missing or not a decimal integer,
        // so such a value leaves the default 0.
        Integer portProp = Integer.getInteger(PORT_PROPERTY_NAME);
        if(portProp != null) port = portProp.intValue();
                
        // Data directory precedence: broker data-dir property, then the cortex work-dir property,
        // then the current directory.
        String defaultDataDir = System.getProperty(CORTEX_WORK_DIR_PROPERTY_NAME, DEFAULT_DATA_DIR);
        dataDirectory = System.getProperty(DATA_DIR_PROPERTY_NAME, defaultDataDir);
        
        StringBuffer buf = new StringBuffer();
        buf.append("Launcher properties: name = '"); 
        buf.append(brokerName);
        buf.append("'");
        buf.append(" port = ");
        // A port of 0 is reported as 1883, because no explicit port is then given to the broker
        // definition.
        buf.append((port==0) ? 1883 : port);
        buf.append(" data directory = '");
        buf.append(dataDirectory);
        buf.append("'");
        this.logger.log(LogService.LOG_INFO, buf.toString());
    }

    public void start() {
        // Each tracker passes this object as customizer, so every matching service goes through
        // addingService and removedService here.
        brokerFactoryTracker = new ServiceTracker(bundleContext, "com.ibm.micro.admin.BrokerFactory", this);
        brokerFactoryTracker.open();
        
        clientFactoryTracker = new ServiceTracker(bundleContext, MqttClientFactory.MQTT_CLIENT_FACTORY_SERVICE_NAME, this);
        clientFactoryTracker.open();
        
        shutdownServiceTracker = new ServiceTracker(bundleContext, Shutdown.class.getName(), this);
        shutdownServiceTracker.open();
        
        // Lets the FFDC register call performFFDC, which does nothing until a broker is held.
        FFDCRegister.getInstance().registerCallback(this);
    }
    
    public synchronized void stop() {
        
        if(broker != null) {
            try {
                logger.log(LogService.LOG_INFO, "BrokerTracker.stop() calling broker.stop()");
                
                broker.stop(false);
            }
            catch (AdminException e) {
                logger.log(LogService.LOG_ERROR, "BrokerTracker.stop() got AdminException from broker.stop: "+e.getMessage());
            }
        }
                        
        // Closing a tracker calls removedService for each service it tracks, and that ungets
        // through bundleContext, so the context is cleared only afterwards.
        brokerFactoryTracker.close();
        clientFactoryTracker.close();
        shutdownServiceTracker.close();
        bundleContext = null;    
        
        FFDCRegister.getInstance().deregisterCallback(this);
        
        broker = null;
    }

    public synchronized Object addingService(ServiceReference reference) {

        // The same callback serves all three trackers, so the service's type picks the branch; a
        // service of any other type is only returned.
        Object service = bundleContext.getService(reference);
                
        if (service instanceof BrokerFactory) {
        
            BrokerFactory brokerFactoryService = (BrokerFactory)service;
            try {
                                
                // With no broker of this name, one is defined, created and started. Otherwise the
                // existing broker is adopted, and the trace level is set only on that path.
                if (!brokerFactoryService.exists(brokerName)) {
         
                    BrokerDefinition brokerDef = brokerFactoryService.createBrokerDefinition(brokerName);
                    if (port != 0) {
                        brokerDef.setPort(port);
                    }
                    brokerDef.getPersistenceDefinition().setPersistenceType(0);
                    brokerDef.setDataDirectory(dataDirectory);
                    LocalBroker broker = brokerFactoryService.create(brokerDef);
                    // The field is assigned before start, so the reference is kept even if start
                    // throws.
                    this.broker = broker;
                    broker.start();
                    
                } else {
                    this.broker = brokerFactoryService.getByName(brokerName);
                    
                    // Here broker is the field just fetched by name. The code waits one second at
                    // most and does not check the running state again before setting the trace
                    // level.
                    if (!broker.isRunning()) {
                        
                        // The existing broker may not have started yet; wait a second
                        // to allow it to start before continuing
                        
                        try {
                            logger.log(LogService.LOG_DEBUG, "Broker not ready, sleeping");
                            Thread.sleep(1000);
                        }
                        catch (InterruptedException e) {
                            logger.log(LogService.LOG_ERROR, "Thread interrupted while waiting for MicroBroker");
                        }  
                    }
                    
                    setLogLevel(broker);
                }

            } catch (AdminException e) {
                // This catch also receives failures from setLogLevel on an existing broker. Any
                // such failure ends the framework, through the Shutdown service if it is already
                // tracked.
                StringBuffer buf = new StringBuffer();
                buf.append("Failed to create diagnostic broker named '");
                buf.append(brokerName);
                buf.append("'");    
                if (port == 0) {
                    buf.append(" at the default port");
                } else {
                    buf.append(" at port ");
                    buf.append(port);
                }
                buf.append(" in the '");
                buf.append(dataDirectory);
                buf.append("' directory.");   
                
                logger.log(LogService.LOG_ERROR, buf.toString());        
                logger.log(LogService.LOG_ERROR, "Shutting down");
                
                if(shutdown != null) {
                    shutdown.shutdown();
                } else {
                    logger.log(LogService.LOG_ERROR, "Shutdown service not ready, using System.exit()");
                    System.exit(1);
                }  
            }      
        }
        else if (service instanceof MqttClientFactory) {
            this.mqttClientFactory = (MqttClientFactory)service; 
            logger.log(LogService.LOG_INFO, "Obtained mqtt client factory service");
        }
        else if (service instanceof Shutdown) {
            this.shutdown = (Shutdown)service;
            logger.log(LogService.LOG_INFO, "Obtained shutdown service");
        }        
        
        // This check runs after every arrival. The first time both a broker and a client factory
        // are held, the combined factory is built and registered with no properties, and the null
        // check keeps it to a single registration.
        if(this.broker != null && mqttClientFactory != null && cortexMqttClientFactory == null) {
            cortexMqttClientFactory = new CortexMqttClientFactoryImpl(this.broker, mqttClientFactory);

            bundleContext.registerService(CortexMqttClientFactory.CORTEX_MQTT_CLIENT_FACTORY_SERVICE_NAME, cortexMqttClientFactory, null);
            logger.log(LogService.LOG_INFO, "Created cortex mqtt client factory service");
            
        }
        
        // Returning the non-null service makes the tracker track it and later call removedService
        // for it.
        return service;
    }
    
    public void modifiedService(ServiceReference reference, Object service) {
       
    }

    public void removedService(ServiceReference reference, Object service) {
        // Balances the getService call made in addingService.
        bundleContext.ungetService(reference);
    }
    
    /**
     * Maps the trace level property to a bit mask. The values "1" to "5" give 2^(n+1)-1, so "3"
     * gives 15, MIN gives 1 and MAX gives 127; other values keep the default 1.
     */
    private void setLogLevel(Broker broker) throws BrokerNotConnectedException, AdminException {
   
        Trace brokerTrace = broker.getTrace();
        String traceLevel = System.getProperty(TRACE_LEVEL_PROPERTY_NAME);
        byte level = TRACE_LEVEL_DEFAULT;
        if (traceLevel == null) {
            level = TRACE_LEVEL_DEFAULT;
        }
        else {
            // known levels: 1 - 5 (each enables one more trace bit),
            // MIN and MAX (case insensitive);
            // anything else keeps the default
            if (traceLevel.equals("1")) { 
                level = 3;
            }
            else if (traceLevel.equals("2")) { 
                level = 7;
            }
            else if (traceLevel.equals("3")) { 
                level = 15;
            }
            else if (traceLevel.equals("4")) { 
                level = 31;
            }
            else if (traceLevel.equals("5")) { 
                level = 63;
            }
            else if (traceLevel.toUpperCase().equals("MIN")) {
                level = 1;
            }
            else if (traceLevel.toUpperCase().equals("MAX")) {
                level = 127;
            }
        }
        brokerTrace.setTraceLevel(level);
    }
    
    /**
     * Asks the broker's trace to dump first-failure data and prints any exception to the given
     * stream instead of throwing it. The method is synchronized with stop, which nulls the broker.
     */
    public synchronized void performFFDC(PrintStream out) {
        if (broker != null) {
            try {
                broker.getTrace().performFFDC();
            } catch (BrokerNotConnectedException e) {
                e.printStackTrace(out);
            } catch (AdminException e) {
                e.printStackTrace(out);
            }
        }
    }
}
