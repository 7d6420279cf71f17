/*
 * Fetches one remote heapdump over FTP into a local output directory, runs the PrintDomTree
 * analysis on it, and saves the text output as an HTML page beside it. Settings come from an
 * optional properties file, with defaults for any that are missing, and are kept in static fields.
 * Any host can have its own FTP credentials and port. Each run, and each deletion request, first
 * calls init to read settings, open the log and prune old dumps and analyses. Only then does it
 * look up the host settings, transfer the dump and analyse it, and most failures on that path end
 * the JVM with exit code 1.
 */
package com.ibm.jtc.cortex.findrootslauncher;

import com.ibm.jvm.ras.findroots.PrintDomTree;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

public class FindRootsLauncher {

	/**
	 * Windows-style path; it is also the fallback whenever the configured log or output directory
	 * is missing or can't be used.
	 */
	private static final String DEFAULT_LOG_DIR = "C:\\temp";
	private static final int DEFAULT_LOG_LEVEL = 1;
	private static final int DEFAULT_LOG_FILE_SIZE = 5; // 5MB
	
	private static final String DEFAULT_OUTPUT_DIR = "C:\\temp";
	
	private static final String DEFAULT_FTP_USER = "anonymous";
	private static final String DEFAULT_FTP_PASSWORD = "anonymous";
	private static final int DEFAULT_FTP_PORT = 21;
	
	/**
	 * Used as hours: loadProperties multiplies the age by 3600, so 168 becomes 604800 seconds.
	 */
	private static final int DEFAULT_MAX_FILE_AGE = 168; // 7 * 24 hours
	/**
	 * In megabytes here; loadProperties scales the parsed value to bytes.
	 */
	private static final long DEFAULT_MAX_OUTPUT_DIR_SIZE = 500; // 500MB

	/**
	 * Appended to the full heapdump name, so HEAPDUMP.1.phd maps to HEAPDUMP.1.phd.analysis.html,
	 * and cleanup matches on this suffix.
	 */
	private static final String ANALYSIS_OUTPUT_FILE_EXTENSION = ".analysis.html";

	/**
	 * Cleanup only looks at files whose names start with this prefix.
	 */
	private static final String HEAPDUMP_FILE_PREFIX = "HEAPDUMP";
	private static final String HEAPDUMP_FILE_EXTENSION = ".phd";

	/**
	 * Wraps the redirected analysis text so a browser shows it preformatted.
	 */
	private static final String ANALYSIS_HTML_PREFIX = "<html><body><pre>";
	private static final String ANALYSIS_HTML_SUFFIX = "</pre></body></html>";
	
	/**
	 * A new object is made on each init call and read again by the host lookup in main.
	 */
	private static Properties configurationProperties;

	/**
	 * ftpSourcePort, ftpUser and ftpPassword are the global defaults; they only reach the transfer
	 * through the host fields below.
	 */
	private static int ftpSourcePort;

	private static String ftpUser;
	private static String ftpPassword;

	/**
	 * Set by loadHostSpecificFtpProperties for the requested host, each falling back to its global
	 * default; these are the values passed to transferFile.
	 */
	private static String hostFtpUser;
	private static String hostFtpPassword;
	private static int hostFtpPort;

	/**
	 * Each prefix takes a 1-based index, so ftphost1, ftpuser1, ftppassword1 and ftpport1 together
	 * describe one host.
	 */
	private static final String FTP_HOST_PROPERTY_PREFIX = "ftphost";
	private static final String FTP_USER_PROPERTY_PREFIX = "ftpuser";
	private static final String FTP_PASSWORD_PROPERTY_PREFIX = "ftppassword";
	private static final String FTP_PORT_PROPERTY_PREFIX = "ftpport";

	/**
	 * Created again by main and by deleteAnalysis before any other step logs.
	 */
	private static FindRootsLogger logger;
	private static String logOutputDir;
	private static int logLevel;
	/**
	 * Holds megabytes while it is parsed and bytes afterwards.
	 */
	private static int maxLogFileSize;

	private static String outputDir; // Base directory, files will be written to this directory

	/**
	 * Seconds since the epoch; cleanup removes analyses last modified before it, and zero turns
	 * age-based removal off.
	 */
	private static long minFileTimestamp;
	/**
	 * Bytes once loadProperties has run; a negative value turns size-based removal off.
	 */
	private static long maxOutputDirSize;
	
	/**
	 * Expects the source host, the remote heapdump path and an optional config file, and ends
	 * either after writing the analysis or through System.exit(1).
	 */
	public static void main(String[] args) {

		logger = new FindRootsLogger(FindRootsLogger.INFO);

		// Two or three arguments are accepted; anything else prints the usage line and exits.
		if( args.length>3 || args.length<2 ) {
			logger.log("Arguments: [Remote Host] [Remote Heapdump Path] [Optional Config File]", FindRootsLogger.INFO);
			System.exit(1);
		}

		String sourceHost = args[0];
		String ftpSourceFile = args[1];

		String configFile;
		if( args.length == 3 ) {
			configFile = args[2];
		} else {
			configFile = null;
		}

		// Prep
		init(configFile);
		logger.log("Arguments Provided: " + args[0] + ", " + args[1] + (args.length == 3 ? ", " + args[2] : ""), FindRootsLogger.INFO);
		// Must run after init, because a host with no matching entry falls back to the global FTP
		// values that loadProperties sets.
		loadHostSpecificFtpProperties(configurationProperties, sourceHost);
		// Exits before any transfer if PrintDomTree can't be loaded, so no dump is fetched that
		// could not be analysed.
		checkClassPath();

		// Do the stuff
		File transferredFile = transferFile(sourceHost, hostFtpPort, hostFtpUser, hostFtpPassword, ftpSourceFile, outputDir );
		analyseFile(transferredFile);

		logger.close();

	}

	/**
	 * Deletes the local analysis that matches a remote dump path; only the last name part is used,
	 * so /dumps/HEAPDUMP.1.phd maps to outputDir/HEAPDUMP.1.phd.analysis.html. Because init runs
	 * cleanup first, that file may already have been removed by age or size, in which case the
	 * "Doesn't Exist" message is logged.
	 */
	public static void deleteAnalysis(String remotePath, String configFile) {

		logger = new FindRootsLogger(FindRootsLogger.INFO);
		
		init(configFile);

		logger.log("Deletion Requested For Analysis Corresponding To '" + remotePath +"'", FindRootsLogger.INFO);
		String remoteFilename = new File(remotePath).getName();
		File localHeapdump = new File(outputDir + File.separatorChar + remoteFilename);
		File localAnalysis = getAnalysisFile(localHeapdump);

		logger.log("Deleting '" + localAnalysis.getAbsolutePath() + "'", FindRootsLogger.INFO);
		if( localAnalysis.delete() ) {
			logger.log("Deleted '" + localAnalysis.getAbsolutePath() + "'", FindRootsLogger.INFO);
		} else if( !localAnalysis.exists() ) {	
			logger.log("Couldn't Delete '" + localAnalysis.getAbsolutePath() + "', File Doesn't Exist", FindRootsLogger.INFO);			
		} else if( !localAnalysis.canWrite() ) {	
			logger.log("Couldn't Delete '" + localAnalysis.getAbsolutePath() + "', Incorrect Permissions", FindRootsLogger.INFO);			
		} else {
			logger.log("Couldn't Delete '" + localAnalysis.getAbsolutePath() + "'", FindRootsLogger.INFO);			
		}

	}

	/**
	 * The order matters: log settings are read before the log file is opened, and openLogFile uses
	 * maxLogFileSize from that step. outputDir, the age cutoff and the size limit are set before
	 * cleanupHeapdumpDirectory reads them.
	 */
	private static void init(String configFile) {

		configurationProperties = new Properties();
		if( configFile!=null ) {
			parseConfigFile(configFile, configurationProperties);
		}
		loadLogProperties(configurationProperties);
		openLogFile(logOutputDir, logLevel);
		loadProperties(configurationProperties);
		cleanupHeapdumpDirectory();

	}

	/**
	 * A missing or unreadable file, or a load exception, is only logged, so properties that were
	 * not loaded take their defaults later.
	 */
	private static void parseConfigFile(String file, Properties properties) {

		logger.log("Parsing Config File '" + file + "'", FindRootsLogger.INFO);
		File configFile = new File(file);

		if( !configFile.exists() ) {
			logger.log("Configuration file '" + configFile.getAbsolutePath() + "' doesn't exist", FindRootsLogger.INFO);
		} else if( !configFile.canRead() ) {
			logger.log("Can't read configuration file '" + configFile.getAbsolutePath() + "'", FindRootsLogger.INFO);
		} else {
			try (FileInputStream configStream = new FileInputStream(configFile)) {
				properties.load( configStream );
			} catch (Exception e) {
				logger.log("Exception caught loading configuration file", FindRootsLogger.INFO);
				logger.log(e.toString(), FindRootsLogger.INFO);
			}
		}

		logger.log("Finished Parsing Config File '" + file + "'", FindRootsLogger.INFO);

	}

	/**
	 * Fills logOutputDir, logLevel and maxLogFileSize. A missing or non-numeric level or size gets
	 * its default rather than an error.
	 */
	private static void loadLogProperties(Properties configurationProperties) {

		logger.log("Started Loading Log Properties", FindRootsLogger.INFO);

		logOutputDir = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.logoutputdir");
		if( logOutputDir==null ) {
			logger.log("Log Directory Not Provided, Using '" + DEFAULT_LOG_DIR + "'", FindRootsLogger.INFO);
			logOutputDir = DEFAULT_LOG_DIR;
		}

		String logLevelString = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.loglevel");
		if( logLevelString==null ) {
			logger.log("Log Level Not Provided, Using '" + DEFAULT_LOG_LEVEL + "'", FindRootsLogger.INFO);
			logLevel = DEFAULT_LOG_LEVEL;
		} else {
			try {
				logLevel = Integer.parseInt(logLevelString);
			} catch (NumberFormatException e) {
				logger.log("Couldn't Parse Log Level Provided (" + logLevelString + "), Assuming '" + DEFAULT_LOG_LEVEL + "'", FindRootsLogger.INFO);
				logLevel = DEFAULT_LOG_LEVEL;
			}
		}

		String maxLogFileSizeString = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.maxlogfilesize");
		if( maxLogFileSizeString==null ) {
			logger.log("Log File Size Not Provided, Using '" + DEFAULT_LOG_FILE_SIZE + "MB'", FindRootsLogger.INFO);
			maxLogFileSize = DEFAULT_LOG_FILE_SIZE;
		} else {
			try {
				maxLogFileSize = Integer.parseInt(maxLogFileSizeString);
				logger.log("Log File Size '" + maxLogFileSize + "MB' Provided", FindRootsLogger.INFO);
			} catch (NumberFormatException e) {
				logger.log("Couldn't Parse Log File Size '" + maxLogFileSizeString + " Provided, Using '" + DEFAULT_LOG_FILE_SIZE + "MB'", FindRootsLogger.INFO);
				maxLogFileSize = DEFAULT_LOG_FILE_SIZE;
			}
		}

		// Converts megabytes to bytes: the default 5 becomes 5 * 1024 * 1024 = 5242880.
		maxLogFileSize = maxLogFileSize * 1024 * 1024;

		logger.log("Finished Loading Log Properties: OutputDir='" + logOutputDir + "', LogLevel=" + logLevel, FindRootsLogger.INFO);

	}

	// Load properties from config file, replace missing ones with defaults
	private static void loadProperties(Properties configurationProperties) {

		// Each setting follows the same pattern: read the property, use the default if it is
		// absent or can't be parsed, and log which one applies.
		logger.log("Loading Main Properties", FindRootsLogger.INFO);

		outputDir = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.outputdir");
		if( outputDir==null ) {
			logger.log("Output Directory Not Provided, Using '" + DEFAULT_OUTPUT_DIR + "'", FindRootsLogger.INFO);
			outputDir = DEFAULT_OUTPUT_DIR;
		} else {
			logger.log("Output Directory (" + outputDir + ") Provided", FindRootsLogger.INFO);
		}

		// Test the output directory exists by trying to create it
		File outputDirFile = new File(outputDir);
		// mkdir creates only the last directory level; if it fails, outputDir switches to the
		// default.
		if( !outputDirFile.exists() ) {
			if( outputDirFile.mkdir() ) {
				logger.log("Created Output Directory '" + outputDirFile.getAbsolutePath() + "'", FindRootsLogger.INFO);			
			} else {
				logger.log("Couldn't Create Output Directory '" + outputDirFile.getAbsolutePath() + "', Using Default '" + DEFAULT_OUTPUT_DIR + "'", FindRootsLogger.INFO);
				outputDir = DEFAULT_OUTPUT_DIR;
			}
		}

		// Test the directory is writable
		int randomNumber = (int) (Math.random() * 10000);
		// Picks an unused name from 0 to 9999 so the write test never hits an existing file; the
		// test file is deleted again on success.
		File testFile = new File(outputDir + File.separatorChar + randomNumber );
		while(testFile.exists()) {
			randomNumber = (int) (Math.random() * 10000);
			testFile = new File(outputDir + File.separatorChar + randomNumber );
		}

		try {
			// A false return and an IOException are handled the same way, by switching to the
			// default directory.
			if( testFile.createNewFile()==false )  {
				logger.log("Output Directory Not Writeable, Using Default '" + DEFAULT_OUTPUT_DIR + "'", FindRootsLogger.INFO);
				outputDir = DEFAULT_OUTPUT_DIR;
			} else {
				testFile.delete();
			}
		} catch (IOException e1) {
			logger.log("Output Directory Not Writeable, Using Default '" + DEFAULT_OUTPUT_DIR + "'", FindRootsLogger.INFO);
			outputDir = DEFAULT_OUTPUT_DIR;
		}

		String sourcePortString = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.ftpport");
		if( sourcePortString==null ) {
			logger.log("FTP Port Not Provided, Using '" + DEFAULT_FTP_PORT + "'", FindRootsLogger.INFO);
			ftpSourcePort = DEFAULT_FTP_PORT;
		} else {
			try {
				ftpSourcePort = Integer.parseInt(sourcePortString);
				logger.log("FTP Port (" + ftpSourcePort + ") Provided", FindRootsLogger.INFO);
			} catch (NumberFormatException e) {
				logger.log("Couldn't Parse FTP Port Provided (" + sourcePortString + "), Using '" + DEFAULT_FTP_PORT + "'", FindRootsLogger.INFO);
				ftpSourcePort = DEFAULT_FTP_PORT;
			}
		}

		ftpUser = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.ftpuser");
		if( ftpUser==null ) {
			logger.log("FTP Username Not Provided, Using '" + DEFAULT_FTP_USER + "'", FindRootsLogger.INFO);
			ftpUser = DEFAULT_FTP_USER;
		} else {
			logger.log("FTP Username '" + ftpUser + "' Provided", FindRootsLogger.INFO);
		}

		ftpPassword = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.ftppassword");
		if( ftpPassword==null ) {
			logger.log("FTP Password Not Provided, Using '" + DEFAULT_FTP_PASSWORD + "'", FindRootsLogger.INFO);
			ftpPassword = DEFAULT_FTP_PASSWORD;
		} else {
			logger.log("FTP Password Provided", FindRootsLogger.INFO);
		}

		double maxFileAge;
		String maxFileAgeString = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.maxfileage");
		if( maxFileAgeString==null ) {
			logger.log("Maximum File Age Not Provided, Assuming '" + DEFAULT_MAX_FILE_AGE + "' seconds", FindRootsLogger.INFO);
			maxFileAge = DEFAULT_MAX_FILE_AGE;
		} else {
			try {
				maxFileAge = Double.parseDouble(maxFileAgeString);
				logger.log("Maximum File Age '" + maxFileAge + "'", FindRootsLogger.INFO);
			} catch (NumberFormatException e) {
				logger.log("Couldn't Parse Maximum File Age Provided (" + maxFileAgeString + "), Using " + DEFAULT_MAX_FILE_AGE, FindRootsLogger.INFO);
				maxFileAge = DEFAULT_MAX_FILE_AGE;
			}
		}

		// A negative age sets the cutoff to zero, and no file's modification time in seconds is
		// below zero.
		if( maxFileAge<0.0 ) {
			minFileTimestamp = 0;
			logger.log("Max File Age Negative, Not Deleting Files Due To Age", FindRootsLogger.INFO);
		} else {
			// Cutoff in epoch seconds: with the default 168 hours it is now minus 168 * 3600 =
			// 604800 seconds, so analyses older than seven days are pruned.
			minFileTimestamp = new Date().getTime()/1000 - (long) (maxFileAge * 60 * 60);
			logger.log("Max File Age '" + maxFileAge + "' Provided, Will Delete Analyses Older Than '" + new Date(minFileTimestamp * 1000).toString() + "'", FindRootsLogger.INFO);
		}

		String maxOutputDirSizeString = configurationProperties.getProperty("com.ibm.jtc.cortex.findrootslauncher.maxdirsize");
		if( maxOutputDirSizeString==null ) {
			logger.log("Maximum Output Directory Size Not Provided, Assuming '" + DEFAULT_MAX_OUTPUT_DIR_SIZE + "MB'", FindRootsLogger.INFO);
			maxOutputDirSize = DEFAULT_MAX_OUTPUT_DIR_SIZE;
		} else {
			try {
				maxOutputDirSize = Long.parseLong(maxOutputDirSizeString);
				logger.log("Maximum Output Directory Size '" + maxOutputDirSize + "MB' Provided", FindRootsLogger.INFO);
			} catch (NumberFormatException e) {
				logger.log("Couldn't Parse Max Output Dir Size Provided (" + maxOutputDirSizeString + "), Assuming '" + DEFAULT_MAX_OUTPUT_DIR_SIZE + "'", FindRootsLogger.INFO);
				maxOutputDirSize = DEFAULT_MAX_OUTPUT_DIR_SIZE;
			}
		}

		// Megabytes to bytes: the default 500 becomes 524288000.
		maxOutputDirSize = maxOutputDirSize * 1024 * 1024;

		logger.log("Finished Loading Main Properties", FindRootsLogger.INFO);

	}

	/**
	 * Scans ftphost1, ftphost2 and so on until an entry matches the host or an index has no entry,
	 * so numbering must not skip. Names are compared after stripHostname; for example, with
	 * ftphost1=alpha.lab and ftphost2=Beta, the host beta.dept matches index 2 and ftpuser2,
	 * ftppassword2 and ftpport2 are used.
	 */
	private static void loadHostSpecificFtpProperties(Properties configurationProperties, String host) {

		String strippedHostname = stripHostname(host);
		String tempHost;
		String tempStrippedHostname;

		int matchedHost = 0;
		do {
			matchedHost++;
			tempHost = configurationProperties.getProperty(FTP_HOST_PROPERTY_PREFIX+matchedHost);
			if( tempHost==null ) {
				break;
			} else {
				tempStrippedHostname = stripHostname(tempHost);				
			}
		} while( strippedHostname.equals(tempStrippedHostname)==false );

		// A null tempHost means the scan ran out of entries without a match.
		if( tempHost==null ) {

			logger.log("No Specific Configuration Provided For '"+host+"', Using Defaults", FindRootsLogger.INFO);
			hostFtpUser = ftpUser;
			hostFtpPassword = ftpPassword;
			hostFtpPort = ftpSourcePort;

		} else {

			hostFtpUser = configurationProperties.getProperty(FTP_USER_PROPERTY_PREFIX+matchedHost);
			if( hostFtpUser==null ) {
				logger.log("No Specific Username Provided For '"+host+"', Using Default ("+ftpUser+")", FindRootsLogger.INFO);
				hostFtpUser = ftpUser;
			} else {
				logger.log("Specific Username ("+hostFtpUser+") Provided For '"+host+"'", FindRootsLogger.INFO);				
			}

			hostFtpPassword = configurationProperties.getProperty(FTP_PASSWORD_PROPERTY_PREFIX+matchedHost);
			if( hostFtpPassword==null ) {
				logger.log("No Specific Password Provided For '"+host+"', Using Default", FindRootsLogger.INFO);
				hostFtpPassword = ftpPassword;
			} else {
				logger.log("Specific Password Provided For '"+host+"'", FindRootsLogger.INFO);
			}

			String hostFtpPortString = configurationProperties.getProperty(FTP_PORT_PROPERTY_PREFIX+matchedHost);
			if( hostFtpPortString==null ) {
				logger.log("No Specific Port Provided For '"+host+"', Using Default ("+ftpSourcePort+")", FindRootsLogger.INFO);				
				hostFtpPort = ftpSourcePort;
			} else {
				try {
					hostFtpPort = Integer.parseInt(hostFtpPortString);
					logger.log("Specific Port ("+hostFtpPort+") Provided For '"+host+"'", FindRootsLogger.INFO);					
				} catch( NumberFormatException e ) {
					logger.log("Couldn't Parse Port Provided For '"+host+"', Using Default ("+ftpSourcePort+")", FindRootsLogger.INFO);					
					hostFtpPort = ftpSourcePort;
				}
			}
		}

	}

	/**
	 * The level is set before the directory, and a missing or unwritable directory falls back to
	 * the default output directory, not the default log directory.
	 */
	private static void openLogFile(String directory, int level) {

		logger.log("Opening Log File In '" + directory + "'", FindRootsLogger.INFO);
		logger.setLevel(level);

		File logdir = new File(directory);
		if( !logdir.exists() ) {
			logger.setDir(DEFAULT_OUTPUT_DIR, maxLogFileSize);
			logger.log("Log output directory '" + directory + "' does not exist. Defaulting to '" + DEFAULT_OUTPUT_DIR + "'.", FindRootsLogger.ERROR);
		} else if( !logdir.canWrite() ) {
			logger.setDir(DEFAULT_OUTPUT_DIR, maxLogFileSize);
			logger.log("Cannot write to log output directory '" + directory + "'. Defaulting to '" + DEFAULT_OUTPUT_DIR + "'.", FindRootsLogger.ERROR);
		} else {
			logger.setDir(directory, maxLogFileSize);
			logger.log("Finished Opening Log File", FindRootsLogger.INFO);
		}

	}

	private static void checkClassPath() {

		logger.log("Checking Class Path", FindRootsLogger.INFO);
		try {
			Class.forName("com.ibm.jvm.ras.findroots.PrintDomTree");
			logger.log("Found com.ibm.jvm.ras.findroots.PrintDomTree On Classpath", FindRootsLogger.INFO);			
		} catch (ClassNotFoundException e1) {
			logger.log("Can't find required classes, svcdump.jar doesn't appear to be on your classpath (" + System.getProperty("java.class.path") + ")", FindRootsLogger.ERROR);
			System.exit(1);
		}
		logger.log("Finished Checking Class Path", FindRootsLogger.INFO);

	}

	/**
	 * Makes sure the destination directory exists and refuses to run if the dump or its analysis
	 * is already there locally. It then transfers the dump and exits the JVM on any of these
	 * failures.
	 */
	private static File transferFile(String sourceHost, int sourcePort, String user, String pass, String sourceFile, String destinationDir) {

		logger.log("Starting File Transfer '" + user + "@" + sourceHost + "/" + sourceFile +"'", FindRootsLogger.INFO);

		// Check the destination exists and is a directory
		File directoryCheck = new File(outputDir);
		if( !directoryCheck.exists() ) {
			logger.log("Destination Directory '" + directoryCheck.getAbsolutePath() + "' Doesn't Exist, Attempting To Create", FindRootsLogger.INFO);
			if( directoryCheck.mkdir() ) {
				logger.log("Created Directory '" + directoryCheck.getAbsolutePath() + "'", FindRootsLogger.INFO);
			} else {
				logger.log("Couldn't Create Directory '" + directoryCheck.getAbsolutePath() + "', Exiting", FindRootsLogger.ERROR);
				System.exit(1);
			}
		} else if( !directoryCheck.isDirectory() ) {
			logger.log("Destination Directory '" + outputDir + "' Isn't A Directory, Exiting", FindRootsLogger.ERROR);
			System.exit(1);			
		}

		// Check that the destination file isn't local
		File tempFile = new File(sourceFile);
		String sourceFileShortName = tempFile.getName();
		File destinationFile = new File(destinationDir + File.separatorChar + sourceFileShortName);
		// Ending here leaves an existing local dump as it is instead of overwriting it or
		// analysing it again.
		if( destinationFile.exists() ) {
			logger.log("Heapdump File Exists Locally, Cancelling Analysis", FindRootsLogger.INFO);
			System.exit(1);
		}

		// Check the heapdump output doesn't exist locally
		File analysisFile = getAnalysisFile(destinationFile);
		if( analysisFile.exists() ) {
			logger.log("Analysed File Already Exists, Cancelling Analysis", FindRootsLogger.INFO);
			System.exit(1);			
		}
		
		// Transfer the file
		HeapdumpTransfer ftpTransfer = new HeapdumpTransfer(logger, sourceHost, sourcePort, user, pass);
		File transferredFile = ftpTransfer.transferFile(sourceFile, destinationFile);

		// Double check file transferred okay
		if( transferredFile==null ) {
			logger.log("HeapdumpTransfer Returned Null, Exiting", FindRootsLogger.ERROR);
			System.exit(1);
		}

		logger.log("File Transfer Finished", FindRootsLogger.INFO);
		return transferredFile;

	}

	/**
	 * Writes the analysis to the matching .analysis.html file and skips the work if that file
	 * already exists.
	 */
	private static void analyseFile(File heapdumpFile) {

		logger.log("Starting File Analysis '" + heapdumpFile + "'", FindRootsLogger.INFO);

		File outputFile = getAnalysisFile(heapdumpFile);

		try {
			if( outputFile.exists() ) {
				logger.log("Output File '" + outputFile.getAbsolutePath() + "' Already Exists, HeapDump Already Analysed", FindRootsLogger.INFO);
			} else {

				String[] findRootsArgs = new String[1];
				findRootsArgs[0] = heapdumpFile.getAbsolutePath();

				logger.log("Requesting FindRoots Analysis For '" + heapdumpFile.getAbsolutePath() + "'", FindRootsLogger.INFO);

				// PrintDomTree.main writes its results to the standard streams, so both are saved
				// here and pointed at the output file for the duration of the call.
				PrintStream backupOut = System.out;
				PrintStream backupErr = System.err;

				PrintStream outputStream = new PrintStream(new FileOutputStream(outputFile));
				logger.log("Opened Output File '" + outputFile.getAbsolutePath() + "'", FindRootsLogger.INFO);

				outputStream.println(ANALYSIS_HTML_PREFIX);

				System.setOut(outputStream);
				System.setErr(outputStream);

				try {
					PrintDomTree.main(findRootsArgs);
				} finally {
					System.setOut(backupOut);
					System.setErr(backupErr);

					// The closing tags are written after the streams are restored, using the file
					// stream directly.
					outputStream.println(ANALYSIS_HTML_SUFFIX);

					outputStream.flush();
					outputStream.close();
				}
				logger.log("Heapdump Analysis Written To '" + outputFile.getAbsolutePath() + "'", FindRootsLogger.INFO);

			}
		} catch (FileNotFoundException e) {
			logger.log("Error opening '" + outputFile.getAbsolutePath() + "'", FindRootsLogger.ERROR);
			logger.log(e.toString(), FindRootsLogger.ERROR);
		}

		logger.log("Finished Analysing '" + heapdumpFile.getAbsolutePath() + "'", FindRootsLogger.INFO);

	}

	/**
	 * Removes every matching .phd file, and each analysis older than the age cutoff. If the
	 * remaining analyses still exceed the size limit, it deletes the oldest first until they fit.
	 */
	private static void cleanupHeapdumpDirectory() {

		logger.log("Starting Cleanup Of Heapdump Directory '" + outputDir + "'", FindRootsLogger.INFO);
		logger.log("Minimum Timestamp: " + minFileTimestamp, FindRootsLogger.INFO);
		logger.log("Maximum Directory Size: " + maxOutputDirSize, FindRootsLogger.INFO);

		File dir = new File(outputDir);
		FilenameFilter filter = new FilenameFilter() {

			public boolean accept(File dir, String fileName) {
				if( fileName.startsWith(HEAPDUMP_FILE_PREFIX) && (fileName.endsWith(ANALYSIS_OUTPUT_FILE_EXTENSION) || fileName.endsWith(HEAPDUMP_FILE_EXTENSION) ) ) {
					return true;
				}
				return false;
			}
		};
		// list returns null when the directory is missing or can't be read, and that case is
		// treated as an empty directory.
		String[] fileList = dir.list(filter);
		if( fileList==null ) {
			fileList = new String[0];
		}
		long sumFileSizes = 0;
		ArrayList files = new ArrayList();
		for (int i=0;i<fileList.length; i++) {
			File tempFile = new File(dir.getAbsolutePath() + File.separatorChar + fileList[i]);
			// Dumps are removed whatever their age, since only their analyses are kept;
			// lastModified is in milliseconds, so it is divided by 1000 to compare with the cutoff
			// in seconds.
			if( tempFile.getName().endsWith(HEAPDUMP_FILE_EXTENSION) || tempFile.lastModified() / 1000 < minFileTimestamp ) {
				if( tempFile.delete() ) {
					logger.log("Deleted '" + tempFile.getAbsolutePath() + "'", FindRootsLogger.INFO);
				} else {
					logger.log("Couldn't Delete '" + tempFile.getAbsolutePath() + "'", FindRootsLogger.INFO);
				}
			} else {
				sumFileSizes += tempFile.length();
				files.add(tempFile);
			}
		}

		if( maxOutputDirSize>=0 ) {
			// Sorting by modification time puts the oldest analyses first, so they are the first
			// deleted.
			Collections.sort(files, new Comparator() {

				public int compare(Object object1, Object object2) {
					File file1 = (File) object1;
					File file2 = (File) object2;
					if( file1.lastModified() < file2.lastModified() ) {
						return -1;
					} else if( file1.lastModified() > file2.lastModified() ) {
						return 1;
					} else {
						return 0;
					}
				}
			});

			Iterator iterator = files.iterator();
			// For example, with a 500 MB limit and 600 MB of analyses, the oldest files are
			// deleted until the sum is at most 524288000 bytes or no files remain.
			while(sumFileSizes > maxOutputDirSize && iterator.hasNext()) {
				File deleteFile = (File) iterator.next();
				long deletedFileSize = deleteFile.length();
				if( deleteFile.delete() ) {
					// The size is subtracted only when the delete works, so a file that can't be
					// deleted still counts and the next oldest is tried.
					sumFileSizes -= deletedFileSize;
					logger.log("Deleted Heapdump Analysis '" + deleteFile.getAbsolutePath() + "'", FindRootsLogger.INFO);
				} else {
					logger.log("Couldn't Delete Heapdump Analysis '" + deleteFile.getAbsolutePath() + "'", FindRootsLogger.INFO);
				}
			}
		}

		logger.log("Finished Cleanup Of Heapdump Directory", FindRootsLogger.INFO);

	}

	/**
	 * The result always lies in outputDir, whatever directory the given heapdump is in, because
	 * only its name is used.
	 */
	private static File getAnalysisFile(File heapdumpFile) {

		return new File(outputDir + File.separatorChar + heapdumpFile.getName() + ANALYSIS_OUTPUT_FILE_EXTENSION);

	}

	private static String stripHostname(String hostname) {

		// Four dot-separated groups of one to three digits are returned unchanged. Any other name
		// is cut at its first dot and lowercased, so Alpha.dept.local becomes alpha.
		if( hostname.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}") ) {
			return hostname;
		}

		int indexOfDot = hostname.indexOf('.');
		if( indexOfDot < 0 ) {
			return hostname.toLowerCase();
		}

		String strippedHostname = hostname.substring(0, indexOfDot);

		return strippedHostname.toLowerCase();

	}

}
