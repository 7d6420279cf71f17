package com.ibm.jtc.cortex.ibmjvmtranslator;

import com.ibm.jtc.cortex.internalapi.CortexMqttClientFactory;
import com.ibm.jtc.cortex.internalapi.DispatcherService;
import com.ibm.jtc.cortex.internalapi.TranslatorFactoryService;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * Activator that waits for a DispatcherService and, once one appears, builds a
 * TranslatorFactoryServiceImpl around it and registers it as a TranslatorFactoryService. The same
 * tracker also follows the MQTT client factory service, though only the dispatcher drives
 * registration.
 */
public class TranslatorFactoryActivator implements BundleActivator,
        ServiceTrackerCustomizer {

    /**
     * The TranslatorFactoryService instance associated with the IBM JVM Translator
     */
    protected TranslatorFactoryServiceImpl translatorFactoryService = null;

    /**
     * The OSGi service registration of the translator factory service
     */
    protected ServiceRegistration serviceRegistration = null;

    /**
     * The Dispatcher Service which this Translator Factory will require.
     */
    protected DispatcherService dispatcherService = null;

    /**
     * The context for this bundle
     */
    protected BundleContext bundleContext;

    /**
     * The service tracker, tracking service changes.
     */
    protected ServiceTracker serviceTracker;

    // The logger
    private LoggerTracker logger;

    /*
     * 
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws Exception {
        // Must be set before the tracker opens, because addingService uses bundleContext and may
        // run during open().
        bundleContext = context;

        // Instantiate the logger
        logger = new LoggerTracker(context, System.out);

        // Start tracking the dispatcher service and the MQTT client factory service
        String trackerClassNames = new StringBuffer().append("(|").append(
                "(" + org.osgi.framework.Constants.OBJECTCLASS + "="
                        + DispatcherService.class.getName() + ")")
                .append(
                        "(" + org.osgi.framework.Constants.OBJECTCLASS + "="
                                + CortexMqttClientFactory.CORTEX_MQTT_CLIENT_FACTORY_SERVICE_NAME
                                + ")").append(")").toString();
        // The filter matches either service class, e.g. "(|(objectClass=<DispatcherService class
        // name>)(objectClass=<MQTT factory service name>))".
        serviceTracker = new ServiceTracker(context, context
                .createFilter(trackerClassNames), this);
        // open() can call addingService at once for services already registered, so the logger and
        // context have to exist by now.
        serviceTracker.open();

        // Now log the information about the agents build.
        String buildLevel =  (String) context.getBundle()
                .getHeaders().get("build-identifier");
        // The header may be absent, in which case null is passed to the logger.
        logger.log(3, buildLevel);
    }

    /*
     * 
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) throws Exception {
        // Drop the translator factory service
        translatorFactoryService = null;

        // Close the service tracker
        serviceTracker.close();

        // Cleared only after close(), because close() calls removedService, which still uses the
        // logger.
        logger = null;
    }

    /*
     * 
     * (non-Javadoc)
     * 
     * @see org.osgi.util.tracker.ServiceTrackerCustomizer#addingService(org.osgi.framework.ServiceReference)
     */
    public Object addingService(ServiceReference reference) {
        // Retrieve the service
        Object service = bundleContext.getService(reference);

        // Process the service
        if (service == null) {
            // Returning null tells the tracker not to track this reference.
            return null;
        } else if (service instanceof DispatcherService) {

            // Store the Dispatcher Service
            dispatcherService = (DispatcherService) service;

            // Instantiate the TranslatorFactoryService implemented by the
            // IBM JVM Translator
            translatorFactoryService = new TranslatorFactoryServiceImpl(logger, dispatcherService);

            // Register the service with its properties
            serviceRegistration = bundleContext.registerService(
                    TranslatorFactoryService.class.getName(),
                    translatorFactoryService, TranslatorFactoryServiceImpl
                            .getProperties());
            // Gives the logger the reference of the service just registered; removedService clears
            // it again.
            logger.setServiceReference(serviceRegistration.getReference());
        }

        // Always return the service
        return service;
    }

    /*
     * 
     * (non-Javadoc)
     * 
     * @see org.osgi.util.tracker.ServiceTrackerCustomizer#modifiedService(org.osgi.framework.ServiceReference,
     * java.lang.Object)
     */
    public void modifiedService(ServiceReference reference, Object service) {
        // no-op
    }

    /*
     * 
     * (non-Javadoc)
     * 
     * @see org.osgi.util.tracker.ServiceTrackerCustomizer#removedService(org.osgi.framework.ServiceReference,
     * java.lang.Object)
     */
    public void removedService(ServiceReference reference, Object service) {
        // Ignore services we don't know about
        if (service instanceof DispatcherService) {
            // Clear the dispatcher service
            dispatcherService = null;

            // Skipped when no factory was ever registered. The logger drops the reference before
            // the service it names is withdrawn.
            if (serviceRegistration != null) {
                // Remove this reference from the logger
                logger.setServiceReference(null);

                // Unregister the service
                serviceRegistration.unregister();
                serviceRegistration = null;

                // Drop the translator factory service
                if (translatorFactoryService != null) {
                    translatorFactoryService = null;
                }
            }
        }

        // Release the service obtained in addingService
        bundleContext.ungetService(reference);
    }
}
