/*
 * Tracks the Shutdown service by its class name and keeps the most recently added instance.
 * CLIServer then reaches it through getShutdownService to call shutdown on request.
 */
package com.ibm.jtc.cortex.cli.server;

import com.ibm.jtc.cortex.launcher.Shutdown;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

/**
 * A tracker for the shutdown service.
 */

public class ShutdownTracker extends ServiceTracker {

    private BundleContext bundleContext;
    private Shutdown shutdownService;
    private LoggerTracker logger;

    ShutdownTracker(BundleContext context, LoggerTracker logger) {

        super(context, Shutdown.class.getName(), null);
        bundleContext = context;
        this.logger = logger;
		this.logger.log(4,"ShutdownTracker() has run");

    }

    public Object addingService(ServiceReference reference) {

        shutdownService  = (Shutdown) bundleContext.getService(reference);
        logger.log(4,"ShutdownTracker.addingService()");
        return shutdownService;
    }


    public void removedService(ServiceReference reference, Object service) {


        bundleContext.ungetService(reference);
        // Clears the field only if the departing service is the one held, so removing an older
        // instance does not discard a newer one.
        if (shutdownService == service) shutdownService = null;
    }
    
    Shutdown getShutdownService()
    {
    	// Returns null whenever no Shutdown service is currently held.
    	return shutdownService;
    }

}
