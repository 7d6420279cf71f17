package com.ibm.jtc.cortex;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The {@link Activator} of the Cortex bundle.
 */
public class Activator implements BundleActivator{

    /**
     * Start and stop do nothing, so activating or stopping the bundle has no setup or teardown.
     */
    @Override
    public void start(BundleContext context) throws Exception {
        //Nothing to do here! 
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        //Nothing here either
    }
}
