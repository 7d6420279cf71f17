/*
 * Starts the console client, the heapdump launcher and the find-roots launcher as separate JVMs
 * from the installed jars, as a user runs them. Each is judged by its exit code, its printed text,
 * its log files, and what reaches a test agent or test FTP server. The first two talk to a freshly
 * started aggregator through its console port. The find-roots launcher needs only the FTP server
 * and a properties file.
 */
package jvmaggregator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import agentstandin.Agent;

import com.ibm.jtc.cortex.findrootslauncher.FindRootsLauncher;

import ftpstandin.FtpServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** CmdLine, HeapdumpLauncher and FindRootsLauncher, started as their users start them. */
public class ConsoleProgramsTest {

	/**
	 * Ends in a slash so that jar names can be appended directly; the class paths below join
	 * entries with ':'.
	 */
	private static final String LIB = new File(Aggregator.INSTALL_DIR, "lib").getAbsolutePath() + "/";

	private static List<String> java(String... args) {
		List<String> command = new ArrayList<>(List.of(Aggregator.java()));
		command.addAll(Arrays.asList(args));
		return command;
	}

	/**
	 * Discards the output, so the child cannot block on a full pipe, and fails the test if the
	 * child has not ended within 60 seconds.
	 */
	private static int exitCode(List<String> command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		return process.exitValue();
	}

	@Test
	public void cmdLineIsInteractiveOrRunsOneCommand() throws Exception {
		try (Aggregator aggregator = new Aggregator()) {
			aggregator.ready();
			try (Aggregator.Console console = aggregator.openConsole()) {
				String welcome = console.output();
				assertTrue(welcome, welcome.contains("Welcome to the Java Monitoring tool"));
				assertTrue(welcome, welcome.contains("LIst - list the JVMs") && welcome.endsWith("> "));
				assertTrue(console.command("list").contains("No active JVMs registered."));
				assertTrue(console.command("quit").contains("JVM Aggregator console client closed"));
			}
			// With only "list\n" as input, the client reaches end of input after one command and
			// closes, printing its closing line right after the prompt.
			String endOfInput = aggregator.typeInto("list\n");
			assertTrue(endOfInput, endOfInput.endsWith("> JVM Aggregator console client closed\n"));

			File config = new File(aggregator.workDir, "console.properties");
			Files.writeString(config.toPath(), "com.ibm.jtc.cortex.cli.host=127.0.0.1\ncom.ibm.jtc.cortex.cli.port="
					+ aggregator.consolePort + "\n");
			String fromFile = Aggregator.run(java("-Dcom.ibm.jtc.cortex.cli.console.configfile=" + config,
					"-cp", LIB + "cliconsole.jar", "com.ibm.jtc.cortex.cliconsole.CmdLine", "list"), null);
			assertTrue(fromFile, fromFile.contains("Connecting to socket: 127.0.0.1:" + aggregator.consolePort));
			assertTrue(fromFile, fromFile.contains("No active JVMs registered."));

			// A shutdown prints nothing but the connection line and the closing message.
			assertEquals("Connecting to socket: localhost:" + aggregator.consolePort
					+ "\nJVM Aggregator console client closed\n", aggregator.console("shutdown"));
			assertTrue(aggregator.process.waitFor(60, TimeUnit.SECONDS));
			// Once the aggregator has ended, nobody listens on the console port. The command is
			// run twice: once to read its message, and once for its exit code of 1.
			List<String> nobody = aggregator.consoleCommand("list");
			assertTrue(Aggregator.run(nobody, null).contains("No one is listening at port " + aggregator.consolePort));
			assertEquals(1, exitCode(nobody));
		}
	}

	@Test
	public void heapdumpLauncherRequestsAHeapdumpThroughTheConsole() throws Exception {
		try (Aggregator aggregator = new Aggregator()) {
			aggregator.ready();
			Agent agent = aggregator.agent("1701", "hosta");
			File logs = Files.createDirectory(new File(aggregator.workDir, "logs").toPath()).toFile();
			File config = new File(aggregator.workDir, "launcher.properties");
			// The first entry points at another host with port 1. The test expects the launcher,
			// asked for localhost:9999, to log the console port from the second entry instead.
			Files.writeString(config.toPath(), "aggregatorhost1=otherhost\nconsoleport1=1\n"
					+ "aggregatorhost2=LOCALHOST.example.com\nconsoleport2=" + aggregator.consolePort + "\n"
					+ "com.ibm.jtc.cortex.findrootslauncher.logoutputdir=" + logs + "\n"
					+ "com.ibm.jtc.cortex.findrootslauncher.loglevel=2\n");
			List<String> launcher = java("-cp", LIB + "dumplaunchers.jar:" + LIB + "cliconsole.jar",
					"com.ibm.jtc.cortex.heapdumplauncher.HeapdumpLauncher");
			List<String> request = new ArrayList<>(launcher);
			request.addAll(List.of("localhost:9999", "1701", config.getPath()));
			assertEquals(0, exitCode(request));
			String log = Files.readString(new File(logs, "loghd1.txt").toPath());
			assertTrue(log, log.contains("Host Specific Port '" + aggregator.consolePort + "' Provided"));
			assertTrue(log, log.contains("Requested heapdump from JVM pid 1701"));
			// The launcher's exit code alone does not show delivery, so the test agent is polled
			// until it has received a heap dump request.
			assertTrue(Aggregator.await(agent::getReceived, received -> received.contains("HDMP ")).contains("HDMP "));

			// A host without a pid is rejected with the usage text and exit code 1.
			launcher.add("localhost");
			assertTrue(Aggregator.run(launcher, null).contains("Usage: [Hostname] [PID] [Optional Config File]"));
			assertEquals(1, exitCode(launcher));
		}
	}

	@Test
	public void findRootsLauncherFetchesAndAnalysesARemoteDump() throws Exception {
		File work = Files.createTempDirectory("findroots").toFile();
		File remote = new File(work, "remote/dumps");
		remote.mkdirs();
		// Three lines, two of them equal, give the counts checked in the analysis: 3 lines in all,
		// 2 of "object a" and 1 of "object b".
		Files.writeString(new File(remote, "HEAPDUMP.1801.phd").toPath(), "object a\nobject b\nobject a\n");
		File output = new File(work, "out");
		output.mkdir();
		File oldAnalysis = new File(output, "HEAPDUMP.old.phd.analysis.html");
		Files.writeString(oldAnalysis.toPath(), "old");
		// Thirty days in milliseconds is 2592000000, which is above the int maximum of 2147483647,
		// so the 30L keeps the product in long arithmetic. This file is expected to be removed as
		// old, while the freshly written one stays.
		oldAnalysis.setLastModified(System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
		File keptAnalysis = new File(output, "HEAPDUMP.new.phd.analysis.html");
		Files.writeString(keptAnalysis.toPath(), "new");
		File config = new File(work, "findroots.properties");
		int port = Aggregator.freePort();
		Files.writeString(config.toPath(), "com.ibm.jtc.cortex.findrootslauncher.outputdir=" + output + "\n"
				+ "com.ibm.jtc.cortex.findrootslauncher.logoutputdir=" + work + "\n"
				+ "com.ibm.jtc.cortex.findrootslauncher.loglevel=2\n"
				+ "ftphost1=LocalHost\nftpuser1=dumper\nftppassword1=secret\nftpport1=" + port + "\n");
		// --add-exports makes the JDK's internal sun.net.ftp package accessible to class path
		// code, which the JDK otherwise refuses.
		List<String> launcher = java("--add-exports", "java.base/sun.net.ftp=ALL-UNNAMED", "-cp",
				LIB + "dumplaunchers.jar:" + LIB + "findroots.jar", "com.ibm.jtc.cortex.findrootslauncher.FindRootsLauncher",
				"localhost");
		// The test server is given the remote directory as its root, which matches
		// /dumps/HEAPDUMP.1801.phd to the file written above.
		try (FtpServerStandIn ftp = new FtpServerStandIn(port, new File(work, "remote"), "dumper", "secret")) {
			List<String> fetch = new ArrayList<>(launcher);
			fetch.addAll(List.of("/dumps/HEAPDUMP.1801.phd", config.getPath()));
			assertEquals(0, exitCode(fetch));
			File analysis = new File(output, "HEAPDUMP.1801.phd.analysis.html");
			String html = Files.readString(analysis.toPath());
			assertTrue(html, html.startsWith("<html><body><pre>\nDump: " + output + "/HEAPDUMP.1801.phd\n"));
			assertTrue(html, html.contains("Lines: 3\nMost frequent lines:\n2\tobject a\n1\tobject b\n"));
			assertTrue(html, html.endsWith("</pre></body></html>\n"));
			assertFalse(oldAnalysis.exists());
			assertTrue(keptAnalysis.exists());

			List<String> missing = new ArrayList<>(launcher);
			missing.addAll(List.of("/dumps/HEAPDUMP.none.phd", config.getPath()));
			// A missing remote file makes the launcher exit with 1 and log the FTP error to
			// log1.txt in the configured log directory.
			assertEquals(1, exitCode(missing));
			String log = Files.readString(new File(work, "log1.txt").toPath());
			assertTrue(log, log.contains("E: java.io.FileNotFoundException: RETR /dumps/HEAPDUMP.none.phd"));
			// each start removes the dumps it fetched before
			assertFalse(new File(output, "HEAPDUMP.1801.phd").exists());

			// Called in-process, deleteAnalysis removes the analysis file for that dump; a later
			// run with only a host fails with exit code 1.
			FindRootsLauncher.deleteAnalysis("/dumps/HEAPDUMP.1801.phd", config.getPath());
			assertFalse(analysis.exists());
			assertEquals(1, exitCode(launcher));
		}
	}
}
