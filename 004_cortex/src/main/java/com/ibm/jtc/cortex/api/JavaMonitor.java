package com.ibm.jtc.cortex.api;

import java.util.Iterator;

/**
 * This interface is used to describe an API for monitoring Java processes remotely.
 */
public interface JavaMonitor
{
  /**
   * The OSGi service name for looking up the monitor. It equals this interface's fully qualified
   * name.
   */
  public static final String JTC_CORTEX_SERVICE_NAME = "com.ibm.jtc.cortex.api.JavaMonitor";
  
  /**
   * Add a callback for JVM updates.
   * 
   * @param callback the callback to add.
   */
  public void registerJVMCallback(JVMCallback callback);
  
  /**
   * Remove a callback for JVM updates.
   * 
   * @param callback the callback to remove.
   */
  public void deregisterJVMCallback(JVMCallback callback);
  
  /**
   * Get an Iterator for all of the JVMs that are currently known to the API.
   * 
   * @return an Iterator for all of the known JVMs.
   */
  public Iterator getJVMs();
}
