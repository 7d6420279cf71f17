/*
 * Listener called with a JVM and a newly received set of its method metrics.
 */
package com.ibm.jtc.cortex.api;

public interface MethodMetricsCallback
{
  public void newMethodMetrics(JVM jvm, MethodMetrics stackTraceInfo);
}
