/*
 * Registers test agents with one shared aggregator and checks, through its console, the JVM list,
 * GC statistics, dump requests and notices, inactive agents and shortened command words. Each test
 * uses its own pids, so entries that other tests leave in the shared list do not disturb its
 * matches. The GC file is written once before the tests, and is read by agents given the gc
 * option.
 */
package jvmaggregator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import agentstandin.Agent;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Agents register with the running aggregator, and the console shows and drives them. */
public class MonitoredJvmsTest {

	/**
	 * Describes one allocation failure and its GC cycle, whose values reappear in gcstats. For
	 * example, the current heap size 125829120 is the expanded heap size, and the mark, sweep and
	 * compact times are 9, 2 and 1.
	 */
	static final String GC_LINES = "<AF[3]: Allocation Failure. need 65552 bytes, 0 ms since last AF>\n"
			+ "  <GC(3): freed 20971520 bytes, 40% free (41943040/104857600), in 12 ms>\n"
			+ "  <GC(3): mark: 9 ms, sweep: 2 ms, compact: 1 ms>\n"
			+ "  <GC(3): expanded heap by 20971520 to 125829120 bytes, 50% free>\n";

	static Aggregator aggregator;
	static File gcFile;

	@BeforeClass
	public static void start() throws Exception {
		aggregator = new Aggregator().ready();
		gcFile = new File(aggregator.workDir, "gc.txt");
		Files.writeString(gcFile.toPath(), GC_LINES);
	}

	@AfterClass
	public static void stop() throws Exception {
		aggregator.close();
	}

	@Test
	public void agentsRegisterAndTheirGCStatsShow() throws Exception {
		Agent first = aggregator.agent("1101", "hosta", "gc", gcFile.getPath(), "appinfo", "CICS:TRN1:T001:USER1");
		Agent second = aggregator.agent("1102", "hostb", "start", "1700000000");
		// Topics carry the host and pid, and also the start time when the agent is given one.
		assertEquals("/hosta/1101/TOAGENT", first.getToAgentTopic());
		assertEquals("/hosta/1101/TOTRANSLATOR", first.getToTranslatorTopic());
		assertEquals("/hostb/1102/1700000000/TOAGENT", second.getToAgentTopic());
		assertEquals("/hostb/1102/1700000000/TOTRANSLATOR", second.getToTranslatorTopic());

		// Waiting for the 11% column ensures that the GC data of 1101 has arrived, while 1102 has
		// no GC file and shows no stats. The 512M column matches the gcstats maximum of 536870912
		// bytes, which is 512 × 1048576.
		String list = aggregator.awaitConsole("| 11%", "list");
		assertTrue(list, list.matches("(?s).* 1101 +\\| hosta +\\| 11% +\\| 512M .*"));
		assertTrue(list, list.matches("(?s).* 1102 +\\| hostb +\\| +No stats yet .*"));

		String stats = aggregator.awaitConsole("Application type", "gcstats", "1101");
		for (String value : new String[] { "Allocation failure object size: 65552", "Compact time: 1",
				"Current heap size: 125829120", "Mark time: 9", "Maximum heap size: 536870912",
				"New heap Usage: 62914560", "Old heap Usage: 83886080", "Sweep time: 2",
				"Application type: CICS", "Application info: TRN1:T001:USER1" }) {
			assertTrue(stats, stats.contains(value));
		}
		// A non-numeric pid is refused, and a numeric pid with no stats gets its own message.
		assertTrue(aggregator.console("gcstats", "abc").contains("Expected a decimal number JVM pid, no action taken"));
		assertTrue(aggregator.console("gcstats", "4242").contains("No Garbage Collection stats available"));
	}

	@Test
	public void dumpRequestsReachTheAgent() throws Exception {
		Agent agent = aggregator.agent("1201", "hosta");
		try (Aggregator.Console console = aggregator.openConsole()) {
			StringBuilder reports = new StringBuilder(console.command("heapdump 1201"));
			reports.append(console.command("javadump 1201")).append(console.command("systemdump 1201"));
			assertTrue(reports.toString(), reports.toString().contains("Requested heapdump from JVM pid 1201"));
			assertTrue(reports.toString(), reports.toString().contains("Requested javadump from JVM pid 1201"));
			assertTrue(reports.toString(), reports.toString().contains("Requested systemdump from JVM pid 1201"));
			// Each polled list answer is appended to reports, so notices printed in any answer
			// count, including those that followed an earlier command.
			Aggregator.await(() -> reports.append(console.command("list")).toString(),
					text -> text.contains("New heapdump") && text.contains("New javadump"));
			assertTrue(reports.toString(), reports.toString()
					.contains("New heapdump file available:\nJVM 1201, " + aggregator.workDir));
			assertTrue(reports.toString(), reports.toString()
					.contains("New javadump file available:\nJVM 1201, " + aggregator.workDir));
		}
		// Three files named with .1201. are expected, one per dump kind, even though list shows
		// notices only for heap and java dumps.
		String[] written = Aggregator.await(() -> aggregator.workDir.list((dir, name) -> name.contains(".1201.")),
				names -> names.length == 3);
		assertEquals(3, written.length);
		String locations = aggregator.console("dumpfile", "1201");
		// dumpfile lists the heapdump path and the javacore path, each followed by a newline.
		assertTrue(locations, locations.matches("(?s).*/heapdump\\.[0-9.]+\\.1201\\.phd\n.*/javacore\\.[0-9.]+\\.1201\\.txt\n.*"));
	}

	@Test
	public void anAgentThatEndsBecomesInactiveUntilCleaned() throws Exception {
		Agent agent = aggregator.agent("1301", "hostc");
		aggregator.console("help");
		try (Aggregator.Console console = aggregator.openConsole()) {
			assertTrue(console.command("list").contains(" 1301 "));
			agent.stop();
			// After the agent stops, list is polled on the same console until the entry moves
			// under Inactive JVMs; clean then drops it.
			String list = Aggregator.await(() -> console.command("list"), text -> text.contains("Inactive JVMs:"));
			assertTrue(list, list.matches("(?s).*Inactive JVMs:.* 1301 .*"));
			assertTrue(console.command("clean").contains("Removing any inactive JVMs from list..."));
			assertFalse(console.command("list").contains(" 1301 "));
		}
	}

	@Test
	public void commandWordsMayBeShortened() throws Exception {
		assertTrue(aggregator.console("li").contains("JVMs registered."));
		String ambiguous = aggregator.console("he");
		// An ambiguous prefix lists each matching command instead of running one.
		assertTrue(ambiguous, ambiguous.contains("HELp") && ambiguous.contains("HEApdump"));
		assertTrue(aggregator.console("xyz").contains("Command Not Recognised"));
	}
}
