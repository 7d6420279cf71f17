package com.ibm.jtc.cortex.api;

/**
 * This interface provides JVM specific information.
 */
public interface JVMInfo
{
  /**
   * The pid is a String, not a number. ZOSJVMInfo adds job details.
   */
  String getHostName();
  String getPid();
  String toString();
}
