/*
 * Tracks TranslatorFactoryService registrations in the OSGi service registry and keeps a reference
 * to the one most recently added. addingService fetches and stores the service, and removedService
 * releases it and clears the reference, so getFactory returns null before any service appears or
 * after one is removed.
 */
package com.ibm.jtc.cortex.agentlistener;

import com.ibm.jtc.cortex.internalapi.TranslatorFactoryService;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

public class TranslatorFactoryServiceTracker extends ServiceTracker {
    
    private TranslatorFactoryService factory;
    private LoggerTracker logger;
    private String className = "TranslatorFactoryServiceTracker";
    private BundleContext bundleContext;

    public TranslatorFactoryServiceTracker(LoggerTracker logger, BundleContext context) {
        // A null customizer makes the tracker call its own addingService and removedService
        // overrides.
        super(context, TranslatorFactoryService.class.getName(), null);
        this.logger = logger;
        bundleContext = context;
    }

    // Required implementation for the ServiceTracker
    public void removedService(ServiceReference reference, Object service) {
        context.ungetService(reference);
        bundleContext = null;
        factory = null;
        if (logger.shouldLog(4)) {
            logger.log(4, className + ".removedService(" + reference + "," + service + ") .");
        }
    }

    // Required implementation for the ServiceTracker
    public Object addingService(ServiceReference reference) {
        // Returning the service object tells ServiceTracker to track it; a null return would make
        // it ignore the service.
        factory = (TranslatorFactoryService)context.getService(reference);
        if (logger.shouldLog(4)) {
            logger.log(4, className + ".addingService() .");
        }
        return factory;
    }

    public TranslatorFactoryService getFactory() {
        return factory;
    }
}
