/*
 * Formats OSGi log entries into single lines and writes them through a LogSwapper. As a
 * ServiceTracker of LogReaderService acting as its own customizer, it adds itself as a listener to
 * each reader service that appears and removes itself when the service goes or shutdown runs.
 * Entries from a bundle are first filtered by that bundle's level in LogLevelControl.
 */
package com.ibm.jtc.cortex.logger;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogEntry;
import org.osgi.service.log.LogListener;
import org.osgi.service.log.LogReaderService;
import org.osgi.util.tracker.ServiceTracker;

public class LogWriter extends ServiceTracker implements LogListener
{
	private static final String logServiceName = LogReaderService.class.getName();
	private LogSwapper out;
	private LogLevelControl logLevelControl;
	
	public LogWriter(BundleContext context, LogSwapper out)
	{
		super(context, logServiceName, null);
		logLevelControl = LogLevelControl.getLogLevelControl();
		this.out = out;
		open();
	}
	
	public void logged(LogEntry logEntry)
	{
		/* print the log message here */
		Bundle bundle = logEntry.getBundle();
		// Entries with no bundle bypass the filter; for the rest the lookup also registers the
		// bundle at the default level if unseen.
		if (bundle != null && !logLevelControl.shouldLog(logEntry.getLevel(), bundle)) {
			return;
		}
		
		StringBuffer str = new StringBuffer(256);
		
		str.append(DateFormat.getDateTimeInstance().format(new Date(logEntry.getTime()))); str.append(": ");
		str.append(getLevelString(logEntry.getLevel()));
		str.append(" [");
		if (bundle != null)
			str.append(bundle.getBundleId());
		str.append("] ");
		str.append(logEntry.getMessage());
		if (logEntry.getServiceReference() != null) {
			// A line looks like "<date time>: Error [12] message {service.id=5} ", with the braces
			// part only when the entry names a service.
			str.append(" {service.id="); str.append(logEntry.getServiceReference().getProperty("service.id")); str.append("} ");
		}
		Throwable excp = logEntry.getException();
		out.println(str.toString());
		if (excp != null) {
			CharArrayWriter caw = new CharArrayWriter();
			excp.printStackTrace(new PrintWriter(caw));
			// The stack trace goes out as one more println, so it counts against the same
			// file-size allowance as the message line.
			out.println(caw.toString());
		}
	}
	
	public synchronized Object addingService(ServiceReference reference)
	{
		LogReaderService service = (LogReaderService)(context.getService(reference));
		if (service != null)
			service.addLogListener(this);
		// A null return tells the tracker not to track this reference.
		return service;
	}
	
	public synchronized void removedService(ServiceReference reference, Object service)
	{
		((LogReaderService)(service)).removeLogListener(this);
		context.ungetService(reference);
	}
	
	public synchronized void shutdown()
	{
		Object[] services = getServices();
		
		if (services != null) {
			for (int cnt = 0; cnt < services.length; cnt++)
				if (services[cnt] != null)
					((LogReaderService)(services[cnt])).removeLogListener(this);
		}
		close();
	}
	
	public static String getLevelString(int level)
	{
		switch (level)
		{
			case 1:  return "Error";
			case 2:  return "Warning";
			case 3:  return "Info";
			case 4:  return "Debug";
		}
		return "Unknown";
	}
}
