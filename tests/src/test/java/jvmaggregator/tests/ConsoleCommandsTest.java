/*
 * Runs console commands that act on the aggregator itself against one instance, started before all
 * tests and closed after them. Each test therefore sees the dump files, registered agents and log
 * levels left by the others. The dump and FFDC checks read files that the aggregator writes into
 * its work directory, which is also the child's current directory.
 */
package jvmaggregator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Commands that act on the aggregator itself: dumps, FFDC and log levels. */
public class ConsoleCommandsTest {

	static Aggregator aggregator;

	@BeforeClass
	public static void start() throws Exception {
		aggregator = new Aggregator().ready();
	}

	@AfterClass
	public static void stop() throws Exception {
		aggregator.close();
	}

	/**
	 * Returns the names in the work directory that start with prefix; the order of the listing is
	 * not fixed, so callers index [0] only where a single match is expected.
	 */
	private static String[] files(String prefix) {
		return aggregator.workDir.list((dir, name) -> name.startsWith(prefix));
	}

	@Test
	public void aggregatorDumpWritesItsDumps() throws Exception {
		assertTrue(aggregator.console("aggregator", "dump", "heap").contains("Dumped HeapDump"));
		assertTrue(aggregator.console("aggregator", "dump", "java").contains("Dumped JavaDump"));
		// "s" is accepted as short for system, while "core" below is rejected with the usage text.
		assertTrue(aggregator.console("aggregator", "dump", "s").contains("Dumped SystemDump"));
		// Exactly one file of each kind is expected only while no other test in this class asks
		// the aggregator for a dump.
		assertEquals(1, files("heapdump.").length);
		assertEquals(1, files("javacore.").length);
		assertEquals(1, files("core.").length);
		String javacore = Files.readString(new File(aggregator.workDir, files("javacore.")[0]).toPath());
		assertTrue(javacore, javacore.contains("ConsoleProgramListener"));

		String usage = "Usage: aggregator dump [heap|java|system]";
		assertTrue(aggregator.console("aggregator", "dump").contains(usage));
		assertTrue(aggregator.console("aggregator", "dump", "core").contains(usage));
		assertTrue(aggregator.console("help", "aggregator", "dump", "heap")
				.contains("Requests a HeapDump from the JVM Aggregator"));
	}

	@Test
	public void ffdcWritesEachRegisteredSection() throws Exception {
		// Registering agent 1401 puts it into the JVM tracker section and the broker section that
		// are checked below.
		aggregator.agent("1401", "hosta");
		assertTrue(aggregator.console("aggregator", "ffdc", "my", "reason")
				.contains("Performed FFDC with reason: User initiated (my reason)"));
		String ffdc = Files.readString(new File(aggregator.workDir, files("JVMAggregator-FFDC-")[0]).toPath());
		assertTrue(ffdc, ffdc.startsWith("Taking FFDC dump  - reason: `User initiated (my reason)'"));
		assertTrue(ffdc, ffdc.contains("com.ibm.jtc.cortex.cli.port=" + aggregator.consolePort));
		assertTrue(ffdc, ffdc.contains("ACTIVE       com.ibm.jtc.cortex.cli.server_1.0.0"));
		assertTrue(ffdc, ffdc.contains("JVMTracker: hosta, 1401 LIVE"));
		String broker = Files.readString(new File(aggregator.workDir, files("DiagnosticCortex-FFDC-")[0]).toPath());
		assertTrue(broker, broker.contains("port=" + aggregator.brokerPort));
		assertTrue(broker, broker.contains("agent-1401-hosta"));
	}

	@Test
	public void logLevelShowsAndChangesBundleLevels() throws Exception {
		String bundle = "com.ibm.jtc.cortex.cli.server";
		String all = aggregator.console("log", "level");
		assertTrue(all, all.contains("Bundle, LogLevel") && all.contains("com.ibm.jtc.cortex.dispatcher, 3"));
		assertTrue(aggregator.console("log", "level", bundle).contains(bundle + ", 3"));
		// Showing an unknown bundle and setting one give differently worded messages, and 5 is
		// rejected in the same way as a non-number.
		assertTrue(aggregator.console("log", "level", "no.such").contains("The bundle `no.such' not found."));
		assertTrue(aggregator.console("log", "level", "no.such", "4").contains("The bundle `no.such' was not found."));
		assertTrue(aggregator.console("log", "level", bundle, "5").contains("The string `5' is not a valid log level"));
		assertTrue(aggregator.console("log", "level", bundle, "x").contains("The string `x' is not a valid log level."));
		// At level 3 the console worker's per-command line is not logged, even though other tests
		// run list. After cli.server is raised to 4, the next list must show that line within ten
		// seconds. The raised level stays in force for the rest of the class.
		assertTrue(!aggregator.log().contains("CommandLineWorker got command: list"));

		assertTrue(aggregator.console("log", "level", bundle, "4")
				.contains("Changing log level of `" + bundle + "'  from 3 to 4"));
		aggregator.console("list");
		assertTrue(aggregator.awaitLog("CommandLineWorker got command: list", 10000));
	}
}
