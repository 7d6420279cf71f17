/*
 * Exposes a "log level" console command that reads and changes the per-bundle thresholds held by
 * LogLevelControl. A ServiceTracker watches for the CommandRegistry service: when one appears the
 * handler is registered with it, and when it leaves or cleanup runs the handler is deregistered,
 * with the returned Command kept as the sign that registration is live. The inner handler takes
 * zero, one or two arguments and acts only on bundles the level control already knows.
 */
package com.ibm.jtc.cortex.logger;

import com.ibm.jtc.cortex.api.command.Command;
import com.ibm.jtc.cortex.api.command.CommandHandler;
import com.ibm.jtc.cortex.api.command.CommandRegistry;
import com.ibm.jtc.cortex.api.command.DuplicateCommandException;
import com.ibm.jtc.cortex.api.command.NoSuchCommandException;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

class LogLevelCommandsImpl implements ServiceTrackerCustomizer  {

	LogLevelControl llc;
	private static final String commandGroupName = "log";
	private ServiceTracker tracker;
	private BundleContext context;
	private LogLevel loglevelCommand;
	private LoggerTracker logger; 
	private CommandRegistry registry;
	/**
	 * Non-null only while the handler is registered with registry; deregisterCommands clears it so
	 * a second call does nothing.
	 */
	private Command command;
	
	public LogLevelCommandsImpl(BundleContext context, LoggerTracker logger, LogLevelControl llc)
	{
		this.context = context;
		this.logger = logger;
		/* Track instances of the CommandRegistry service */
		tracker = new ServiceTracker(context, CommandRegistry.class.getName(), this);
		this.llc = llc;
		loglevelCommand = new LogLevel();
		// open() may call addingService at once if a registry already exists, so loglevelCommand
		// and llc must be set before this line.
		tracker.open();
	}
		
	public void cleanup() {
		// Deregister while the tracked registry is still held, then close the tracker; close may
		// call removedService, whose deregistration is skipped because command is already null.
		deregisterCommands();
		tracker.close();
	}
	
	public Object addingService(ServiceReference reference)
	{
		CommandRegistry registry = (CommandRegistry) context.getService(reference);
		// Only the most recently added registry is kept, and the command is registered with that
		// one.
		this.registry = registry;
		
		/* Found a command registry - so register the command handlers */
		registerCommands();
		
		// Returning the registry makes the tracker keep tracking it and hand it back to
		// removedService.
		return registry;
	}
	
	public void modifiedService(ServiceReference reference, Object service)
	{	
	}
	
	public void removedService(ServiceReference reference, Object service)
	{
		CommandRegistry registry = (CommandRegistry) service;
		/* Command registry is going away - so deregister the command handlers */
		deregisterCommands();		
		// Releases the service reference obtained in addingService.
		context.ungetService(reference);
	}
	
	private void registerCommands()
	{
		try {
			// If registration throws, command stays null and later deregistration is skipped.
			command = registry.registerCommand(commandGroupName, loglevelCommand.getName(), loglevelCommand);
		} catch (IllegalArgumentException e) {
			logger.log(LogService.LOG_ERROR, "IllegalArgumentException received by LogLevelCommandImpl on register", e);
		} catch (DuplicateCommandException e) {
			logger.log(LogService.LOG_ERROR, "DuplicateCommandException received by LogLevelCommandImpl on register", e);
		}
	}
	
	private void deregisterCommands() 
	{
		if (command!=null) {
			try {
				registry.deregisterCommand(command);
			} catch (NoSuchCommandException e) {
				logger.log(LogService.LOG_ERROR, "NoSuchCommandException when deregistering command.",e);
			}
			command = null;
		}
	}
	
	
	private class LogLevel implements CommandHandler
	{
		private static final String commandName = "level";
		
		public String getGroup()
		{
			return commandGroupName;
		}
		
		public String getName()
		{
			return commandName;
		}
		
		public String executeCommand(Command command, String[] args)
		{
			String bundleNames[] = llc.getBundleNames();
			StringBuffer out = new StringBuffer();
			
			logger.log(LogService.LOG_DEBUG, "CommandLineWorker processing loglevel command");
			
			// With no bundles known every form of the command gets the same reply; with more than
			// two arguments the reply is empty.
			if ((bundleNames!=null) && (bundleNames.length!=0)) {
				if (args.length==0) {
					/* List all bundles and their log levels */
					out.append("Bundle, LogLevel\n\n");
					for (int n=0; n<bundleNames.length; n++) {
						out.append(bundleNames[n]+", "+llc.getBundleLoggerHandle(bundleNames[n]).getLogLevel()+"\n");
					}
				} else if (args.length==1) {
					/* List the bundles log level */
					BundleLoggerHandle handle = null;
					String bundleName = args[0];
					
					// The name is matched against the known list before calling
					// getBundleLoggerHandle, because that call creates a handle for any name it
					// hasn't seen.
					for (int n=0; n<bundleNames.length; n++) {
						if (bundleNames[n].equals(bundleName)) {
							handle = llc.getBundleLoggerHandle(bundleNames[n]);
							break;
						}
					}
					if (handle!=null) {
						out.append(bundleName+", "+handle.getLogLevel()+"\n");
					} else {
						out.append("The bundle `"+bundleName+"' not found.\n");
					}
				} else if (args.length==2) {
					/* Set a new log level */
					BundleLoggerHandle handle = null;
					String bundleName = args[0];

					for (int n=0;n<bundleNames.length; n++) {
						if (bundleNames[n].equals(bundleName)) {
							handle = llc.getBundleLoggerHandle(bundleName);
							break;
						}
					}
					
					if (handle==null) {
						out.append("The bundle `"+bundleName+"' was not found.\n");
					} else {
						try {
							int loglevel = Integer.parseInt(args[1]);
							// Accepts 0 to LOG_DEBUG (4); 0 silences the bundle, and for example 3
							// passes errors, warnings and info but drops debug.
							if (loglevel >= 0 && loglevel<=LogService.LOG_DEBUG) {
								out.append("Changing log level of `"+bundleName+"' "+ " from " + handle.getLogLevel()+ " to " +loglevel+"\n");
								
								// The change is logged before the handle is updated, so the
								// message still reads the old level.
								if (logger.shouldLog(LogService.LOG_INFO)) {
									logger.log(LogService.LOG_INFO, "Changing log level of `"+bundleName+"' "+ " from "
											+ handle.getLogLevel()+ " to " + loglevel);
								}
							
								handle.setLogLevel(loglevel);
								
							} else {
								out.append("The string `"+args[1]+"' is not a valid log level\n");
							}
						} catch (NumberFormatException e) {
							out.append("The string `"+args[1]+"' is not a valid log level.\n");
						}
						
					}
				}
			} else {
				return "No bundle log levels registered.\n"; 
			}
			return out.toString();	
		}

		public String getDescription(Command command)
		{
			return "show and set bundle log levels.";
		}
		
		public String getHelp(Command command,String[] args)
		{
			return "Use \"log level\" with no parameters to list the OSGi bundles and their\n" +
					"existing log levels. \"log level\" followed by a bundle name will list\n" +
					"just that bundles log level. To set a bundle's log level, enter log level\n" +
					"with the name of the bundle and the log level to set it to.\n" +
					"For example \"log level com.ibm.micro 4\".\n";
		}
		
		public String getParametersDescription(Command command)
		{
			return "[bundle] [log level]";
		}
	}
	
}
