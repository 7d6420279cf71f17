package com.ibm.jtc.cortex.heapdumplauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * Uses the same line format and file rotation as FindRootsLogger with files loghd1.txt and
 * loghd2.txt. It can also redirect System.out and System.err into the log.
 */
public class HeapDumpLogger {
	
	private static final String DEFAULT_LOG_FILENAME = "loghd";
	private static final String DEFAULT_LOG_FILE_EXTENSION = "txt";
	private static final int NUM_LOG_FILES = 2;
	private static final boolean APPEND_TO_LOG = true;
	private static final boolean AUTO_FLUSH_LOG = true;
		
	public static final int NONE = 0;
	public static final int ERROR = 1;
	public static final int INFO = 2;
	
	boolean outputIsSysOut = false;
	
	private PrintStream output;			// Where the log messages are printed
	private PrintStream oldSystemErr = null;
	private PrintStream oldSystemOut = null;
	private int logLevel;				// The log level
	private long maxSize;   			// Maximum size of log
	private long fileSize;				// The current size of log
	private String outputDir;			// Directory of Log
	
	/**
	 * "stdout" with a maxSize of 0 makes every log call re-run openFile, which just selects
	 * System.out again.
	 */
	public HeapDumpLogger(int logLevel) {
		this("stdout", 0, logLevel);
	}
	
	public HeapDumpLogger(String outputDir, long maxSize, int logLevel) {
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
		// Lower numbers are more severe. A message prints when its level is at or below logLevel,
		// so NONE still lets level-0 messages through.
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

			// Counts default-charset bytes without the line separator. The check comes before
			// printing, so the crossing line starts the new file.
			this.fileSize += convertedMessage.length;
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
	 * Get log level
	 * @return the log level
	 */
	public int getLevel() {
		return this.logLevel;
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
				for (int fileIndex = 1; fileIndex <= HeapDumpLogger.NUM_LOG_FILES; fileIndex++) {
					File tempFile = new File(this.outputDir + File.separatorChar + HeapDumpLogger.DEFAULT_LOG_FILENAME + fileIndex + "." + DEFAULT_LOG_FILE_EXTENSION);
					
					// Takes the first file that is missing or under maxSize. Otherwise it takes
					// the least recently modified full file, which is emptied below only when
					// strictly larger than maxSize.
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
				
				// Seeds the running count with the existing length because output is appended.
				fileSize = outputFile.length();
				
				// Create a PrintStream object to the file specified
				this.output = new PrintStream(new FileOutputStream(outputFile, APPEND_TO_LOG), AUTO_FLUSH_LOG);
				
				// Written directly so that opening a file never triggers another rotation.
				if (INFO <= this.logLevel) {
					this.output.println(new Date().toString() + " I: Opening New Log File '" + outputFile.getAbsolutePath() + "'");
				}
		
			} catch (IOException e) {
				// The flag keeps close() from closing System.out.
				this.outputIsSysOut = true;
				this.output = System.out;
				log(e.toString(), ERROR);
				log("Error opening log file '" + outputFile.getAbsolutePath() + "', using System.out", ERROR);
			}
		}
		return;
	
		
	}
	
    public synchronized void hijackSystemOutputStreams() {
    	
        // The originals are captured only on the first call. After repeated calls, restore still
        // returns the real console streams rather than a LogPrintStream.
        if (this.oldSystemErr == null) {
            this.oldSystemErr = System.err;
        }
        if (this.oldSystemOut == null) {
            this.oldSystemOut = System.out;
        }

        // At ERROR only System.err is redirected. At INFO or above both are. The wrappers hold the
        // output stream that is current now, so after a later rotation they keep writing to the
        // earlier file.
        if (this.logLevel >= ERROR) {
            System.setErr(new LogPrintStream(output, "E"));
        }
        if (this.logLevel >= INFO) {
            System.setOut(new LogPrintStream(output, "I"));
        }
    }
    
    /**
     * Meant to follow hijackSystemOutputStreams. Before that call both saved fields are null.
     */
    public synchronized void restoreSystemOutputStreams() {
    	// restore the streams to their original state

        System.setErr(this.oldSystemErr);
        System.setOut(this.oldSystemOut);
    }
	
	/**
	 * Prefixes each println with the date and a type tag. Only the println overloads that take an
	 * argument are overridden, so print, printf, write and an empty println pass through with no
	 * prefix.
	 */
	class LogPrintStream extends PrintStream {
		
		private final String type;
		
		public LogPrintStream(OutputStream out, String type) {
			// Autoflush is on, so each println reaches the log immediately.
			super(out, true);
			this.type = type;
		}		
		
		/**
		 * print is not overridden, so the prefix is written without a line break and the following
		 * super.println completes the same line.
		 */
		private void printDateAndType() {
			super.print(new Date().toString() + " " + this.type + ": ");
		}
		
		public void println(boolean x) {
			printDateAndType();
			super.println(x);
		}
		public void println(char x){
			printDateAndType();
			super.println(x);
		}
		public void println(char[] x) {
			printDateAndType();
			super.println(x);
		}
		public void println(double x) {
			printDateAndType();
			super.println(x);
		}
		public void println(float x) {
			printDateAndType();
			super.println(x);
		}
		public void println(int x) {
			printDateAndType();
			super.println(x);
		}
		public void println(long x) {
			printDateAndType();
			super.println(x);
		}
		public void println(Object x) {
			printDateAndType();
			super.println(x);
		}
		public void println(String x) {
			printDateAndType();
			super.println(x);
		}
	}
}
