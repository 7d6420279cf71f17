/*
 * Holds one bundle's threshold log level, volatile so command and logger threads see changes; at 0
 * shouldLog is false for every OSGi level (1 to 4).
 */
package com.ibm.jtc.cortex.logger;

public class BundleLoggerHandle {

	private volatile int loglevel;
			
	BundleLoggerHandle(int loglevel) {
		
		this.loglevel = loglevel;
	}
	
	BundleLoggerHandle() {
		
		this.loglevel = 0;	// By default log nothing
	}
	
	public int getLogLevel() {
		
		return loglevel;
	}
	
	public void setLogLevel(int loglevel) {
		
		this.loglevel = loglevel;
	}
	
	public boolean shouldLog(int level) {
		
		if (level<=loglevel) {
			return true;
		} else {
			return false;
		}
	}
}
