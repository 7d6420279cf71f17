/*
 * Listener called with a JVM and a heap dump that JVM produced.
 */
package com.ibm.jtc.cortex.api;

public interface HeapdumpCallback
{
  public void newHeapdump(JVM jvm, Heapdump jvmHeapdump);

}
