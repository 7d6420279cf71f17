/*
 * Listener called with a JVM and a newly received set of its garbage collection statistics.
 */
package com.ibm.jtc.cortex.api;

public interface GCStatsCallback
{
  public void newGCStats(JVM jvm, GCStats gcStats);
}
