/*
 * Points the aggregator's two universal-agent plugins, through -D settings, at a test server on a
 * free port. Test agents are fed GC or method-metric files, and the test checks the
 * colon-separated lines that the server receives. Both tests also drive the plugins' connect and
 * status console commands, including a reconnect after the server side has gone.
 */
package jvmaggregator.tests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import agentstandin.Agent;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;

import uastandin.UniversalAgent;

/** GC records and method-metric summaries reach a universal agent. */
public class UniversalAgentPluginsTest {

	private static final String UA = "-Dcom.ibm.tivoli.universalagent.UAJvmAggregator.";
	private static final String MM = "-Dcom.ibm.jtc.cortex.uamethodmetricsplugin.";

	/**
	 * Polls the server's received lines, for 30 seconds at most, until the predicate holds.
	 */
	private static List<String> await(UniversalAgent universalAgent, Predicate<List<String>> until) throws Exception {
		return Aggregator.await(universalAgent::getLines, until);
	}

	private static boolean has(List<String> lines, String regex) {
		return lines.stream().anyMatch(line -> line.matches(regex));
	}

	@Test
	public void gcStatsAndHeapdumpsBecomeRecords() throws Exception {
		int port = Aggregator.freePort();
		// This is not in try-with-resources because the test replaces it; the finally block closes
		// whichever instance is current.
		UniversalAgent universalAgent = new UniversalAgent(port);
		try (Aggregator aggregator = new Aggregator(UA + "ServerName=127.0.0.1", UA + "ServerPort=" + port,
				UA + "RetryCount=3", UA + "RetryInterval=500", UA + "HeapdumpThreshold=5")) {
			aggregator.ready();
			File gc = new File(aggregator.workDir, "gc.txt");
			Files.writeString(gc.toPath(), MonitoredJvmsTest.GC_LINES);
			Agent cics = aggregator.agent("1501", "hosta", "gc", gc.getPath(), "appinfo", "CICS:TRN1:T001:USER1");
			aggregator.agent("1502", "hostb", "gc", gc.getPath(), "appinfo", "WAS:cell:node:server");

			// Two lines naming a .phd file are the condition to stop waiting; the other expected
			// lines are checked in that same answer.
			List<String> lines = await(universalAgent, l -> l.stream().filter(line -> line.contains(".phd:")).count() >= 2);
			assertTrue(lines.toString(), lines.get(0).matches("\\d+: //UAZOSJVM"));
			// The five sizes are the gcstats byte values divided by 1024: 536870912 gives 524288,
			// 125829120 gives 122880, 83886080 gives 81920, 62914560 gives 61440, and 20971520
			// gives 20480. The mark, sweep and compact times 9, 2 and 1 come after them.
			String gcRecord = "\\d+: :hosta::::0:1501:1\\d{15}:524288:122880:81920:61440:20480:64:9:2:1:Y:";
			assertTrue(lines.toString(), has(lines, gcRecord + "CICS:TRN1:T001:USER1: :"));
			// Agent 1502's appinfo does not start with CICS, and its record leaves those fields
			// blank.
			assertTrue(lines.toString(), has(lines, "\\d+: :hostb::::0:1502:.*:Y: : : : : :"));
			assertTrue(lines.toString(), has(lines, ".*:1501:.*:N:CICS:TRN1:T001:USER1:"
					+ aggregator.workDir + "/heapdump\\.[0-9.]+\\.1501\\.phd:"));
			// With HeapdumpThreshold=5 set, the aggregator is expected to have asked agent 1501
			// for a heap dump.
			assertTrue(cics.getReceived().contains("HDMP "));

			String status = aggregator.console("uaconnection", "status");
			assertTrue(status, status.contains("Universal Agent server: 127.0.0.1\tport: " + port));
			assertTrue(status, status.contains("Connection status: Connected"));

			// Closing the server and listening again on the same port lets the connect command
			// open a fresh connection, whose first line is again numbered 1.
			universalAgent.close();
			universalAgent = new UniversalAgent(port);
			assertTrue(aggregator.console("uaconnection", "connect").contains("Attempting to connect"));
			assertTrue(await(universalAgent, l -> !l.isEmpty()).contains("1: //UAZOSJVM"));
		} finally {
			universalAgent.close();
		}
	}

	@Test
	public void methodMetricsAreSummarisedEachPeriod() throws Exception {
		int port = Aggregator.freePort();
		try (Aggregator aggregator = new Aggregator(MM + "servername=127.0.0.1", MM + "serverport=" + port,
				MM + "maxretries=2", MM + "retryinterval=200", MM + "sampleperiod=500", MM + "windowsize=3")) {
			aggregator.ready();
			// No server is listening yet, so after its two retries the plugin reports
			// Disconnected.
			String status = aggregator.awaitConsole("Disconnected", "uammconnection", "status");
			assertTrue(status, status.contains("Universal Agent server: 127.0.0.1, port: " + port));
			assertTrue(status, status.contains("Connection status: Disconnected."));

			try (UniversalAgent universalAgent = new UniversalAgent(port)) {
				assertTrue(aggregator.console("uammconnection", "connect").contains("Attempting to connect"));
				assertTrue(await(universalAgent, l -> !l.isEmpty()).contains("1: //UAJavaMM"));
				status = aggregator.awaitConsole("Connection status: Connected.", "uammconnection", "status");
				assertTrue(status, status.contains("Connection status: Connected."));

				File methods = new File(aggregator.workDir, "methods.txt");
				Files.writeString(methods.toPath(), "sample CICS TRN1:T001:USER1 2\n"
						+ "method 1 0 2 100 40 60 com/example/Shop.order()V\n"
						+ "method 2 1 4 40 5 15 com/example/Stock.check(I)Z\n"
						+ "method 3 1 1 30 30 30 com/example/Stock.check(I)Z\n");
				aggregator.agent("1601", "hosta", "methods", methods.getPath(), "interval", "200");
				// a transaction without a terminal is summarised too
				File noTerminal = new File(aggregator.workDir, "noterminal.txt");
				Files.writeString(noTerminal.toPath(), "sample CICS TRN2::USER2 0\n"
						+ "method 1 0 2 100 40 60 com/example/Shop.order()V\n");
				aggregator.agent("1602", "hosta", "methods", noTerminal.getPath(), "interval", "200");

				// one line per method, once the window of three samples is full
				String prefix = "1: :::::1601:3:2:TRN1:USER1:1\\d{15}:1\\d{15}:1000:1000:1000:";
				// The two Stock.check rows are merged into one. That gives 4 + 1 = 5 calls, 40 +
				// 30 = 70 in total, a minimum of 5, a maximum of 30, and an average of 70 / 5 =
				// 14. Shop.order keeps 2 calls, 100, 40, 50 and 60.
				String order = prefix + "com/example/Shop.order\\(\\)V:2:2:2:40:50:60:100:100:100";
				String check = prefix + "com/example/Stock.check\\(I\\)Z:5:5:5:5:14:30:70:70:70";
				// Agent 1602's sample has an empty terminal, and its line carries only TRN2 and
				// USER2.
				String blank = "1: :::::1602:3:0:TRN2:USER2:.*com/example/Shop.order\\(\\)V:.*";
				List<String> lines = await(universalAgent, l -> has(l, order) && has(l, check) && has(l, blank));
				assertTrue(lines.toString(), has(lines, order));
				assertTrue(lines.toString(), has(lines, check));
				assertTrue(lines.toString(), has(lines, blank));
				// No line may show 4 in the field after pid 1601, which is consistent with the
				// window size of three.
				assertFalse(lines.toString(), has(lines, "1: :::::1601:4:.*"));
			}
		}
	}
}
