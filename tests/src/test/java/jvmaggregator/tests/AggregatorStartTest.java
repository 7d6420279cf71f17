/*
 * Starts the built aggregator in a child process and checks, through its log, console answers and
 * exit code, that it comes up and shuts down. A second test shows that a second instance fails on
 * a broker port that is already taken, while the first keeps serving.
 */
package jvmaggregator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The aggregator starts with all its bundles, the console talks to it, and shutdown ends it. */
public class AggregatorStartTest {

	/**
	 * Polls the child's collected output for up to 30 seconds, and puts the whole log into the
	 * failure message.
	 */
	private static void assertLogs(Aggregator aggregator, String text) throws InterruptedException {
		assertTrue(text + " in\n" + aggregator.log(), aggregator.awaitLog(text, 30000));
	}

	@Test
	public void startsAnswersTheConsoleAndEndsOnShutdown() throws Exception {
		try (Aggregator aggregator = new Aggregator("-Dcom.ibm.jtc.cortex.launcher.localscheme=local")) {
			aggregator.ready();
			for (String bundle : new String[] { "logger", "util", "launcher", "dispatcher", "ibmjvmtranslator",
					"agentlistener", "cli.server", "uamethodmetricsplugin" }) {
				assertLogs(aggregator, "com.ibm.jtc.cortex." + bundle + "_1.0.0");
			}
			assertLogs(aggregator, "com.ibm.tivoli.universalagent_1.0.0");
			// The expected port is the free port the harness passed in, so this confirms that the
			// launcher read the setting.
			assertLogs(aggregator, "Launcher properties: name = 'DiagnosticCortex' port = " + aggregator.brokerPort);
			assertLogs(aggregator, "Created cortex mqtt client factory service");
			assertLogs(aggregator, "Connected as Cortex-AgentListener to local://DiagnosticCortex");

			String help = aggregator.console("help");
			assertTrue(help, help.contains("LIst - list the JVMs that have registered with the Diagnostic Broker"));
			assertTrue(help, help.contains("Aggregator Dump <Heap|Java|System>"));
			String list = aggregator.console("list");
			assertTrue(list, list.contains("No active JVMs registered."));

			assertEquals(0, aggregator.shutdown());
			assertLogs(aggregator, "ShutdownImpl.frameworkEvent: Shutting down microbroker.");
		}
	}

	@Test
	public void secondAggregatorOnTheSameBrokerPortFails() throws Exception {
		try (Aggregator first = new Aggregator()) {
			first.ready();
			// Passing broker.port here stops the harness from adding its own free port, so both
			// instances ask for the same port.
			try (Aggregator second = new Aggregator("-Dcom.ibm.jtc.cortex.broker.port=" + first.brokerPort)) {
				assertTrue(second.awaitLog("Failed to create diagnostic broker named 'DiagnosticCortex' at port "
						+ first.brokerPort, 60000));
				assertTrue(second.process.waitFor(30, java.util.concurrent.TimeUnit.SECONDS));
				assertEquals(1, second.process.exitValue());
			}
			// The failed start must leave the first instance still answering.
			assertTrue(first.console("list").contains("No active JVMs registered."));
		}
	}
}
