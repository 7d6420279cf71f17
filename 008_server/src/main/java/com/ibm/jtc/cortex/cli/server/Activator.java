/*
 * Starts the command-line server when the bundle starts, building a logger that writes to
 * System.out and then creating and starting a CLIServer before logging the bundle's
 * build-identifier header. stop logs and stops that same server.
 */
package com.ibm.jtc.cortex.cli.server;

import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The Activator for Cortex CLI server bundle ("com.ibm.jtc.cortex.cli.server").
 * Instantiates CLIServer.
 */
public class Activator implements BundleActivator{

	private CLIServer cliServer;
	private LoggerTracker logger;

	public void start(BundleContext context) throws Exception {
		logger = new LoggerTracker(context, System.out);
		logger.log(3,"CLIServer starting ...");
		cliServer =new CLIServer(context, logger);
		cliServer.start();

		String buildId = (String) context.getBundle().getHeaders().get("build-identifier");
		logger.log(3,buildId);
	}

	/**
	 * Relies on start having run first, because logger and cliServer are only assigned there.
	 */
	public void stop(BundleContext context) throws Exception {
		logger.log(3,"CLIServer stopping ...");
		cliServer.stop();
	}
}
