package com.ibm.jtc.cortex.internalapi;

/**
 * Interface to access for the GC statistics
 *
 */
public interface GCStats {

    long getMaxHeapSize();

    long getCurHeapSize();

    /**
     * Heap sizes and usage are long, while mark, sweep and compact times are int.
     */
    long getOldHeapUsage();

    long getNewHeapUsage();

    int getMarkTime();

    int getSweepTime();

    int getCompactTime();

    long getTimeStamp();

    long getAllocationFailureObjectSize();

}
