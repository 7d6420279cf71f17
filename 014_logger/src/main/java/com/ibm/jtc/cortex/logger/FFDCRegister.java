/*
 * Keeps one process-wide list of FFDC callbacks and, on request, runs each one into a timestamped
 * dump file, then optionally takes a system dump and exits the process. Each callback is held at
 * most once, and all three public operations synchronize on the singleton, so the list can't
 * change while a dump iterates it.
 */
package com.ibm.jtc.cortex.logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class FFDCRegister {
	
	public static final String ENABLE_SYSDUMP_PROPNAME = "com.ibm.jtc.cortex.logger.enablesysdump"; 
			
	private static final String WORKDIR_PROPERTY = "com.ibm.jtc.cortex.jvmaggregator.workdir";
	
	/**
	 * Read once at class load; if the property is unset the dump file's parent is null and the
	 * name resolves against the current directory.
	 */
	private static final String workDir = System.getProperty(WORKDIR_PROPERTY);
	
	private static FFDCRegister register = new FFDCRegister();
	
	private Vector callbacks = new Vector();
	
	private FFDCRegister() {
		
	}
	
	public static FFDCRegister getInstance() {
		
		return register;
	}
	
	public synchronized void registerCallback(FFDCCallback callback) {
		
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}
	
	public synchronized void deregisterCallback(FFDCCallback callback) {
		
		if (callbacks.contains(callback)) {
			callbacks.remove(callback);
		}
	}
	
	/**
	 * Start an FFDC dump and optionally shutdown.
	 * @param reason - the reason written at the top of the dump
	 * @param shutdown - true if the framework should be shutdown otherwise false
	 */
	public synchronized void performFFDC(String reason, boolean shutdown) {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date date = new Date(System.currentTimeMillis());
		// The millisecond timestamp keeps successive dumps from overwriting one another.
		File file = new File(workDir,"JVMAggregator-FFDC-"+sdf.format(date)+".txt");
		Iterator iter = callbacks.iterator();
		PrintStream out;
		
		try {
			out = new PrintStream(new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			/* Can't log to file so just use stderr */
			out = System.err;
		}
		
		out.println("Taking FFDC dump "+" - reason: `"+reason+"'");

		while (iter.hasNext()) {
			FFDCCallback callback = (FFDCCallback) iter.next();
			
			try {
				// A callback's failure is caught and its stack trace written into the dump, so one
				// broken callback doesn't stop the rest.
				callback.performFFDC(out);
			} catch (Throwable e) {
				
				out.println("Exception executing FFDC callback");
				e.printStackTrace(out);
			}
		}
		
		// Only a stream this method opened is closed; closing System.err would silence later error
		// output.
		if (out != System.err) {
			out.close();
		}
		
		if (shutdown) {
			
			// Any value of the property enables the system dump; the dump class is found
			// reflectively and each failure is ignored so the exit still happens.
			if (System.getProperty(ENABLE_SYSDUMP_PROPNAME)!=null) {
				
				try {
					Class dumpClass = Class.forName("com.ibm.jvm.Dump");
					
					Method dumpMethod = dumpClass.getMethod("SystemDump", null);
					
					dumpMethod.invoke(null, null);
					
				} catch (ClassNotFoundException e) {
					
				} catch (SecurityException e) {

				} catch (NoSuchMethodException e) {

				} catch (IllegalArgumentException e) {

				} catch (IllegalAccessException e) {

				} catch (InvocationTargetException e) {

				}
			}
			
			System.exit(23);
		}
	}
}
