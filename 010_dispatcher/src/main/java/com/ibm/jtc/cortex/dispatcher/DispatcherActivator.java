/*
 * Starts and stops the dispatcher as an OSGi bundle. On start it builds a logger tracker that
 * prints to System.out and creates one JavaMonitorImpl, which it registers under both the public
 * JavaMonitor name and the internal DispatcherService name. The logger then gets the public
 * registration's reference and logs the bundle's build-identifier header. On stop the service is
 * shut down and released.
 */
package com.ibm.jtc.cortex.dispatcher;

import com.ibm.jtc.cortex.api.JavaMonitor;
import com.ibm.jtc.cortex.internalapi.DispatcherService;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class DispatcherActivator implements BundleActivator{

	JavaMonitorImpl apiService;
	ServiceRegistration apiRegistration;
	ServiceRegistration internalapiRegistration;
	/**
	 * Static and replaced on every start, so it holds the logger from the latest start.
	 */
	public static LoggerTracker logger=null;
	
	/* (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		logger=new LoggerTracker(context, System.out);
		apiService=new JavaMonitorImpl(logger);
		apiRegistration=context.registerService(JavaMonitor.class.getName(), apiService, null);
		internalapiRegistration=context.registerService(DispatcherService.class.getName(), apiService, null);
		// This must come after registerService, because the reference exists only once
		// registration has returned.
		logger.setServiceReference(apiRegistration.getReference());
		String buildId = (String)context.getBundle().getHeaders().get("build-identifier");
		logger.log(3, buildId);
	}
	
	/* (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		apiService.shutdown();
		apiService=null;
	}

}
