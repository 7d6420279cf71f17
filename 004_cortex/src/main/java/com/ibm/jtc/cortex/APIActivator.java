/*
 * OSGi bundle activator whose start and stop hooks are both empty, so the bundle needs no setup or
 * teardown.
 */
package com.ibm.jtc.cortex;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class APIActivator implements BundleActivator {

    public void start(BundleContext context) throws Exception {
    }

    public void stop(BundleContext context) throws Exception {
    }

}
