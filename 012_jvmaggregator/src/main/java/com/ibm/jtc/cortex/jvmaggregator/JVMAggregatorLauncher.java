package com.ibm.jtc.cortex.jvmaggregator;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

public class JVMAggregatorLauncher {
	private static final String OSGI_NOSHUTDOWN_PROP = "osgi.noShutdown";
	private static final String OSGI_INSTANCE_AREA_PROP = "osgi.instance.area";
	private static final String OSGI_CONFIGURATION_AREA_PROP = "osgi.configuration.area";
	private static final String INSTALLDIR_PROP = "com.ibm.jtc.cortex.jvmaggregator.installdir";
	private static final String WORKDIR_PROP = "com.ibm.jtc.cortex.jvmaggregator.workdir";
	
	/**
	 * Set an initial property if it is not already set.  Otherwise
	 * keep the value. 
	 */
	private static String initializeProperty(String propName, String propValue) {				
		String storedValue = System.getProperty(propName);
		
		// Only an absent property takes the default. An empty string counts as set and is kept.
		if (null == storedValue) {			
			// The property has not been explicitly set, so use the default.
			storedValue = propValue;			
			System.setProperty(propName, storedValue);
		}
		
		return storedValue;
	}
	
	/**
	 * Merge in properties but don't overwrite anything that is already 
	 * set.
	 * 
	 * @param p1	These are the defaults
	 */
	private static void mergeProperties(Properties p1) {
		Enumeration e1 = p1.keys();
		
		while (e1.hasMoreElements()) {
			// Properties.load only produces String keys, so this cast holds for files merged here.
			String name = (String)e1.nextElement();
			String value = p1.getProperty(name);
			initializeProperty(name, value);			
		}
	}
	
	private static void mergeConfiguration(String filename) throws Exception {
		File file = new File(filename);
		
		// A missing config.ini is skipped without error.
		if (file.exists()) {
			FileInputStream in = new FileInputStream(filename);
			try {
				Properties p1 = new Properties();
				p1.load(in);
				mergeProperties(p1);
			} finally {
				in.close();
			}
		}
	}
	/**
	 * Runs the Eclipse application passing in the arguments to the application.
	 */
	public static void main(String[] args) {
		try {
			// The fallback resolves the empty path against the current directory.
			String currentWorkingDir = System.getProperty("user.dir", new File("").getAbsolutePath());
			
			// The installdir is where the product code got installed on the file system.  The
			// default is the current working directory.  If this is not the case, the property
			// should be set explicitly.
            String installDir = initializeProperty(INSTALLDIR_PROP, currentWorkingDir);
            
            // The workdir is where the work area will be located.
            String workDir = initializeProperty(WORKDIR_PROP, currentWorkingDir);
            
            // This keeps the OSGi framework running after the application returns, unless it was
            // set before launch.
            initializeProperty(OSGI_NOSHUTDOWN_PROP, "true");
            
            // First merge in anything in the workdir config.ini
            mergeConfiguration(workDir + File.separator + "configuration" + File.separator + "config.ini");            
            
            // Values already taken from the workdir config.ini are kept; the installdir
            // config.ini only fills in what is still unset.
            mergeConfiguration(installDir + File.separator + "configuration" + File.separator + "config.ini");
            
            // Anyone who wants to explicitly set the osgi.configuration.area property should 
            // either set it before launching or put it into the config.ini in either
            // the installdir or workdir.
            initializeProperty(OSGI_CONFIGURATION_AREA_PROP, workDir + File.separator + "configuration");
            // The defaults for the configuration and instance areas are set only after both
            // config.ini files are merged, so a value in either file takes precedence over them.
            initializeProperty(OSGI_INSTANCE_AREA_PROP, workDir + File.separator + "workspace");
            
			// This passes every system property to the framework, including the defaults and
			// merged values set above.
			Properties props = System.getProperties();
			EclipseStarter.setInitialProperties((Map) props);
			EclipseStarter.run(args, null);
		} catch (Exception e) {
			// Failures are printed, and main then returns normally.
			System.err.println("An exception occurred trying to run the JVMAggregator.");
			e.printStackTrace();
		}
	}
}
