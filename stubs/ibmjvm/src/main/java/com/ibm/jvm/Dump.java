/*
 * Stand-in for the IBM JVM's com.ibm.jvm.Dump, which only IBM JVMs carry. It writes real
 * dumps of this JVM into the working directory: a heap dump through the HotSpot diagnostic
 * bean, a thread dump as text, and, for a system dump, the VM report that HotSpot's
 * diagnostic command VM.info gives.
 */
package com.ibm.jvm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.management.ObjectName;

import com.sun.management.HotSpotDiagnosticMXBean;

public class Dump {

	private Dump() {
	}

	private static File dumpFile(String kind, String extension) {
		String time = new SimpleDateFormat("yyyyMMdd.HHmmss").format(new Date());
		String name = kind + "." + time + "." + ProcessHandle.current().pid() + extension;
		return new File(System.getProperty("user.dir"), name);
	}

	public static void HeapDump() {
		File file = dumpFile("heapdump", ".hprof");
		try {
			ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class)
					.dumpHeap(file.getAbsolutePath(), true);
		} catch (IOException e) {
			throw new RuntimeException("HeapDump failed: " + e.getMessage(), e);
		}
	}

	public static void JavaDump() {
		StringBuilder text = new StringBuilder();
		text.append("Java dump of process ").append(ProcessHandle.current().pid())
				.append(" at ").append(new Date()).append("\n\n");
		for (ThreadInfo info : ManagementFactory.getThreadMXBean().dumpAllThreads(true, true)) {
			text.append(info.getThreadName()).append(" state=").append(info.getThreadState()).append('\n');
			for (StackTraceElement element : info.getStackTrace()) {
				text.append("\tat ").append(element).append('\n');
			}
			text.append('\n');
		}
		write(dumpFile("javacore", ".txt"), text.toString());
	}

	public static void SystemDump() {
		String report;
		try {
			ObjectName diagnostics = new ObjectName("com.sun.management:type=DiagnosticCommand");
			report = (String) ManagementFactory.getPlatformMBeanServer().invoke(diagnostics, "vmInfo",
					new Object[] { null }, new String[] { String[].class.getName() });
		} catch (Exception e) {
			throw new RuntimeException("SystemDump failed: " + e.getMessage(), e);
		}
		write(dumpFile("core", ".dmp"), report);
	}

	private static void write(File file, String text) {
		try (Writer out = new FileWriter(file)) {
			out.write(text);
		} catch (IOException e) {
			throw new RuntimeException("Writing " + file + " failed: " + e.getMessage(), e);
		}
	}
}
