package com.ibm.jtc.cortex.heapdumplauncher;

import com.ibm.jtc.cortex.cliconsole.CmdLine;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Takes a host, a PID and an optional properties file, resolves the console port, and runs the CLI
 * heapdump command with its output captured in the log.
 */
public class HeapdumpLauncher {
	
	private static final String HOSTNAME_PROPERTY_PREFIX = "aggregatorhost";
	private static final String PORT_PROPERTY_PREFIX = "consoleport";

	private static final String HEAPDUMP_COMMAND = "heapdump ";
	
	private static final int DEFAULT_PORT = 4321;
	
	private static final String DEFAULT_LOG_DIR = "C:\\temp";
	private static final int DEFAULT_LOG_LEVEL = HeapDumpLogger.ERROR;
	private static final int DEFAULT_LOG_FILE_SIZE = 5; // In MB
	
	/**
	 * Starts on stdout at INFO so config-loading messages are visible before initLog switches to
	 * the configured directory and level.
	 */
	private static final HeapDumpLogger logger = new HeapDumpLogger(HeapDumpLogger.INFO);
	
	/**
	 * Requests a heapdump of the given process through the CLI console.
	 */
	public static void main (String[] args) {
		
		// Exactly two or three arguments are accepted.
		if ((args.length < 2) || (args.length > 3)) {
			logger.log("Usage: [Hostname] [PID] [Optional Config File]", HeapDumpLogger.INFO);
			System.exit(1);
		}
		
		// For "host:port" only the host part is kept, and the port comes from the config. Text
		// with more than one colon is used whole.
		String[] temp = args[0].split(":");
		String hostname;
		if (temp.length == 2) {
			hostname = temp[0];
		} else {
			hostname = args[0];
		}
		
		// A non-numeric PID throws NumberFormatException, which is not caught.
		int pid = Integer.parseInt(args[1]);

		Properties configProperties;
		if (args.length == 3) {
			configProperties = loadConfig(args[2]);
		} else {
			configProperties = new Properties();
		}
		
		// Runs before getPort so the port lookup messages go to the configured log.
		initLog(configProperties);
		
		int hostPort = getPort(configProperties, hostname);
		
		logger.log("Arguments Provided: " + args[0] + ", " + args[1] + (args.length == 3 ? (", " + args[2]) : ""), HeapDumpLogger.INFO);
		
		//Drop into simple CLIConsole
		System.setProperty("com.ibm.jtc.cortex.cli.port", hostPort + "");
		System.setProperty("com.ibm.jtc.cortex.cli.host", hostname);
		
		// Build up CLI command
		String[] cliArgs = new String[1];
		// For example "heapdump 1234".
		cliArgs[0] = HEAPDUMP_COMMAND + pid;  
		
		boolean captureOutput = false;
		try {
			// Output is captured only when the level is not NONE. At ERROR only System.err is
			// redirected.
			if (logger.getLevel() != HeapDumpLogger.NONE) {
				// Log CLI output
				captureOutput = true;
				logger.hijackSystemOutputStreams();
				logger.log("Executing command: " + cliArgs[0], HeapDumpLogger.INFO);
			}
			
			CmdLine.main(cliArgs);
		} catch (Error e) {
			logger.log(e.toString(), HeapDumpLogger.ERROR);
		} finally {
			if (captureOutput) {
				logger.restoreSystemOutputStreams();
			}
		}
	}
	
	/**
	 * @param configProperties The configuration file
	 * @param hostname The hostname to look up
	 * @return The port that is used by the aggreator on the host provided
	 */
	private static int getPort(Properties configProperties, String hostname) {
		
		// Check to see if there is a port defined for the host specified
		String tempHost;
		// Checks aggregatorhost1, aggregatorhost2 and so on, stopping at the first missing index,
		// so the numbering must have no gaps. A match at index n reads consoleportn. Example:
		// aggregatorhost2=Srv1.lab with consoleport2=5000 gives 5000 for host srv1.
		int matchedHost = 0;
		
		do {
			matchedHost++;
			tempHost = configProperties.getProperty(HOSTNAME_PROPERTY_PREFIX + matchedHost);
		} while ((tempHost != null) && (!stripHostname(tempHost).equals(stripHostname(hostname))));
		
		if (tempHost == null) {
			// there is no host specific property
			logger.log("No Host Specific Port Provided, Using Default '" + DEFAULT_PORT + "'", HeapDumpLogger.INFO);
			return DEFAULT_PORT;
		} else {
			String hostPortString = configProperties.getProperty(PORT_PROPERTY_PREFIX + matchedHost);
			if (hostPortString == null) {
				// there is no port specified, use default port
				logger.log("No Host Specific Port Provided, Using Default '" + DEFAULT_PORT + "'", HeapDumpLogger.INFO);
				return DEFAULT_PORT;				
			} else {
				try {
					int hostPort = Integer.parseInt(hostPortString);
					logger.log("Host Specific Port '" + hostPort + "' Provided", HeapDumpLogger.INFO);
					return hostPort;
				} catch (NumberFormatException e) {
					// unable to parse port specified, use default port
					logger.log("Couldn't Parse Host Specific Port Provided '" + hostPortString + "', Using Default '" + DEFAULT_PORT + "'", HeapDumpLogger.ERROR);
					return DEFAULT_PORT;				
				}
			}					
		}
	}
	
	/**
	 * Sets up the configuration file
	 * @param configFileName The configuration file name
	 * @return The property file
	 */
	private static Properties loadConfig(String configFileName) {
	
		Properties configProperties = new Properties();
		
		// Load Config File
		File configFile = new File(configFileName);
		// An unreadable or missing file is logged and leaves the properties empty, so all defaults
		// apply.
		if (!configFile.canRead()) {
			if (!configFile.exists()) {
				logger.log("Config File '" + configFile.getAbsolutePath() + "' Doesn't Exist", HeapDumpLogger.ERROR);
			} else {
				logger.log("Config File '" + configFile.getAbsolutePath() + "' Not Readable", HeapDumpLogger.ERROR);
			}
		} else {
			try (FileInputStream configStream = new FileInputStream(configFile)) {
				configProperties.load(configStream);
			} catch (Exception e) {
				logger.log("Exception Caught While Loading Config File", HeapDumpLogger.ERROR);
				logger.log(e.toString(), HeapDumpLogger.ERROR);
			}
		}
	
		return configProperties;
	}
	
	/**
	 * Strips the hostname to remove everything from the first dot (if any) and
	 * force to lowercase
	 * 
	 * @param hostname The hostname to strip
	 * @return The stripped hostname
	 */
	private static String stripHostname(String hostname) {
		String strippedHostname;
		
		// Case when hostname is an IP address
		if (hostname.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
			return hostname;
		}
		
		// Strip hostname
		int indexOfDot = hostname.indexOf('.');
		if (indexOfDot < 0) {
			return hostname.toLowerCase();
		} else {
			strippedHostname = hostname.substring(0,indexOfDot);
			return strippedHostname.toLowerCase(); 
		}
	}
	
	/**
	 * @param configurationProperties The configuration property file
	 */
	private static void initLog(Properties configurationProperties) {
		logger.log("Started Loading Log Properties", HeapDumpLogger.INFO);
		String logOutputDir = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.logoutputdir");
		if (logOutputDir == null) {
			logger.log("Log Directory Not Provided, Using '" + DEFAULT_LOG_DIR + "'", HeapDumpLogger.INFO);
			logOutputDir = DEFAULT_LOG_DIR;
		}
		
		String logLevelString = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.loglevel");
		int logLevel;
		if (logLevelString == null) {
			logger.log("Log Level Not Provided, Using '" + DEFAULT_LOG_LEVEL + "'", HeapDumpLogger.INFO);
			logLevel = DEFAULT_LOG_LEVEL;
		} else {
			try {
				// Any integer is accepted with no range check.
				logLevel = Integer.parseInt(logLevelString);
			} catch (NumberFormatException e) {
				logger.log("Couldn't Parse Log Level Provided (" + logLevelString + "), Assuming '" + DEFAULT_LOG_LEVEL + "'", HeapDumpLogger.ERROR);
				logLevel = DEFAULT_LOG_LEVEL;
			}
		}
	
		String maxLogFileSizeString = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.maxlogfilesize");
		int maxLogFileSize;
		if (maxLogFileSizeString == null) {
			logger.log("Log File Size Not Provided, Using '" + DEFAULT_LOG_FILE_SIZE + "MB'", HeapDumpLogger.INFO);
			maxLogFileSize = DEFAULT_LOG_FILE_SIZE;
		} else {
			try {
				maxLogFileSize = Integer.parseInt(maxLogFileSizeString);
				logger.log("Log File Size '" + maxLogFileSize + "MB' Provided", HeapDumpLogger.INFO);
			} catch (NumberFormatException e) {
				logger.log("Couldn't Parse Log File Size '" + maxLogFileSizeString + " Provided, Using '" + DEFAULT_LOG_FILE_SIZE + "MB'", HeapDumpLogger.ERROR);
				maxLogFileSize = DEFAULT_LOG_FILE_SIZE;
			}
		}
		
		// convert size in MB to size in bytes
		maxLogFileSize = maxLogFileSize * 1024 * 1024; 
		
		logger.log("Finished Loading Log Properties: OutputDir='" + logOutputDir + "', LogLevel=" + logLevel, HeapDumpLogger.INFO);
		openLogFile(logOutputDir, logLevel, maxLogFileSize);
	}

	/**
	 * Open Log file
	 * 
	 * @param directory Directory in which to create log files in
	 * @param level The log level
	 * @param maxLogFileSize The maximum log file size
	 */
	private static void openLogFile(String directory, int level, int maxLogFileSize) {
		logger.log("Opening Log File In '" + directory + "'", HeapDumpLogger.INFO);
		// The level is set before setDir so the "Opening New Log File" message is filtered by the
		// new level.
		logger.setLevel(level);	
		File logdir = new File(directory);
		// A missing or unwritable directory falls back to DEFAULT_LOG_DIR, which is not checked
		// itself. If it cannot be opened, the logger uses System.out.
		if (!logdir.exists()) {
			// setDir comes before the message so the message lands in the newly opened log.
			logger.setDir(DEFAULT_LOG_DIR, maxLogFileSize);
			logger.log("Log output directory '" + directory + "' does not exist. Defaulting to '" + DEFAULT_LOG_DIR + "'.", HeapDumpLogger.ERROR);	
		} else if (!logdir.canWrite()) {
			logger.setDir(DEFAULT_LOG_DIR, maxLogFileSize);
			logger.log("Cannot write to log output directory '" + directory + "'. Defaulting to '" + DEFAULT_LOG_DIR + "'.", HeapDumpLogger.ERROR);
		} else {
			logger.setDir(directory, maxLogFileSize);
			logger.log("Finished Opening Log File", HeapDumpLogger.INFO);
		}
	}
}
