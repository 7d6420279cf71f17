package com.ibm.jtc.cortex.util;

import com.ibm.jtc.cortex.logger.DummyBundleContext;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class UtilsActivator implements BundleActivator {

    /**
     * Stays null until start runs. Classes that read it before then receive a fallback tracker.
     */
    private static LoggerTracker logger;

    /* (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext bc) throws Exception {
      // create the bundle logger tracker and log the build identifier
      logger = new LoggerTracker(bc, System.err);
      
      // Dictionary.get returns null if the bundle has no such header.
      String buildId = (String) bc.getBundle().getHeaders().get(
          "build-identifier");
      logger.log(3, buildId);
  }

  /* (non-Javadoc)
   * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
   */
  public void stop(BundleContext bc) throws Exception {
      
  }
  
  /**
   * Returns the logger tracker for this bundle.
   * @return the bundle logger tracker instance, or a new one on a dummy context if the bundle hasn't been started.
   */ 
  static LoggerTracker getBundleLoggerTracker() {
    
    // Each call made before start creates a new tracker. Static fields that were initialised this
    // early keep that fallback even after start.
    if ( logger == null ) {
      // somehow this bundle wasn't loaded, so return a new logger
      return new LoggerTracker(new DummyBundleContext(), System.err);
    }
        
    return logger;
  }
  
}
