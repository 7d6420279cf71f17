/*
 * Starts a CLIServer on a free port and checks that stopping it ends the thread named
 * ConsoleProgramListener.
 */
package com.ibm.jtc.cortex.cli.server;

import static org.junit.Assert.assertFalse;

import com.ibm.jtc.cortex.logger.DummyBundleContext;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import java.net.ServerSocket;
import java.util.Dictionary;

import org.junit.Test;
import org.osgi.framework.ServiceRegistration;

/** The server as its bundle starts and stops it. */
public class CLIServerTest {

	@Test
	public void stoppingTheServerEndsItsConsoleListener() throws Exception {
		// Port 0 makes the system pick a free port. The probe socket closes before the server
		// binds it, and the port reaches the server through a system property.
		try (ServerSocket probe = new ServerSocket(0)) {
			System.setProperty(ConsoleProgramListener.CLI_PORT_PROPERTY_NAME, Integer.toString(probe.getLocalPort()));
		}
		// takes the command registry that the server offers, as a framework would
		DummyBundleContext context = new DummyBundleContext() {
			// DummyBundleContext throws on registerService, so this override returns null to let
			// start register its command registry.
			public ServiceRegistration registerService(String clazz, Object service, Dictionary properties) {
				return null;
			}
		};
		CLIServer server = new CLIServer(context, new LoggerTracker(context, System.out));
		server.start();
		Thread listener = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("ConsoleProgramListener")) {
				listener = thread;
			}
		}
		server.stop();
		// Waits at most ten seconds for the listener thread to finish.
		listener.join(10000);
		assertFalse(listener.isAlive());
	}
}
