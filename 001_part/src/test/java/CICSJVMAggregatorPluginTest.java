/*
 * Runs DebugHost in-process with the plug-in name and task details as arguments, and captures what
 * it writes to standard output and standard error. The test checks the entry and exit trace lines
 * printed for a task, and the error printed when no task can be built.
 */
import static org.junit.Assert.assertEquals;

import cicsstandin.DebugHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** CICS runs the plug-in around a task, which traces the task's entry and exit. */
public class CICSJVMAggregatorPluginTest {

	/**
	 * Returns the captured standard output at index 0 and standard error at index 1, in that
	 * order.
	 */
	private static String[] run(String... args) throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream traced = new ByteArrayOutputStream();
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setOut(new PrintStream(traced, true));
		System.setErr(new PrintStream(errors, true));
		try {
			DebugHost.main(args);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return new String[] { traced.toString(), errors.toString() };
	}

	@Test
	public void tracesEachTaskOnEntryAndExit() throws Exception {
		// The task number is padded to five digits ("42" gives "00042"), and the last argument
		// becomes the third part of AppInfo.
		String[] first = run("CICSJVMAggregatorPlugin", "TRN1", "42", "OrderServlet");
		assertEquals("JavaMonitorID.0 JavaMonitorID=JavaMonitorIDEntry, AppType=CICS, AppInfo=TRN1:00042:OrderServlet\n"
				+ "JavaMonitorID.0 JavaMonitorID=JavaMonitorIDExit, AppType=CICS, AppInfo=TRN1:00042:OrderServlet\n",
				first[0]);
		// Seven digits already exceed five, so "1234567" is kept as is, and with no program
		// argument the third part is DebugHost.
		String[] second = run("CICSJVMAggregatorPlugin", "PAY2", "1234567");
		assertEquals("JavaMonitorID.0 JavaMonitorID=JavaMonitorIDEntry, AppType=CICS, AppInfo=PAY2:1234567:DebugHost\n"
				+ "JavaMonitorID.0 JavaMonitorID=JavaMonitorIDExit, AppType=CICS, AppInfo=PAY2:1234567:DebugHost\n",
				second[0]);

		// With only the plug-in name, the error goes to stderr and only the exit line is traced,
		// with a null AppInfo.
		String[] none = run("CICSJVMAggregatorPlugin");
		assertEquals("\nCICSJVMAggregatorPlugin : Can't get Task - terminating.\n", none[1]);
		assertEquals("JavaMonitorID.0 JavaMonitorID=JavaMonitorIDExit, AppType=CICS, AppInfo=null\n", none[0]);
	}
}
