/*
 * Shuts the framework down in two phases driven by start-level events. shutdown registers this
 * object as a framework listener and lowers the start level to 3. When a STARTLEVEL_CHANGED event
 * finds level 3, the broker tracker is stopped, the level is lowered to 1, the listener and the
 * StartLevel tracker are released, and the system bundle is stopped. setBrokerTracker must have
 * been called beforehand for the broker to be stopped.
 */
package com.ibm.jtc.cortex.launcher;

import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;
import org.osgi.service.log.LogService;
import org.osgi.service.startlevel.StartLevel;
import org.osgi.util.tracker.ServiceTracker;

public class ShutdownImpl implements Shutdown, FrameworkListener {

    private BundleContext bContext;
    private LoggerTracker logger;
    private BrokerTracker brokerFactoryServiceTracker;
    private ServiceTracker startLevelServiceTracker;
    
    /**
     * Target level of the first phase; the broker tracker is stopped only once the framework
     * reports this level.
     */
    private static final int UBROKER_STARTLEVEL = 3;
    
    ShutdownImpl(BundleContext context, LoggerTracker logger) {
        this.bContext = context;
        this.logger = logger;
        
        // With no customizer, getService returns whichever StartLevel service the tracker holds,
        // or null.
        this.startLevelServiceTracker = new ServiceTracker(context, StartLevel.class.getName(), null);
        this.startLevelServiceTracker.open();
    }
    
    public void shutdown() {
        logger.log(LogService.LOG_INFO, "Cortex framework shutting down...");
        // The listener is added before the level change, so the resulting event is not missed.
        bContext.addFrameworkListener(this);
        StartLevel startLevelService = (StartLevel)startLevelServiceTracker.getService();
        if(startLevelService != null) {
            startLevelService.setStartLevel(UBROKER_STARTLEVEL);
        } else {
            logger.log(LogService.LOG_ERROR, "ShutdownImpl could not obtain the StartLevel service.");
        }
    }
    
    public void setBrokerTracker(BrokerTracker bt) {
        this.brokerFactoryServiceTracker = bt;
    }

    public void frameworkEvent(FrameworkEvent event) {
        if (event.getType() == FrameworkEvent.STARTLEVEL_CHANGED) {
            StartLevel startLevelService = (StartLevel)startLevelServiceTracker.getService();
            if(startLevelService != null) {
                int currentLevel = startLevelService.getStartLevel();
                if(currentLevel == UBROKER_STARTLEVEL) {
                    logger.log(LogService.LOG_INFO, "ShutdownImpl.frameworkEvent: Shutting down microbroker.");
                    if(brokerFactoryServiceTracker != null) {
                        brokerFactoryServiceTracker.stop();
                    }
                    startLevelService.setStartLevel(1);
                    bContext.removeFrameworkListener(this);  
                    startLevelServiceTracker.close();
                    try {
                        // Bundle 0 is the OSGi system bundle, and stopping it stops the whole
                        // framework.
                        bContext.getBundle(0).stop();
                    } catch (BundleException e) {
                        logger.log(LogService.LOG_ERROR, "ShutdownImpl got exception " + e);
                    }
                } else {
                    logger.log(LogService.LOG_WARNING, "ShutdownImpl: Unexpected  " + currentLevel);
                }
            } else {
                logger.log(LogService.LOG_ERROR, "ShutdownImpl could not obtain the StartLevel service.");
            }
        }
    }

}
