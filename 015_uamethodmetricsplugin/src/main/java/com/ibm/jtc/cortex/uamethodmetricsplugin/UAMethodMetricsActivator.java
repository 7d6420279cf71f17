/*
 * An OSGi bundle activator that watches for the JavaMonitor service, creates a MethodMetricsPlugin
 * for each instance that appears, and stops that plugin when the service goes away. Bundle start
 * opens the service tracker and bundle stop closes it.
 */
package com.ibm.jtc.cortex.uamethodmetricsplugin;

import com.ibm.jtc.cortex.api.JavaMonitor;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class UAMethodMetricsActivator implements BundleActivator, ServiceTrackerCustomizer
{
	private ServiceTracker tracker;
	private BundleContext context;
	private JavaMonitor javaMonitor;
	private MethodMetricsPlugin methodMetricsPlugin;
	private LoggerTracker logger;
	
	public void start(BundleContext context) throws Exception
	{
		// The log output goes to System.err.
		logger = new LoggerTracker(context, System.err);
		this.context=context;
		// The tracker matches by class name and uses this object as its customizer, so the service
		// callbacks below are invoked.
		tracker=new ServiceTracker(context,"com.ibm.jtc.cortex.api.JavaMonitor", this);
		start();

		// The header may be absent, in which case null is logged.
		String buildId = (String)context.getBundle().getHeaders().get("build-identifier");
		logger.log(3, buildId);
	}

	public void stop(BundleContext context) throws Exception
	{
		// Closing the tracker calls removedService for each tracked service, which stops its
		// plugin.
		stop();
	}

	public void start()
	{
		tracker.open();
	}

	public void stop()
	{
		tracker.close();
	}

	public Object addingService(ServiceReference reference)
	{
		javaMonitor=(JavaMonitor)context.getService(reference);
		methodMetricsPlugin=new MethodMetricsPlugin(context, logger, javaMonitor);
		// Returning the plugin keeps the service tracked, so removedService is called later with it.
		return methodMetricsPlugin;
    }

    public void modifiedService(ServiceReference reference, Object service)
    {
    }

    public void removedService(ServiceReference reference, Object service)
    {
    	((MethodMetricsPlugin)service).stop();
    	context.ungetService(reference);
    	// The field holds the most recently added plugin, so it is cleared only when that one is
    	// removed.
    	if (methodMetricsPlugin==service)
    		methodMetricsPlugin=null;
    }
}
