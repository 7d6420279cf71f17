/*
 * Part of the CICS stand-in: does CICS's part for one debug plug-in and no more. It makes a task
 * current (transaction and number from its arguments; none without them), loads the plug-in by
 * class name as CICS does, and calls init, startDebug, stopDebug and exitDebug.
 */
package cicsstandin;

import com.ibm.cics.server.Task;
import com.ibm.cics.server.debug.DebugControl;
import com.ibm.cics.server.debug.Plugin;

public class DebugHost {

	/** Usage: DebugHost PLUGINCLASS [TRANSACTION TASKNUMBER [LABEL]] */
	public static void main(String[] args) throws Exception {
		if (args.length != 1 && args.length != 3 && args.length != 4) {
			System.err.println("Usage: DebugHost PLUGINCLASS [TRANSACTION TASKNUMBER [LABEL]]");
			System.exit(1);
		}
		Task.setTask(args.length >= 3 ? new Task(args[1], Integer.parseInt(args[2])) : null);
		String label = args.length == 4 ? args[3] : "DebugHost";
		Object plugin = Class.forName(args[0]).getDeclaredConstructor().newInstance();
		((Plugin) plugin).init();
		DebugControl control = (DebugControl) plugin;
		control.startDebug(label, "");
		control.stopDebug(label, "");
		control.exitDebug();
	}
}
