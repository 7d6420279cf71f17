package com.ibm.jtc.cortex.logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.osgi.framework.BundleContext;

/**
 * Writes lines to stdout, stderr, or a rotating set of files named base-1.ext to base-N.ext.
 */
public class LogSwapper {

	private BundleContext context;
	private OutputStream out;
	private long bytesRemaining;
	private String baseFileName;
	private String fileExtension;
	/* line separator is platform dependent, only get it once */
	private byte[] lineTerminator;
	
	private static final String NUM_LOG_FILES_PROPERTY = "com.ibm.jtc.cortex.logger.numlogfiles"; 
	private static final String MAX_LOG_SIZE_PROPERTY = "com.ibm.jtc.cortex.logger.maxfilesize";
	private static final String WORKDIR_PROPERTY = "com.ibm.jtc.cortex.jvmaggregator.workdir";
	
	/* The default log file size */
	private static long DEFAULT_LOG_SIZE = 1024*1024*5;
	private static int DEFAULT_NUM_LOG_FILES = 2;
	private long maxFileSize;
	private int numSwapFiles;
	private int numCurrentFile = 0;
	
	public LogSwapper(BundleContext context, String fileName) throws IOException {
		
		this.context = context;
		
		lineTerminator = System.getProperty("line.separator").getBytes();
		
		if (fileName.equals("stdout")) {
			// A size of 0 turns off rotation for the console streams.
			maxFileSize = 0;
			out = System.out;
			return;
		} else if (fileName.equals("stderr")) {
			maxFileSize = 0;
			out = System.err;
			return;
		} else if (!new File(fileName).isAbsolute()) {
			String parentDir = System.getProperty(WORKDIR_PROPERTY);
			// Relative names resolve under the work directory property. If that is unset, they
			// resolve against the current directory.
			fileName = new File(parentDir, fileName).getAbsolutePath();
		}

		// Split the log file name at the .
		int dotPlace = fileName.lastIndexOf('.');
		if (dotPlace>=0) {
			baseFileName = fileName.substring(0,dotPlace);
			fileExtension = "."+fileName.substring(dotPlace+1);
		} else {
			baseFileName = fileName;
			fileExtension = "";
		}		
		
		// Maximum size of each log file
		Long tempLong = Long.getLong(MAX_LOG_SIZE_PROPERTY);
		if (tempLong==null) {
			maxFileSize = DEFAULT_LOG_SIZE; 
		} else {
			maxFileSize = tempLong;
		}
		
		Integer tempInt = Integer.getInteger(NUM_LOG_FILES_PROPERTY);
		if (tempInt==null) {
			numSwapFiles = DEFAULT_NUM_LOG_FILES;
		} else {
			numSwapFiles = tempInt;
		}
					
		openNextFile();
	}
	
	public void openNextFile() {

		// Examine the old files to see if we can use any of them
		File oldestFile = null;
		File newFile = null;

		// Round robin file search
		
		for (int i=1; i<=numSwapFiles; i++) {
			// Steps through 1..numSwapFiles starting after the current file. With 2 files and
			// current 2, it tries 1 and then 2.
			numCurrentFile = numCurrentFile%numSwapFiles+1;
			String newFileName = baseFileName + "-" + numCurrentFile + fileExtension;
			File tempFile = new File(newFileName);
			// Can we use this file?
			if (!tempFile.exists() || tempFile.length()<maxFileSize) {
				newFile = tempFile;
				break;
			} if (oldestFile==null || tempFile.lastModified()<oldestFile.lastModified()) {
				oldestFile = tempFile;
			}	
		}
		
		try {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// Close failures are ignored
				}
			}
			// Every slot is full, so the least recently modified file is emptied and reused.
			if (newFile==null) {
				// Didn't find a vacant slot, so use the oldest one;
				oldestFile.delete();
				newFile = oldestFile;
			}
			// Fix up the size of the new file
			if (newFile.exists()) {
				// bytesRemaining counts bytes until the next rotation. A single line may overshoot
				// it, and rotation then happens before the next line.
				bytesRemaining = maxFileSize-newFile.length();
			} else {
				bytesRemaining = maxFileSize;
				newFile.createNewFile();
			}
			out = new FileOutputStream(newFile, true);
		} catch (IOException e) {
			System.err.println("Failed to open log file, shutting down");
			System.exit(1);
		}		
	}
	
	public void println(String message) {
			if (maxFileSize!=0 && bytesRemaining <=0) {
				openNextFile();
			}
			byte[] tempArray = message.getBytes();
			try {
				out.write(tempArray);
				out.write(lineTerminator);
			} catch (IOException e) {
				// Write failures are ignored
			}
			// Counted even if the write failed, so rotation still moves on.
			bytesRemaining -= (tempArray.length+lineTerminator.length);
	}
}
