/*
 * Routes log calls through a per-bundle level filter, then to the framework's LogService when one
 * is tracked, or else to formatted lines on a PrintStream. Every log overload first checks the
 * bundle's handle and drops filtered levels. It then prefixes the message with the quoted current
 * thread name and asks the tracker for a service, choosing the service or printOut.
 */
package com.ibm.jtc.cortex.logger;

import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;

public class LoggerTracker extends ServiceTracker implements LogService{
	
	private PrintStream out;
	/**
	 * Used as the source reference by the overloads that take no ServiceReference; stays null
	 * unless given to the constructor or to setServiceReference.
	 */
	private ServiceReference serviceReference = null;
	private static final String logServiceName = "org.osgi.service.log.LogService";
	/**
	 * Shared by all instances and not thread-safe, so printOut locks on it while formatting.
	 */
	private static final DateFormat dateFormatter = DateFormat.getDateTimeInstance();

	private LogLevelControl logLevelControl = LogLevelControl.getLogLevelControl();

	private BundleLoggerHandle handle;

	public LoggerTracker(BundleContext context, PrintStream out) {
		super(context, logServiceName, null);
		handle = logLevelControl.getBundleLoggerHandle(context);
		this.out = out;
		// Tracking starts here; before open, getService returns null and all output would go to
		// the stream.
		open();
	}
	
	public LoggerTracker(BundleContext context, PrintStream out, ServiceReference sr) {
		super(context, logServiceName, null);
		handle = logLevelControl.getBundleLoggerHandle(context);
		this.out = out;
		this.serviceReference = sr;
		open();
	}
	
	private String getPrefix(){
		return new StringBuffer().append("\"").append(Thread.currentThread().getName()).append("\": ").toString();
	}

	public void log(int level, String message) {
		if(!handle.shouldLog(level)){
			return;
		}
		// For a thread named main and message x, this yields "main": x.
		message = new StringBuffer().append(getPrefix()).append(message).toString();
		LogService service = (LogService)getService();
		if(service != null){
			service.log(serviceReference, level, message);
		}
		else{
			printOut(serviceReference, level, message, null);
		}
	}

	public void log(int level, String message, Throwable exception) {
		if(!handle.shouldLog(level)){
			return;
		}
		message = new StringBuffer().append(getPrefix()).append(message).toString();
		LogService service = (LogService)getService();
		if(service != null){
			service.log(serviceReference, level, message, exception);
		}
		else{
			printOut(serviceReference, level, message, exception);
		}
	}

	public void log(ServiceReference sr, int level, String message) {
		if(!handle.shouldLog(level)){
			return;
		}
		message = new StringBuffer().append(getPrefix()).append(message).toString();
		LogService service = (LogService)getService();
		if(service != null){
			service.log(sr, level, message);
		}
		else{
			printOut(sr, level, message, null);
		}
	}

	public void log(ServiceReference sr, int level, String message, Throwable exception) {
		if(!handle.shouldLog(level)){
			return;
		}
		LogService service = (LogService)getService();
		message = new StringBuffer().append(getPrefix()).append(message).toString();
		if(service != null){
			service.log(sr, level, message, exception);
		}
		else{
			printOut(sr, level, message, exception);
		}
	}
	
	/**
	 * Writes the timestamp, a one-letter level, the reference if any and the quoted message on one
	 * line, then any stack trace; the method lock keeps lines and traces from the same instance
	 * from interleaving.
	 */
	private synchronized void printOut(ServiceReference sr, int level, String message, Throwable exception) {
		StringBuffer sb = new StringBuffer(message.length());
		synchronized(dateFormatter){
			sb.append(dateFormatter.format(new Date(System.currentTimeMillis())));
		}
		sb.append(' ');
		// A LOG_WARNING call prints W; a level outside the four LogService constants prints a
		// question mark.
		switch(level){
		case LogService.LOG_DEBUG:
			sb.append('D');
			break;
		case LogService.LOG_ERROR:
			sb.append('E');
			break;
		case LogService.LOG_INFO:
			sb.append('I');
			break;
		case LogService.LOG_WARNING:
			sb.append('W');
			break;
		default:
			sb.append('?');
		}
		sb.append(": ");
		if(sr != null){
			sb.append(sr.toString());
		}
		if (message != null) {
			sb.append("\"");
			sb.append(message);
			sb.append("\" ");
		}
		out.println(sb);
		if (exception != null) {
			exception.printStackTrace(out);
		}
	}
	
	public void setServiceReference(ServiceReference reference){
		this.serviceReference = reference;
	}
	
	/**
	 * Applies the same test as the log overloads, so false here means those calls would drop the
	 * message.
	 */
	public boolean shouldLog(int level){
		return handle.shouldLog(level);
	}

}
