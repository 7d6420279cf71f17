/*
 * Tracks the OSGi service registered under the JavaMonitor interface name. When the service
 * appears, it fetches it, hands it to the CLIServer so the server registers for JVM events, and
 * prints a notice. When the service is removed, it releases the reference and forgets the monitor.
 */
package com.ibm.jtc.cortex.cli.server;

import com.ibm.jtc.cortex.api.JavaMonitor;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Tracker for the Cortex api service.
 */

public class CortexAPITracker extends ServiceTracker {


    private BundleContext bundleContext;
    private JavaMonitor javaMonitor;
    private CLIServer cliServer;
    private LoggerTracker logger;

    CortexAPITracker(BundleContext context, CLIServer server, LoggerTracker logger)
    {
        super(context, "com.ibm.jtc.cortex.api.JavaMonitor", null);
        bundleContext = context;
        cliServer = server;
        this.logger = logger;
		this.logger.log(4,"CortexAPITracker() has run");

    }

    public Object addingService(ServiceReference reference)
    {
        javaMonitor  = (JavaMonitor) bundleContext.getService(reference);
        // A null result from getService is passed on too, and addingCortexAPIService ignores it.
        cliServer.addingCortexAPIService(javaMonitor);
        logger.log(4,"CortexAPITracker.addingService()");
        System.out.println("Java Monitoring: monitoring interface available");
        return javaMonitor;
    }

    public void removedService(ServiceReference reference, Object service)
    {
        bundleContext.ungetService(reference);
        // Clears the field whichever service instance is being removed, unlike ShutdownTracker,
        // which checks it first.
        javaMonitor = null;
    }
    
    JavaMonitor getCortexAPIService()
    {
    	return javaMonitor;
    }

}
