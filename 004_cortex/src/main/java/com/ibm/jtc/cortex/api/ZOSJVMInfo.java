/*
 * Adds z/OS job and address-space identity fields to the basic JVM info; getASID returns a 16-bit
 * short.
 */
package com.ibm.jtc.cortex.api;

public interface ZOSJVMInfo extends JVMInfo
{
  String getSMFID();
  String getJobName();
  String getJobNumber();
  String getJobStepName();
  short  getASID();
}
