/*
 * Emits JVM application trace records marking the start and stop of a CICS debug point, tagged
 * with the current transaction and task. init registers one trace template and keeps the handle in
 * a static field shared by all instances. startDebug reads the current Task, builds a
 * "tranid:task:label" string into an instance field and traces an entry record. stopDebug traces
 * an exit record reusing that string, so init must precede startDebug, and startDebug should
 * precede stopDebug.
 */
import com.ibm.cics.server.Task;
import com.ibm.cics.server.debug.DebugControl;
import com.ibm.cics.server.debug.Plugin;
import com.ibm.jvm.Trace;

import java.text.DecimalFormat;

public class CICSJVMAggregatorPlugin implements Plugin, DebugControl {

    public static String COPYRIGHT = 
"***********************************************************************" + 
"  Licensed Materials - Property of XYZ.                             * " +
"*  Restricted Materials of XYZ.                                      * " +
"*                                                                    * " +
"*  CICS Support for IBM SDK Diagnostic Tooling.                      * " +
"*  Copyright XYZ Corp.2007. All Rights Reserved.                     * " +
"*                                                                    * " +
"*  US Govt Users Restricted Rights - Use duplication or disclosure.  * " +
"*  restricted by GSA ADP Schedule Contract with XYZ Corp.            * " +
"*                                                                    * " +
"********************************************************************** ";

	int task;
	String taskTranid;
	String taskString;
	static int handle;
	static String template[];
	static String application = "CICS";
	String taskDetails = null;
	
	
	/**
	 * Constructor for CICSJVMAggregatorPlugin
	 */

	public CICSJVMAggregatorPlugin() {
		super();
	}

	/**
	 * performs initialization routines before startDebug; tracepoint 0 = JavaMonitorID=%s, AppType=%s, AppInfo=%s
	 */
	public void init() {
		template = new String[1];
		// Tracepoint 0 has three %s slots, filled by the three strings passed after the tracepoint
		// number in each trace call.
		template[0] = "0 JavaMonitorID=%s, AppType=%s, AppInfo=%s";
		
		handle = com.ibm.jvm.Trace.registerApplication("JavaMonitorID", template);
	}

	/**
	 * @see com.ibm.cics.server.debug.Plugin#startDebug(String, String)
	 */

	public void startDebug(String label, String options) {
		try {
			Task task = Task.getTask();
			// Returning here leaves taskDetails as it was.
			if (task == null) // no current task
			{
				System.err
						.println("\nCICSJVMAggregatorPlugin : Can't get Task - terminating.");
				return;
			}
			taskTranid = task.getTransactionName();
			this.task = task.getTaskNumber();
			// Pads the task number to five digits, e.g. task 42 becomes "00042"; wider numbers
			// print in full.
			DecimalFormat df = new DecimalFormat("00000");
			taskString = df.format(this.task);
			// For example tranid ABCD, task 42, label L1 gives "ABCD:00042:L1".
			taskDetails = new StringBuffer().append(taskTranid).append(":")
					.append(taskString).append(":").append(label).toString();
			
			com.ibm.jvm.Trace.trace(handle, 0, "JavaMonitorIDEntry", "CICS", 
					taskDetails);
			
					} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * stopDebug from the start point. Although label is here we are not using
	 * it but it can be used to match a startpoint
	 */
	public void stopDebug(String label, String options) {
		// The exit record carries the details from the last startDebug on this instance, or null
		// if none set them.
		com.ibm.jvm.Trace.trace(handle, 0, "JavaMonitorIDExit", "CICS", 
				taskDetails);
	}

	public void exitDebug() {
	}
}
