/*
 * Stand-in for the diagnostic agent that runs inside a monitored JVM (the real one is part of a
 * host JVM that can't be had here). It registers with the aggregator over its MQTT broker, says
 * which JVM it is, replays a verbose-GC file as GC trace points when the aggregator turns them
 * on, writes dump files when asked, sends method metrics from a file and deregisters when it ends.
 * The README says how to start it and what its input files hold.
 */
package agentstandin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class Agent implements MqttCallback {

	static final String REGISTER_TOPIC = "/AGENTREGISTER/REQUEST";
	static final int GC_CYCLE_START = 0x41db;
	static final int GC_CYCLE_END = 0x41dc;
	static final int VERBOSE_GC = 0x4798;
	static final int APPLICATION_TRACE = 0x0100;
	static final int HEAPDUMP_FILE = 0x2cc;
	static final int HEAPDUMP_DONE = 0x2d0;
	static final int JAVADUMP_FILE = 0x272;
	static final int JAVADUMP_DONE = 0x274;

	private final Map<String, String> options;
	private final String host;
	private final String pid;
	private final String startTime;
	private final MqttClient client;
	/** Everything the agent sends goes through this one thread, in order. */
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private ScheduledExecutorService methodTimer;
	private final CountDownLatch answered = new CountDownLatch(1);
	private volatile String toAgentTopic;
	private volatile String toTranslatorTopic;
	private volatile String error;
	private final List<String> received = new ArrayList<>();

	/**
	 * @param options pid, host, port (the broker's), and optionally start, maxheap, gc, appinfo,
	 *                methods, interval, zos and dumpdir
	 */
	public Agent(Map<String, String> options) throws MqttException {
		this.options = options;
		this.pid = options.get("pid");
		this.host = options.getOrDefault("host", "localhost");
		this.startTime = options.get("start");
		String broker = "tcp://127.0.0.1:" + options.getOrDefault("port", "1883");
		client = new MqttClient(broker, "agent-" + pid + "-" + host, new MemoryPersistence());
		client.setCallback(this);
	}

	private String replyTopic() {
		return "/" + host + "/" + pid + "/REPLY";
	}

	/** Connects and sends the registration; returns at once. */
	public void start() throws MqttException {
		MqttConnectOptions connectOptions = new MqttConnectOptions();
		connectOptions.setCleanSession(true);
		client.connect(connectOptions);
		client.subscribe(replyTopic(), 2);
		Messages fields = new Messages().str("HOST", host).str("PID ", pid).str("AGNT", "agent-standin-1.0")
				.str("RTPC", replyTopic());
		if (startTime != null) {
			fields.str("STTM", startTime);
		}
		send(REGISTER_TOPIC, Messages.message("AREG", fields));
	}

	/** Waits for the aggregator's answer to the registration; true when it was TFND. */
	public boolean awaitRegistration(long millis) throws InterruptedException {
		return answered.await(millis, TimeUnit.MILLISECONDS) && error == null;
	}

	public String getToAgentTopic() {
		return toAgentTopic;
	}

	public String getToTranslatorTopic() {
		return toTranslatorTopic;
	}

	public String getError() {
		return error;
	}

	/** What the agent received and did, one line each, e.g. "TSET ..." or "HDMP <file>". */
	public synchronized List<String> getReceived() {
		return new ArrayList<>(received);
	}

	private synchronized void note(String line) {
		received.add(line);
		System.out.println("agent " + pid + ": " + line);
	}

	/** Sends the deregistration and disconnects; once. */
	public synchronized void stop() {
		if (sender.isShutdown()) {
			return;
		}
		if (methodTimer != null) {
			methodTimer.shutdownNow();
		}
		Messages fields = new Messages().str("HOST", host).str("PID ", pid);
		if (startTime != null) {
			fields.str("STTM", startTime);
		}
		send(REGISTER_TOPIC, Messages.message("DREG", fields));
		sender.shutdown();
		try {
			sender.awaitTermination(10, TimeUnit.SECONDS);
			client.disconnect();
			client.close();
		} catch (InterruptedException | MqttException e) {
			System.err.println("agent " + pid + ": " + e);
		}
	}

	private void send(String topic, byte[] message) {
		sender.execute(() -> {
			try {
				client.publish(topic, message, 2, false);
			} catch (MqttException e) {
				System.err.println("agent " + pid + ": cannot publish on " + topic + ": " + e);
			}
		});
	}

	public void connectionLost(Throwable cause) {
		System.err.println("agent " + pid + ": connection lost: " + cause);
	}

	public void deliveryComplete(IMqttDeliveryToken token) {
	}

	public void messageArrived(String topic, MqttMessage message) {
		byte[] bytes = message.getPayload();
		String name = Messages.name(bytes);
		if ("TFND".equals(name)) {
			toAgentTopic = Messages.field(bytes, 16);
			toTranslatorTopic = Messages.field(bytes, 24 + toAgentTopic.length());
			note("TFND " + toAgentTopic + " " + toTranslatorTopic);
			sender.execute(this::registered);
		} else if ("TERR".equals(name)) {
			error = Messages.field(bytes, 16);
			note("TERR " + error);
			answered.countDown();
		} else if ("ACMD".equals(name)) {
			String command = new String(bytes, 12, 4, StandardCharsets.ISO_8859_1);
			String argument = Messages.field(bytes, 16);
			note(command + " " + argument);
			sender.execute(() -> command(command, argument));
		}
	}

	/** Subscribes to the to-agent topic, then says which JVM this is. */
	private void registered() {
		try {
			client.subscribe(toAgentTopic, 2);
		} catch (MqttException e) {
			System.err.println("agent " + pid + ": cannot subscribe to " + toAgentTopic + ": " + e);
		}
		Messages info = new Messages().str("HOST", host).str("PID ", pid).str("AGNT", "agent-standin-1.0")
				.int64("MXHP", Long.parseLong(options.getOrDefault("maxheap", "536870912")));
		String zos = options.get("zos");
		if (zos != null) {
			String[] z = zos.split(",");
			info.str("SMF ", z[0]).str("JOB ", z[1]).str("JOBN", z[2]).str("STEP", z[3])
					.int16("ASID", Short.parseShort(z[4]));
		}
		toTranslator(Messages.message("JVMI", info));
		if (options.containsKey("methods")) {
			startMethodMetrics();
		}
		answered.countDown();
	}

	private void toTranslator(byte[] message) {
		try {
			client.publish(toTranslatorTopic, message, 2, false);
		} catch (MqttException e) {
			System.err.println("agent " + pid + ": cannot publish on " + toTranslatorTopic + ": " + e);
		}
	}

	private void command(String command, String argument) {
		try {
			if (command.equals("TSET") && !argument.startsWith("external=!")
					&& argument.contains(Integer.toHexString(VERBOSE_GC))) {
				replayGC();
			} else if (command.equals("HDMP")) {
				String file = writeDump("heapdump", ".phd");
				toTranslator(Messages.tracePoint(HEAPDUMP_FILE, new Messages().str("STR ", file)));
				toTranslator(Messages.tracePoint(HEAPDUMP_DONE, new Messages()));
			} else if (command.equals("JDMP")) {
				String file = writeDump("javacore", ".txt");
				toTranslator(Messages.tracePoint(JAVADUMP_FILE, new Messages().str("STR ", file)));
				toTranslator(Messages.tracePoint(JAVADUMP_DONE, new Messages()));
			} else if (command.equals("SDMP")) {
				writeDump("core", ".dmp");
			}
		} catch (IOException e) {
			System.err.println("agent " + pid + ": " + command + " failed: " + e);
		}
	}

	private String writeDump(String kind, String extension) throws IOException {
		String time = new SimpleDateFormat("yyyyMMdd.HHmmssSSS").format(new Date());
		File file = new File(options.getOrDefault("dumpdir", "."), kind + "." + time + "." + pid + extension)
				.getAbsoluteFile().toPath().normalize().toFile();
		Files.writeString(file.toPath(), kind + " of JVM " + pid + " on " + host + " at " + new Date() + "\n");
		note(kind + " " + file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	/**
	 * Sends the application info trace point, then each cycle of the GC file (cycles are
	 * separated by blank lines): a cycle-start trace point, one verbose-GC trace point per
	 * line and the cycle-end trace point.
	 */
	private void replayGC() throws IOException {
		String appInfo = options.get("appinfo");
		if (appInfo != null) {
			String[] typeAndInfo = appInfo.split(":", 2);
			toTranslator(Messages.tracePoint(APPLICATION_TRACE, new Messages().str("STR ", "JavaMonitorIDEntry")
					.str("STR ", typeAndInfo[0]).str("STR ", typeAndInfo.length > 1 ? typeAndInfo[1] : null)));
		}
		String gcFile = options.get("gc");
		if (gcFile == null) {
			return;
		}
		List<List<String>> cycles = new ArrayList<>();
		List<String> cycle = new ArrayList<>();
		for (String line : Files.readAllLines(new File(gcFile).toPath(), StandardCharsets.ISO_8859_1)) {
			if (line.isBlank()) {
				cycle = new ArrayList<>();
			} else {
				if (cycle.isEmpty()) {
					cycles.add(cycle);
				}
				cycle.add(line);
			}
		}
		for (List<String> lines : cycles) {
			toTranslator(Messages.tracePoint(GC_CYCLE_START, new Messages()));
			for (String line : lines) {
				toTranslator(Messages.tracePoint(VERBOSE_GC, new Messages().str("STR ", line)));
			}
			toTranslator(Messages.tracePoint(GC_CYCLE_END, new Messages()));
		}
		note("GC replayed " + cycles.size() + " cycles");
	}

	/**
	 * Method metrics file: a "sample <type> <info> <missed events>" line starts a message, and
	 * each "method <id> <caller id, 0 for none> <calls> <total time> <min time> <max time>
	 * <signature>" line adds a method to it. One message is sent every interval milliseconds
	 * (1000 unless set), going round the file until the agent ends.
	 */
	private void startMethodMetrics() {
		List<String[]> headers = new ArrayList<>();
		List<Messages> samples = new ArrayList<>();
		try {
			Messages methods = null;
			for (String line : Files.readAllLines(new File(options.get("methods")).toPath())) {
				String[] f = line.trim().split("\\s+", 8);
				if (f[0].equals("sample")) {
					methods = new Messages();
					headers.add(f);
					samples.add(methods);
				} else if (f[0].equals("method") && methods != null) {
					Messages entry = new Messages().chunk("THIS", id(Long.parseLong(f[1])));
					if (!f[2].equals("0")) {
						entry.chunk("CALR", id(Long.parseLong(f[2])));
					}
					byte[] signature = f[7].getBytes(StandardCharsets.ISO_8859_1);
					ByteBuffer metrics = ByteBuffer.allocate(16 + signature.length);
					metrics.putInt(Integer.parseInt(f[3])).putInt(Integer.parseInt(f[4]))
							.putInt(Integer.parseInt(f[5])).putInt(Integer.parseInt(f[6])).put(signature);
					methods.group("MTD0", entry.chunk("MTRC", metrics.array()));
				}
			}
		} catch (IOException e) {
			System.err.println("agent " + pid + ": cannot read " + options.get("methods") + ": " + e);
			return;
		}
		long interval = Long.parseLong(options.getOrDefault("interval", "1000"));
		int[] next = { 0 };
		methodTimer = Executors.newSingleThreadScheduledExecutor();
		methodTimer.scheduleAtFixedRate(() -> sender.execute(() -> {
			int sample = next[0]++ % samples.size();
			toTranslator(metrics(headers.get(sample), samples.get(sample)));
		}), interval, interval, TimeUnit.MILLISECONDS);
	}

	/** A method id as the agent sends it: eight bytes, lowest first. */
	private static byte[] id(long value) {
		byte[] bytes = new byte[8];
		for (int i = 0; i < 8; i++) {
			bytes[i] = (byte) (value >>> (8 * i));
		}
		return bytes;
	}

	/** A method metrics message for a sample, timed to end now. */
	private static byte[] metrics(String[] header, Messages methods) {
		long now = System.currentTimeMillis();
		int seconds = (int) (now / 1000);
		int micros = (int) (now % 1000) * 1000;
		Messages body = new Messages().group("HDR0", new Messages().ints("STTM", seconds - 1, micros)
				.ints("EDTM", seconds, micros).int32("MEVT", Integer.parseInt(header[3])).str("APPT", header[1])
				.str("APPI", header[2]));
		return Messages.message("MTS ", body.append(methods));
	}

	/**
	 * Usage: Agent --pid PID [--host HOST] [--port BROKERPORT] [--start STARTTIME]
	 * [--maxheap BYTES] [--gc GCFILE] [--appinfo TYPE:INFO] [--methods FILE] [--interval MS]
	 * [--zos SMFID,JOB,JOBNUMBER,STEP,ASID] [--dumpdir DIR]. It runs until its input ends or
	 * says "quit", or it is stopped, then deregisters.
	 */
	public static void main(String[] args) throws Exception {
		Map<String, String> options = new HashMap<>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
		}
		if (!options.containsKey("pid")) {
			System.err.println("Usage: Agent --pid PID [--host HOST] [--port BROKERPORT] [--start STARTTIME]"
					+ " [--maxheap BYTES] [--gc GCFILE] [--appinfo TYPE:INFO] [--methods FILE] [--interval MS]"
					+ " [--zos SMFID,JOB,JOBNUMBER,STEP,ASID] [--dumpdir DIR]");
			System.exit(1);
		}
		Agent agent = new Agent(options);
		agent.start();
		if (!agent.awaitRegistration(30000)) {
			System.err.println("agent " + options.get("pid") + ": not registered"
					+ (agent.getError() == null ? "" : ": " + agent.getError()));
			agent.client.disconnect();
			System.exit(1);
		}
		Thread stopper = new Thread(agent::stop);
		Runtime.getRuntime().addShutdownHook(stopper);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
		}
		Runtime.getRuntime().removeShutdownHook(stopper);
		agent.stop();
		System.exit(0);
	}
}
