package com.ibm.jtc.cortex.launcher;

/**
 * Registered as a service by CortexLauncher, so any bundle can end the framework.
 */
public interface Shutdown {
    
    /**
     * Shutdown the framework.
     */
    public void shutdown();
}
