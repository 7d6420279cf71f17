/*
 * Read-only pair of strings giving an application's type and its descriptive info.
 */
package com.ibm.jtc.cortex.api;

public interface AppInfo
{
  String getApplicationType();
  String getApplicationInfo();
}
