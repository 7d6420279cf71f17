package com.ibm.jtc.cortex.uamethodmetricsplugin;

import com.ibm.jtc.cortex.api.AppInfo;
import com.ibm.jtc.cortex.api.JVM;
import com.ibm.jtc.cortex.api.JVMDeadException;
import com.ibm.jtc.cortex.api.MethodMetrics;
import com.ibm.jtc.cortex.api.MethodMetricsCallback;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Handler class for callbacks from a JVM about MethodMetrics
 */
public class JVMMetricsHandler implements MethodMetricsCallback {
	/** The JVM we are handling callbacks from */
	private JVM jvm;

	/** The SocketWriter that we are to send the metrics to */
	private PersistentSocketWriter writer;

	/** Some tracing we are going to do */
	private LoggerTracker logger;

	/** A map that will keep track of the MethodMetricsWindow that we passed the summarised MethodMetrics into */
	private HashMap userClassWindow = new HashMap();

	/** The summariser object that controls all of the MethodMetricsWindow objects */
	private PeriodicSummariser summariser;

	/**
	 * This is a handler object for the JVM whose callbacks we wish to handle.
	 * 
	 * @param logger The logger used for tracing
	 * @param aJvm The jvm whose callbacks we wish to handle
	 * @param aWriter The socket writer the metrics are sent to
	 * @param aPeriodicSummariser The summariser that the incoming data is to be passed on to via a MethodMetricsWindow
	 */
	public JVMMetricsHandler(LoggerTracker logger, JVM aJvm, PersistentSocketWriter aWriter, PeriodicSummariser aPeriodicSummariser) {
		// The jvm parameter of newMethodMetrics shadows this field; the window key info comes from
		// the callback's JVM argument.
		super();
		jvm = aJvm;
		writer = aWriter;
		this.logger = logger;
		summariser = aPeriodicSummariser;
	}

	/**
	 * This method handles MethodMetrics callbacks for a single JVM.
	 * 
	 * The methodMetrics that are passed in are potentially huge so the first thing that we do is boil the info down to a more manageable size (a
	 * MethodMetricsSummary). This manageable version can then be sent on to summariser via a MethodMetricsWindow. The reason that we send the
	 * data on via the windows is so that the MethodMetricsSummary data can be summarised over a period of time and the results added to the data
	 * stream.
	 */
	public void newMethodMetrics(JVM jvm, MethodMetrics methodMetrics) {
		// Trace if enabled.
		if (logger.shouldLog(4)) {
			logger.log(4, "JVMMetricsHandler.newMethodMetrics(): Entry.");
		}

		// key stays null unless the metrics carry CICS application info, and metrics without a key
		// are not summarised at all.
		String key = null;
	    String tranID = null;
	    String userClass = null;

	    //AppInfo may be null, hence the null check
	    AppInfo appInfo = methodMetrics.getAppInfo();
	    String appType = null;
	    String appInformation = null;
	    // With no AppInfo, appType and appInformation stay null, so the CICS branch below is
	    // skipped.
	    if (appInfo != null){
	    	appType = appInfo.getApplicationType();
	    	appInformation = appInfo.getApplicationInfo() ;
	    }
	    // Only CICS application info with both type and info set is handled
	    if (appType != null && appInformation != null && (appType.equals("CICS"))){
			// Need to generate the application info key (i.e. the transaction and user info)
			// The application info is stored as <tranID>:<termID>:<user> so we just want the 1st and 3rd fields
			String[] fields = appInformation.split(":", -1);
			// Empty fields are kept, so "T1::U1" still gives three fields; info with fewer than
			// three fields leaves the key null. For "ABCD:T001:USER1" the key is "ABCD-USER1".
			if (fields.length >= 3) {
				tranID = fields[0]; // This is the transactionID
				// fields[1] is the TermID, which we ignore
				userClass = fields[2]; // This is our UserClass
				// Each transaction and user class pair gets one window per handler, created by the
				// summariser on first sight of the key and reused after that.
				key = tranID + "-" + userClass;
			}
		}

		// If we have a valid key
		if (key != null) {

			// Get the MethodMetricsWindow from the userClassWindow map for this transaction ID
			MethodMetricsWindow window = (MethodMetricsWindow) userClassWindow.get(key);

			// Create a new MethodMetricsSummary for the data
			MethodMetricsSummary summary = new MethodMetricsSummary(methodMetrics);

			// if we havent got a window for this app group
			if (window == null) {
				// ask the summarier to make a new window
				window = summariser.getMethodMetricsWindow(jvm.getJVMInfo(), tranID, userClass);

				// Trace if enabled.
				if (logger.shouldLog(4)) {
					logger.log(4,"JVMMetricsHandler.newMethodMetrics(): New created new window, adding to summariser " + window );
				}

				// stash the window in our map
				userClassWindow.put(key, window);
			}

			// Trace if enabled.
			if (logger.shouldLog(4)) {
				logger.log(4, "JVMMetricsHandler.newMethodMetrics(): Adding summary to window " + summary);
			}

			// add the summary data to the window so that it can be averaged
			window.put(summary);
		} 
		
		// Trace if enabled.
		if (logger.shouldLog(4)) {
			logger.log(4, "JVMMetricsHandler.newMethodMetrics(): Exit.");
		}
	}

	/**
	 * Deregister all callbacks this handler has made on the jvm. This is called when the handler is no longer needed.
	 */
	public void deregister() {
		// Trace if enabled.
		if (logger.shouldLog(4)) {
			logger.log(4, "JVMMetricsHandler.deregister(): deregistering callback " + this);
		}

		// JVMDeadException is swallowed so stop() still goes on to deregister the windows and the
		// remaining handlers.
		try {
			jvm.deregisterMethodMetricsCallback(this);
		} catch (JVMDeadException jde) {
		}
	}

	/**
	 * This method will deregister all of the windows that we have registered with the periodic summariser
	 */
	public void deregisterWindows() {

		// Iterate over all window
		Iterator iter = userClassWindow.values().iterator();
		// Every window here was handed out by the summariser in newMethodMetrics and is given back
		// to it.
		while (iter.hasNext()) {
			MethodMetricsWindow window = (MethodMetricsWindow) iter.next();

			// Trace if enabled.
			if (logger.shouldLog(4)) {
				logger.log(4, "Deregistering " + window);
			}

			// And deregister 'em with the summariser
			summariser.removeWindow(window);
		}
	}
}
