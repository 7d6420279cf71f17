package com.ibm.jtc.cortex.uamethodmetricsplugin;

import com.ibm.jtc.cortex.api.JVM;
import com.ibm.jtc.cortex.api.JVMCallback;
import com.ibm.jtc.cortex.api.JVMDeadException;
import com.ibm.jtc.cortex.api.JavaMonitor;
import com.ibm.jtc.cortex.api.command.CommandRegistry;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import java.io.UnsupportedEncodingException;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Vector;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * This class creates the PeriodicSummariser and the PersistentSocketWriter and registers for all callbacks for JVMs
 */
public class MethodMetricsPlugin implements JVMCallback {

	/** The writer object that we use to connect to the Universal Agent */
	private PersistentSocketWriter writer;

	/** JavaMonitor that is giving us all of the JVMs */
	private JavaMonitor monitor;

	/** A vector to hold all of the JVMMetricsHandlers that we create */
	private Vector jvmMetricsHandlers = new Vector();

	/** The encoding used for the preamble */
	private static final String iso8859_1 = "iso-8859-1";

	/** The property name for the name of the Universal Agent */
	public static final String SERVERNAME_PROPERTY = "com.ibm.jtc.cortex.uamethodmetricsplugin.servername";

	/** The property name for the port of the Universal Agent */
	public static final String SERVERPORT_PROPERTY = "com.ibm.jtc.cortex.uamethodmetricsplugin.serverport";

	/** The name of the host of the Universal Agent */
	private String serverName = System.getProperty(SERVERNAME_PROPERTY, "localhost");

	/** The port number of the host of the Universal Agent */
	private int serverPort = Integer.getInteger(SERVERPORT_PROPERTY, 7500).intValue();

	/** Properties for controlling the creation of the PeriodicSummariser and PersistentSocketWriter */
	private int maxRetries = Integer.getInteger("com.ibm.jtc.cortex.uamethodmetricsplugin.maxretries", 15).intValue();

	/**
	 * Like the fields above, each setting falls back to its default when the system property is
	 * missing or not a decimal integer.
	 */
	private int retryInterval = Integer.getInteger("com.ibm.jtc.cortex.uamethodmetricsplugin.retryinterval", 5000).intValue();

	private int queueSize = Integer.getInteger("com.ibm.jtc.cortex.uamethodmetricsplugin.messagedepth", 10).intValue();

	private int period = Integer.getInteger("com.ibm.jtc.cortex.uamethodmetricsplugin.sampleperiod", 1000).intValue();

	/**
	 * This is passed to the summariser. The averages divide by it, so it must not be zero.
	 */
	private int windowSize = Integer.getInteger("com.ibm.jtc.cortex.uamethodmetricsplugin.windowsize", 10).intValue();

	private LoggerTracker logger;

	/** A reference to the summariser so that we can stop it correctly */
	private PeriodicSummariser summariser;

	/** A little bit of extra info sent at the start of every connection */
	private static String applName = "//UAJavaMM" + "\r";

	/**
	 * The preamble is sent at the start of every connection and is built once in the static block
	 * below.
	 */
	private static byte preamble[];

	/** Map a JVM to its JVMMetricsHandler */
	private IdentityHashMap jvmToHandleMap = new IdentityHashMap();

	MethodMetricsPluginCommandHandler commandHandler;

	/** trying to get the preamble into bytes */
	static {
		// ISO-8859-1 is a charset every Java platform must support, so the platform-default
		// fallback is not expected to run.
		try {
			preamble = applName.getBytes(iso8859_1);
		} catch (UnsupportedEncodingException uee) {
			preamble = applName.getBytes();
		}
	}

	/**
	 * Registering with the monitor is the last step, so newJVM can only run once the writer and
	 * summariser exist.
	 */
	public MethodMetricsPlugin(BundleContext context, LoggerTracker loggerTr, JavaMonitor aMonitor) {
		logger = loggerTr;
		monitor = aMonitor;

		// Trace if required.
		if (loggerTr.shouldLog(4)) {
			loggerTr.log(4, "MethodMetricsPlugin.<init>(): Initializing new MethodMetricsPlugin.");
		}

		// Queue depths below 2 from the property are raised to 2 before the writer is built.
		if (queueSize < 2) {
			queueSize = 2;
		}

		// Now create the node that we wish to send stuff to starting with our connection management object
		writer = new PersistentSocketWriter(loggerTr, serverName, serverPort, maxRetries, retryInterval, queueSize, preamble);

		// Create our window of averaging information
		summariser = new PeriodicSummariser(loggerTr, writer, period, windowSize);

		// Get hold of the CommandRegistry
		ServiceReference commandRegistryAPIServiceRef = context.getServiceReference("com.ibm.jtc.cortex.api.command.CommandRegistry");

		// Without a CommandRegistry the plugin still runs, but commandHandler stays null and no
		// connect or status command exists.
		if (commandRegistryAPIServiceRef != null) {
			CommandRegistry commandRegistry = (CommandRegistry) context.getService(commandRegistryAPIServiceRef);

			// Register the commands available to control the connection with the Universal Agent
			commandHandler = MethodMetricsPluginCommandHandler.registerCommands(loggerTr, commandRegistry, writer);

		} else {
			loggerTr.log(1, "UAJvmAggregatorPlugin: Could not locate CommandRegistry");
		}

		// And then register for callbacks
		monitor.registerJVMCallback(this);
	}

	/**
	 * This code handles a new JVM that was been created
	 */
	public synchronized void newJVM(JVM jvm) {
		// Trace if required.
		if (logger.shouldLog(4)) {
			logger.log(4, "MethodMetricsPlugin.newJVM(" + jvm + "): Entry.");
		}

		// First Create a handler object to listen for callbacks
		JVMMetricsHandler handler = new JVMMetricsHandler(logger, jvm, writer, summariser);

		// Remember the handler for this JVM
		jvmToHandleMap.put(jvm, handler);

		// The handler is already in the map, so if JVMDeadException is swallowed here it stays
		// there until deadJVM or stop handles it.
		try {
			// register for MethodMetrics callbacks
			jvm.registerMethodMetricsCallback(handler);
		} catch (JVMDeadException jde) {
		}

		// Trace if required.
		if (logger.shouldLog(4)) {
			logger.log(4, "MethodMetricsPlugin.newJVM(" + jvm + "): Exit.");
		}
	}

	/**
	 * This code handles the event of a JVM death and provides the opportunity to deregister from any callbacks that have been made on the JVM
	 */
	public synchronized void deadJVM(JVM jvm) {
		// Trace if required.
		if (logger.shouldLog(4)) {
			logger.log(4, "MethodMetricsPlugin.deadJVM(" + jvm + "): Entry.");
		}

		// Pull the JVMMetricsHandler object out of our map
		JVMMetricsHandler handler = (JVMMetricsHandler) jvmToHandleMap.get(jvm);

		// If we managed to find one
		if (handler != null) {

			// Deregister the windows with the PeriodicSummariser
			handler.deregisterWindows();

			// And free up the reference to it from the map
			jvmToHandleMap.remove(jvm);
		}

		// Trace if required.
		if (logger.shouldLog(4)) {
			logger.log(4, "MethodMetricsPlugin.deadJVM(" + jvm + "): Exit.");
		}
	}

	/** Stop ourselves cleanly, deregistering all JVM callbacks we have made */
	public synchronized void stop() {

		// Order matters here. Leaving the monitor first means no new handlers are added, then
		// handlers and their windows are released, then the summariser stops. The writer stops
		// last because the summariser was built to send to it.
		logger.log(3, "MethodMetricsPlugin.stop()");

		// Deregister from the JavaMonitor
		monitor.deregisterJVMCallback(this);

		// Ask all of our JVMMetricsHandler objects to deregister from the JVM callbacks

		Iterator iter = jvmToHandleMap.values().iterator();

		// Both the JVM callback and the windows are released here, whereas deadJVM only removes
		// the windows.
		while (iter.hasNext()) {
			JVMMetricsHandler handler = (JVMMetricsHandler) iter.next();

			// get the handler to deregister from the JVM
			handler.deregister();

			// Deregister the MethodMetricsWindow objects with the summariser
			handler.deregisterWindows();
		}

		// Now ask the summariser to stop
		summariser.stop();

		// And the PersistentSocketWriter
		writer.stopRunning();
	}
}
