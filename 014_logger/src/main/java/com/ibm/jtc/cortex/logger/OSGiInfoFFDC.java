package com.ibm.jtc.cortex.logger;

import java.io.PrintStream;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Gathers information from the OSGi container:
 * Bundle status
 * Bundle version
 * 
 */
public class OSGiInfoFFDC implements FFDCCallback{
	
	BundleContext context;
	private static final String SECTION_NAME = "OSGi bundles";
	
	/**
	 * There is one instance per class loader. The context from the latest call with a non-null
	 * context is kept.
	 */
	private static OSGiInfoFFDC instance;	

	private OSGiInfoFFDC(BundleContext context) {
		this.context = context;
	}

	public static synchronized OSGiInfoFFDC getOSGiInfoFFDCInstance(BundleContext context){
		if(instance == null)
			instance = new OSGiInfoFFDC(context);
		else if(context != null)
			instance.context = context;
		return instance;
	}
	/**
	 * Prints the installed OSGi bundles, or a notice when there are none
	 * or they cannot be retrieved.
	 *
	 */
	public void performFFDC(PrintStream out){
		out.println(SECTION_NAME + " FFDC");
		out.println( );
		if (this.context != null){
			Bundle[] installedBundles = this.context.getBundles();
			if (installedBundles.length > 0) {
				out.println( "Installed bundles:");
				out.println( "State        Bundle");
				out.println( "-----        ------");
				for (int i = 0; i < installedBundles.length; i++) {
					Bundle bundle = installedBundles[i];
					// The build-identifier header is used if present. Otherwise the symbolic name
					// and Bundle-Version are joined, e.g. name_1.0.0, and a missing version prints
					// as "null".
					String bundleInfo = (String)bundle.getHeaders().get("build-identifier");
					// Labels are padded to 11 characters so bundle names line up in one column.
					switch (bundle.getState()) {
					case org.osgi.framework.Bundle.ACTIVE:
						out.print( "ACTIVE     ");
						break;
					case org.osgi.framework.Bundle.INSTALLED:
						out.print( "INSTALLED  ");
						break;
					case org.osgi.framework.Bundle.RESOLVED:
						out.print( "RESOLVED   ");
						break;
					case org.osgi.framework.Bundle.STARTING:
						out.print( "STARTING   ");
						break;
					case org.osgi.framework.Bundle.STOPPING:
						out.print( "STOPPING   ");
						break;
					case org.osgi.framework.Bundle.UNINSTALLED:
						out.print( "UNINSTALLED");
						break;
					default:
						out.print( "UNKNOWN    ");
						break;
					}
					if (bundleInfo == null)
						bundleInfo = bundle.getSymbolicName() + "_" + bundle.getHeaders().get("Bundle-Version");
					out.print( "  ");
					out.println( bundleInfo);
				}
			} else
				out.println( "No installed OSGi bundles." );
		}
		else
			out.println( "Could not retrieve information about installed OSGi bundles." );
		out.println( "End of " + SECTION_NAME + " FFDC");
	}
}
