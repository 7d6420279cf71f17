/*
 * Stand-in for the IBM JVM's application trace, com.ibm.jvm.Trace, which only IBM JVMs carry.
 * An application registers its trace point templates; each template starts with the trace
 * point's type, then a format with %s inserts. A trace call formats its trace point's template
 * with the strings and writes the line to standard output as "<application>.<trace point>
 * <text>".
 */
package com.ibm.jvm;

import java.util.ArrayList;
import java.util.List;

public final class Trace {

	private static final List<String> applications = new ArrayList<>();
	private static final List<String[]> templates = new ArrayList<>();

	private Trace() {
	}

	/** Returns the handle for later trace calls. */
	public static synchronized int registerApplication(String name, String[] tracepointTemplates) {
		applications.add(name);
		templates.add(tracepointTemplates.clone());
		return applications.size() - 1;
	}

	public static void trace(int handle, int tracepoint, String s1, String s2, String s3) {
		String application;
		String template;
		synchronized (Trace.class) {
			application = applications.get(handle);
			template = templates.get(handle)[tracepoint];
		}
		String format = template.substring(template.indexOf(' ') + 1);
		System.out.println(application + "." + tracepoint + " " + String.format(format, s1, s2, s3));
	}
}
