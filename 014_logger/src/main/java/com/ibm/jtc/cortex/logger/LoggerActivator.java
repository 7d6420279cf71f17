/*
 * Starts the logging bundle: picks the output from the logfile property, or stdout if unset,
 * builds the writer chain and the level command, registers two FFDC callbacks, and logs the
 * bundle's build-identifier header. stop undoes these in roughly reverse order.
 */
package com.ibm.jtc.cortex.logger;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class LoggerActivator implements BundleActivator {

	private LogWriter logWriter;
	private LogSwapper out;
	private LogLevelCommandsImpl cliCommands;
	private LoggerTracker logger;
	
	public void start(BundleContext context) throws Exception {

		String logFile = System.getProperty("com.ibm.jtc.cortex.logger.logfile");	
		if (logFile == null) {
			logFile = "stdout";
		}

		// The swapper must exist before LogWriter, whose constructor opens its tracker and may
		// deliver entries at once.
		out = new LogSwapper(context, logFile);
		logger = new LoggerTracker(context, System.out);
		logWriter = new LogWriter(context, out);
		cliCommands = new LogLevelCommandsImpl(context, logger, LogLevelControl.getLogLevelControl());
		
		FFDCRegister ffdcRegister = FFDCRegister.getInstance();
		ffdcRegister.registerCallback(SystemPropertiesFFDC.getSystemPropertiesFFDCInstance(context));
		ffdcRegister.registerCallback(OSGiInfoFFDC.getOSGiInfoFFDCInstance(context));
		
		/* query the build id and log it */
		String buildId = (String) context.getBundle().getHeaders().get("build-identifier");
		logger.log(LogService.LOG_INFO, buildId);
	}

	public void stop(BundleContext context) throws Exception {
	
		logWriter.shutdown();
		cliCommands.cleanup();
		
		logger = null;
		logWriter = null;
		
		FFDCRegister ffdcRegister = FFDCRegister.getInstance();
		// Deregistration matches by equality, so it removes the callbacks only if these calls
		// return objects equal to those registered in start.
		ffdcRegister.deregisterCallback(SystemPropertiesFFDC.getSystemPropertiesFFDCInstance(context));
		ffdcRegister.deregisterCallback(OSGiInfoFFDC.getOSGiInfoFFDCInstance(context));
	}

}
