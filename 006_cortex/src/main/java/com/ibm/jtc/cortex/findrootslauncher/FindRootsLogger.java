package com.ibm.jtc.cortex.findrootslauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

/**
 * Writes timestamped log lines to System.out or to one of NUM_LOG_FILES files in a directory, and
 * moves to another file once the bytes counted pass maxSize.
 */
public class FindRootsLogger {
	
	private static final String DEFAULT_LOG_FILENAME = "log";
	private static final String DEFAULT_LOG_FILE_EXTENSION = "txt";
	private static final int NUM_LOG_FILES = 2;
	private static final boolean APPEND_TO_LOG = true;
	private static final boolean AUTO_FLUSH_LOG = true;
		
	public static final int NONE = 0;
	public static final int ERROR = 1;
	public static final int INFO = 2;
	
	boolean outputIsSysOut = false;
	
	private PrintStream output;			// Where the log messages are printed
	private int logLevel;				// The log level
	private long maxSize;   			// Maximum size of log
	private long fileSize;				// The current size of log
	private String outputDir;			// Directory of Log
	
	/**
	 * With "stdout" and a maxSize of 0, every logged line pushes fileSize past the limit, so
	 * openFile runs before each print and picks System.out again.
	 */
	public FindRootsLogger(int logLevel) {
		this("stdout", 0, logLevel);
	}
	
	public FindRootsLogger(String outputDir, long maxSize, int logLevel) {
			this.logLevel = logLevel;
			this.maxSize = maxSize;
			this.outputDir = outputDir;
			openFile();
	}
	
	/** Logs message for given level 
	 * @param message The String containing the log message
	 * @param level The log level
	 */
	public void log (String message, int level) {
		// Lower numbers are more severe. A message prints when its level is at or below the
		// configured level, so a logLevel of NONE still prints level-0 messages.
		if ( level <= this.logLevel ) {
			
			String levelString;
			switch (level) {
				case 0:
					levelString = "N";
					break;
				case 1:
					levelString = "E";
					break;
				case 2:
					levelString = "I";
					break;
				default:
					levelString = "?";
			}
			
			message = new Date().toString() + " " + levelString + ": " + message;
			byte[] convertedMessage = message.getBytes();

			// Counts default-charset bytes of the line without its line separator, so the count
			// runs a little under the real file length.
			this.fileSize += convertedMessage.length;
			// The check comes before printing, so the line that crosses the limit goes to the
			// newly opened file.
			if ( this.fileSize > (this.maxSize) ) {
				openFile();	
			}
			
			output.println(message);
		}
	}
	
	/** Prints a separator
	 * 
	 * @param level The log level
	 */
	public void printSeperator(int level) {
		log("--------------------------------------------", level);
	}
	
	
	/**
	 *  Close the log file stream.
	 */
	public void close() {
		// System.out is never closed here.
		if (!this.outputIsSysOut) {
			output.flush();
			output.close();
		}
	}

	/**
	 * Set output dir and max size of files
	 * 
	 * @param directory The directory for the log files
	 * @param maxSize Maximum size of a log file (in bytes)
	 */
	public void setDir(String directory, long maxSize) {
		this.outputDir = directory;
		this.maxSize = maxSize;
		openFile();
	}
	
	/**
	 * Set log level
	 * @param level The log level to be set
	 */
	public void setLevel(int level) {
		this.logLevel = level;
	}
	
	
	/**
	 * Create a new log file
	 */
	private void openFile() {
		
		File outputFile = null;
		
		if (this.outputDir.equals("stdout")) {
			this.output = System.out;
			this.outputIsSysOut = true;
			
		} else {
		
			try {
				// Work out which of NUM_LOG_FILES file names to use 
				for (int fileIndex = 1; fileIndex <= FindRootsLogger.NUM_LOG_FILES; fileIndex++) {
					File tempFile = new File(this.outputDir + File.separatorChar + FindRootsLogger.DEFAULT_LOG_FILENAME + fileIndex + "." + DEFAULT_LOG_FILE_EXTENSION);
					
					// The first file that is missing or under maxSize is appended to. If all are
					// full, the least recently modified one is taken. Example: log1.txt is full
					// and log2.txt holds 1 KB with a 5 MB limit, so log2.txt is used.
					if ((!tempFile.exists()) || (tempFile.length() < this.maxSize)) {
						outputFile = tempFile;
						break;
					} else if ((outputFile == null) || (tempFile.lastModified() < outputFile.lastModified())) {
						outputFile = tempFile;
					}					
				} // Finished finding file to use
	
				// Remove file if it too big
				if (outputFile.length() > maxSize) {
					outputFile.delete();
				}
				
				if (this.output != null && !this.outputIsSysOut) {
					this.output.close();
				}
				
				// Create a PrintStream object to the file specified
				this.output = new PrintStream(new FileOutputStream(outputFile, APPEND_TO_LOG), AUTO_FLUSH_LOG);
				this.outputIsSysOut = false;
				
				// Keeps the opening line from starting another rotation.
				fileSize = Long.MIN_VALUE;
				log("Opening New Log File '" + outputFile.getAbsolutePath() + "'", INFO);
				
				// Seeds the running count with the existing length because the stream appends.
				fileSize = outputFile.length();
		
			} catch (IOException e) {
				// Setting this flag stops close() from closing System.out.
				this.outputIsSysOut = true;
				this.output = System.out;
				log(e.toString(), ERROR);
				log("Error opening log file '" + outputFile.getAbsolutePath() + "', using System.out", ERROR);
			}
		}
		return;
	
		
	}
}
