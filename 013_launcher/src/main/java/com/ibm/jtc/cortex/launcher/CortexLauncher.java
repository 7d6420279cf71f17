/*
 * Runs as the launcher thread's body. It registers a ShutdownImpl service, starts a BrokerTracker
 * and hands it to that shutdown service, then sleeps in five-minute steps until interrupted. stop
 * interrupts the thread, which only ends the loop; run does not stop the broker tracker on exit.
 */
package com.ibm.jtc.cortex.launcher;

import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;

public class CortexLauncher implements Runnable {

    /**
     * Volatile because stop reads it from another thread. It is set only after setup, so a stop
     * that comes earlier finds null and interrupts nothing.
     */
    private volatile Thread runningThread;
    private BundleContext bContext;   
    private BrokerTracker brokerFactoryServiceTracker;
    private ServiceRegistration shutdownServiceReg;
    private LoggerTracker logger; 

    public CortexLauncher(BundleContext context, LoggerTracker logger) {
        this.bContext = context;
        this.logger = logger;
    }

    public void run() {
    
        logger.log(LogService.LOG_INFO, "Cortex Launcher starting on thread " + Thread.currentThread().getName());
        
        ShutdownImpl shutdownService = new ShutdownImpl(bContext, logger);
        shutdownServiceReg = bContext.registerService(Shutdown.class.getName(), shutdownService, null);
        
        logger.log(LogService.LOG_DEBUG, "registered shutdown service");
        
        brokerFactoryServiceTracker = new BrokerTracker(bContext, logger);
        brokerFactoryServiceTracker.start();
        
        // Give the shutdown service the broker tracker so it can stop the broker
        
        shutdownService.setBrokerTracker(brokerFactoryServiceTracker);
        
        runningThread = Thread.currentThread();

        // The loop only keeps this thread alive, and the interrupt from stop is its sole exit.
        while (true) {
            try {
                Thread.sleep(300000);       // sleep for 5 minutes
            } 
            catch (InterruptedException e) { 
                logger.log(LogService.LOG_DEBUG, "Cortex Launcher run() method interrupted");
                break;
            }
        }
        
        logger.log(LogService.LOG_INFO, "Cortex Launcher run() method exit");
    }

    public void stop() {
        logger.log(LogService.LOG_INFO, "Cortex Launcher stopping");
       
        Thread t = runningThread;
        if (t != null) {
            t.interrupt();
        }
    }

}
