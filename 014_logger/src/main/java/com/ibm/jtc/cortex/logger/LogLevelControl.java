/*
 * Keeps one process-wide map from bundle symbolic name to BundleLoggerHandle, plus a default level
 * for bundles seen for the first time. At construction the default comes from one system property
 * and per-bundle overrides from another; afterwards any lookup by name, bundle or context creates
 * a handle on a miss, so the set of names grows as bundles log or are queried.
 */
package com.ibm.jtc.cortex.logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class LogLevelControl {

	private static final String BUNDLE_LOGLEVELS_PROPERTY_NAME = "com.ibm.jtc.cortex.logger.bundleloglevels";
	/* Default log level if not specified */
	private static final String DEFAULT_LOGLEVEL_PROPERTY_NAME = "com.ibm.jtc.cortex.logger.loglevel";
	
	/**
	 * Guarded by this object's monitor in getBundleLoggerHandle and getBundleNames; registerBundle
	 * is reached only from the former.
	 */
	private Map bundleMap = new HashMap();
	/* Log errors and warnings by default */
	private int defaultLogLevel = LogService.LOG_WARNING;
	
	private static LogLevelControl logLevelControl = new LogLevelControl();
	
	public static LogLevelControl getLogLevelControl() {
		return logLevelControl;
	}
	
	private LogLevelControl() {

		String logLevelProp = System.getProperty(DEFAULT_LOGLEVEL_PROPERTY_NAME);
		// parseLevelString falls back to defaultLogLevel, which the field initializer has already
		// set to LOG_WARNING, so a missing or unknown property leaves warnings as the default.
		int logLevel = parseLevelString(logLevelProp);
		
		defaultLogLevel = logLevel;
		// Runs after the default is set, so listed bundles are created with it and unknown level
		// strings in the list also fall back to it.
		parseLogLevels(BUNDLE_LOGLEVELS_PROPERTY_NAME);
	}
	
	private void parseLogLevels(String propertyName) {
		String logProperty = System.getProperty(propertyName);
		
		if (logProperty!=null) {
			String[] logSpecs = logProperty.split(",");
			
			if (logSpecs.length>0) {
				for (int n=0; n<logSpecs.length; n++) {
					// Each comma-separated entry must be name/level; for example "a.b/DEBUG,
					// c.d/2" sets a.b to 4 and c.d to 2, and entries without exactly one slash are
					// skipped.
					String[] logParams = logSpecs[n].split("/");
					if (logParams.length==2) {
						String bundleSymbolicName = logParams[0].trim();
						String logLevelString = logParams[1].trim();
						int logLevel = parseLevelString(logLevelString);
		
						BundleLoggerHandle handle = getBundleLoggerHandle(bundleSymbolicName);
						handle.setLogLevel(logLevel);
					}
				}
			}
		}
	}
	
	private int parseLevelString(String logLevelString) {

		int logLevel;
		
		if (logLevelString == null) {
			return defaultLogLevel;
		} else if (logLevelString.equals("1") || logLevelString.equals("ERROR")) {
			logLevel = LogService.LOG_ERROR;
		} else if ((logLevelString.equals("2") || logLevelString.equals("WARNING"))) {
			logLevel = LogService.LOG_WARNING;			
		} else if ((logLevelString.equals("3") || logLevelString.equals("INFO"))) {
			logLevel = LogService.LOG_INFO;	
		} else if ((logLevelString.equals("4") || logLevelString.equals("DEBUG"))) {
			logLevel = LogService.LOG_DEBUG;	
		} else {
			logLevel = defaultLogLevel;
		}
		
		return logLevel;
	}
	
	private BundleLoggerHandle registerBundle(String bundleSymbolicName) {
		
		BundleLoggerHandle handle = new BundleLoggerHandle(defaultLogLevel);		
		bundleMap.put(bundleSymbolicName, handle);
		
		return handle;
	}

	public BundleLoggerHandle getBundleLoggerHandle(BundleContext context) {
		
		return getBundleLoggerHandle(context.getBundle().getSymbolicName());
	}
	
	public BundleLoggerHandle getBundleLoggerHandle(Bundle bundle) {
		
		return getBundleLoggerHandle(bundle.getSymbolicName());
	}
	
	public synchronized BundleLoggerHandle getBundleLoggerHandle(String bundleSymbolicName) {
		BundleLoggerHandle handle;
				
		handle = (BundleLoggerHandle) bundleMap.get(bundleSymbolicName);
				
		if (handle == null) {
			handle = registerBundle(bundleSymbolicName);
		} 

		return handle;	
	}
	
	public boolean shouldLog(int level, Bundle bundle) {
		
		BundleLoggerHandle handle = getBundleLoggerHandle(bundle);
		return handle.shouldLog(level);
	}
	
	/**
	 * Return a list of bundlenames.
	 */
	public synchronized String[] getBundleNames() {
		
		Set keySet = bundleMap.keySet();
		int size = keySet.size();
		String[] keyArray;
		
		if (size>0) {
			keyArray = new String[size];
			
			Iterator iter = keySet.iterator();
			int n  = 0;
			while (iter.hasNext()) {
				keyArray[n] = (String) iter.next();
				n++;
			}
		} else {
			keyArray = new String[0];
		}
		
		return keyArray;
	}
}
