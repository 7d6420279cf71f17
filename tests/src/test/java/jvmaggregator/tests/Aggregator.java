package jvmaggregator.tests;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import agentstandin.Agent;

/**
 * The built aggregator, started as a user starts it (java -jar jvmaggregator.jar) in a child
 * process on free ports with a work directory of its own, and its console program.
 */
class Aggregator implements AutoCloseable {

	static final File INSTALL_DIR = new File(System.getProperty("aggregator.installdir"));

	final int brokerPort = freePort();
	final int consolePort = freePort();
	final File workDir;
	final Process process;
	private final StringBuffer log = new StringBuffer();
	private final Thread logReader;
	private final List<Agent> agents = new ArrayList<>();

	/** Starts it with the log level at INFO, plus the given -D settings, and waits until it serves agents. */
	Aggregator(String... settings) throws Exception {
		workDir = Files.createTempDirectory("aggregator").toFile();
		List<String> command = new ArrayList<>(Arrays.asList(java(),
				"-Dcom.ibm.jtc.cortex.jvmaggregator.installdir=" + INSTALL_DIR.getAbsolutePath(),
				"-Dcom.ibm.jtc.cortex.jvmaggregator.workdir=" + workDir.getAbsolutePath(),
				"-Dcom.ibm.jtc.cortex.logger.loglevel=INFO"));
		command.addAll(Arrays.asList(settings));
		if (!String.join(" ", settings).contains("broker.port=")) {
			command.add("-Dcom.ibm.jtc.cortex.broker.port=" + brokerPort);
		}
		command.add("-Dcom.ibm.jtc.cortex.cli.port=" + consolePort);
		command.add("-jar");
		command.add(new File(INSTALL_DIR, "jvmaggregator.jar").getAbsolutePath());
		process = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true).start();
		logReader = collect(process.getInputStream(), log);
	}

	/** Waits until the log shows text; false when the process ended or time ran out first. */
	boolean awaitLog(String text, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (log.indexOf(text) >= 0) {
				return true;
			}
			if (!process.isAlive()) {
				logReader.join(5000);
				return log.indexOf(text) >= 0;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/**
	 * Waits until the agent listener has connected to the broker, the launcher has registered the
	 * MQTT client factory, and the last bundle (its console commands registered) has started.
	 */
	Aggregator ready() throws InterruptedException {
		for (String line : new String[] { "AgentListener.connectToBroker(): MQTT Connect",
				"Created cortex mqtt client factory service", "com.ibm.tivoli.universalagent_1.0.0" }) {
			if (!awaitLog(line, 60000)) {
				throw new IllegalStateException("Aggregator did not start:\n" + log);
			}
		}
		return this;
	}

	String log() {
		return log.toString();
	}

	/** Runs the console program with the given arguments; returns what it printed. */
	String console(String... args) throws Exception {
		return typeInto(null, args);
	}

	/** Runs the console program, typing input into it; returns what it printed. */
	String typeInto(String input, String... args) throws Exception {
		return run(consoleCommand(args), input);
	}

	/** The command line that starts the console program for this aggregator's port. */
	List<String> consoleCommand(String... args) {
		List<String> command = new ArrayList<>(Arrays.asList(java(), "-Dcom.ibm.jtc.cortex.cli.port=" + consolePort,
				"-cp", new File(INSTALL_DIR, "lib/cliconsole.jar").getAbsolutePath(),
				"com.ibm.jtc.cortex.cliconsole.CmdLine"));
		command.addAll(Arrays.asList(args));
		return command;
	}

	/** Starts the console program interactively. */
	Console openConsole() throws Exception {
		return new Console(new ProcessBuilder(consoleCommand()).redirectErrorStream(true).start());
	}

	/** An interactive console: each command waits for the next prompt. */
	static class Console implements AutoCloseable {
		final Process process;
		private final StringBuffer output = new StringBuffer();
		private final OutputStream input;

		Console(Process process) throws InterruptedException {
			this.process = process;
			this.input = process.getOutputStream();
			collect(process.getInputStream(), output);
			awaitPrompt(0);
		}

		/** The whole output so far. */
		String output() {
			return output.toString();
		}

		/** Types a line; returns what the console printed up to its next prompt. */
		String command(String line) throws Exception {
			int start = output.length();
			input.write((line + "\n").getBytes(StandardCharsets.ISO_8859_1));
			input.flush();
			return awaitPrompt(start);
		}

		private String awaitPrompt(int start) throws InterruptedException {
			for (int i = 0; i < 600 && process.isAlive(); i++) {
				String text = output.substring(start);
				if (text.endsWith("> ")) {
					return text;
				}
				Thread.sleep(50);
			}
			return output.substring(start);
		}

		public void close() throws Exception {
			input.close();
			process.waitFor(30, TimeUnit.SECONDS);
			process.destroyForcibly();
		}
	}

	static String run(List<String> command, String input) throws Exception {
		Process console = new ProcessBuilder(command).redirectErrorStream(true).start();
		StringBuffer output = new StringBuffer();
		Thread reader = collect(console.getInputStream(), output);
		try (OutputStream in = console.getOutputStream()) {
			if (input != null) {
				in.write(input.getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		if (!console.waitFor(60, TimeUnit.SECONDS)) {
			console.destroyForcibly();
		}
		reader.join(5000);
		return output.toString();
	}

	/** Starts an agent stand-in for this aggregator's broker and waits until the console lists it. */
	Agent agent(String pid, String host, String... options) throws Exception {
		Map<String, String> settings = new HashMap<>();
		settings.put("pid", pid);
		settings.put("host", host);
		settings.put("port", Integer.toString(brokerPort));
		settings.put("dumpdir", workDir.getAbsolutePath());
		for (int i = 0; i + 1 < options.length; i += 2) {
			settings.put(options[i], options[i + 1]);
		}
		Agent agent = new Agent(settings);
		agents.add(agent);
		agent.start();
		agent.awaitRegistration(30000);
		awaitConsole(" " + pid + " ", "list");
		return agent;
	}

	/** Waits until the console's answer to the command contains text; returns the last answer. */
	String awaitConsole(String text, String... command) throws Exception {
		return await(() -> console(command), answer -> answer.contains(text));
	}

	/** Asks again every 200 ms, for 30 seconds at most, until the answer is as wanted; returns the last answer. */
	static <T> T await(Callable<T> ask, Predicate<T> until) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		T answer = ask.call();
		while (!until.test(answer) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			answer = ask.call();
		}
		return answer;
	}

	/** Shuts it down from the console; returns its exit code, or -1 if it did not end. */
	int shutdown() throws Exception {
		console("shutdown");
		return process.waitFor(60, TimeUnit.SECONDS) ? process.exitValue() : -1;
	}

	public void close() throws Exception {
		try {
			for (Agent agent : agents) {
				agent.stop();
			}
			if (process.isAlive()) {
				shutdown();
			}
		} finally {
			process.destroyForcibly();
		}
	}

	static String java() {
		return new File(System.getProperty("java.home"), "bin/java").getAbsolutePath();
	}

	static int freePort() {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Thread collect(InputStream stream, StringBuffer into) {
		Thread reader = new Thread(() -> {
			byte[] buffer = new byte[8192];
			try {
				for (int n; (n = stream.read(buffer)) > 0;) {
					into.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
				}
			} catch (IOException e) {
				into.append(e);
			}
		});
		reader.setDaemon(true);
		reader.start();
		return reader;
	}
}
