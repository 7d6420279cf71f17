/*
 * Starts the launcher bundle. It creates a logger tracker that writes to System.out, runs a
 * CortexLauncher on its own thread so start returns at once, and logs the bundle's
 * build-identifier header. Stopping the bundle only interrupts that launcher thread through
 * CortexLauncher.stop.
 */
package com.ibm.jtc.cortex.launcher;

import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * Activator for launcher bundle
 *
 */
public class Activator implements BundleActivator {

    private CortexLauncher launcher;
    private LoggerTracker logger; 
    
    public void start(BundleContext context) throws Exception {
              
        logger = new LoggerTracker(context, System.out);

        logger.log(LogService.LOG_INFO, "CortexLauncher starting...");
        
        launcher = new CortexLauncher(context, logger);
        Thread launcherThread = new Thread(launcher, "CortexLauncher Thread");
        // Non-daemon, so the JVM stays alive while the launcher loop sleeps.
        launcherThread.setDaemon(false);
        launcherThread.start();

        String buildId = (String)(context.getBundle().getHeaders()).get("build-identifier");        
        logger.log(LogService.LOG_INFO, buildId);
    }

    public void stop(BundleContext context) throws Exception {

        logger.log(LogService.LOG_INFO, "CortexLauncher stopping...");
        
        launcher.stop();
    }

}
