/*
 * Dumps the JVM system properties as a sorted name=value list between header and footer lines,
 * through a single lazily created instance.
 */
package com.ibm.jtc.cortex.logger;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Properties;

import org.osgi.framework.BundleContext;

public class SystemPropertiesFFDC implements FFDCCallback{

	BundleContext context;
	private static final String SECTION_NAME = "System properties";
	
	private static SystemPropertiesFFDC instance;		
	
	private SystemPropertiesFFDC(BundleContext context) {
		this.context = context;
	}
	
	/**
	 * Only the first call's context is stored; later contexts are ignored, and performFFDC never
	 * reads it.
	 */
	public static synchronized SystemPropertiesFFDC getSystemPropertiesFFDCInstance(BundleContext context){
		if(instance == null){
			instance = new SystemPropertiesFFDC(context);
		}
		return instance;
	}

	public void performFFDC(PrintStream out){
		out.println(SECTION_NAME + " FFDC");
		out.println( );

		Properties props = System.getProperties();
		if (props != null){
			out.println( "-- listing properties --");
			String[] propNames = (String[]) props.keySet().toArray(new String[0]);
			// Sorting gives alphabetical, repeatable output, since Properties iteration order is
			// unspecified.
			Arrays.sort(propNames);
			for (int i=0; i < propNames.length; i++) 
				out.println( propNames[i]+"="+props.getProperty(propNames[i]));
		}
		else
			out.println( "Unable to retrieve system properties");

		out.println( "End of " + SECTION_NAME + " FFDC");
	}
}
