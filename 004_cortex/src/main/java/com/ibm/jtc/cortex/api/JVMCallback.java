/*
 * Listener told when a JVM becomes known and when a known JVM dies.
 */
package com.ibm.jtc.cortex.api;

public interface JVMCallback 
{
  public void newJVM(JVM jvm);
  public void deadJVM(JVM jvm);
}
