package com.ibm.jtc.cortex.internalapi;

/**
 * MachineInfo contains common information for tracking a JVM processes.
 *
 */
public interface MachineInfo {
    String getHostName();

    /**
     * The process id is returned as a String rather than a number.
     */
    String getPid();
}
