package com.ibm.jtc.cortex.api;

/**
 * This interface is used to describe a set of garbage collection statistics for a specific JVM.
 */
public interface GCStats
{
  /**
   * The maximum heap size for the JVM in bytes.
   * 
   * @return The maximum heap size for the JVM in bytes.
   */
  long getMaxHeapSize();
  
  /**
   * The current heap size for the JVM in bytes.
   * 
   * @return The current heap size for the JVM in bytes.
   */
  long getCurHeapSize();
  
  /**
   * The amount of used old heap for the JVM in bytes.
   * 
   * @return The amount of used old heap for the JVM in bytes.
   */
  long getOldHeapUsage();
  
  /**
   * The amount of use new heap for the JVM in bytes.
   * 
   * @return The amount of use new heap for the JVM in bytes.
   */
  long getNewHeapUsage();
  
  /**
   * The time taken to run the mark phase of the garbage collection cycle in milliseconds.
   * 
   * @return The time taken to run the mark phase of the garbage collection cycle in milliseconds.
   */
  int getMarkTime();
  
  /**
   * The time taken to run the sweep phase of the garbage collection cycle in milliseconds.
   * 
   * @return The time taken to run the sweep phase of the garbage collection cycle in milliseconds.
   */
  int getSweepTime();
  
  /**
   * The time taken to run the compact phase of the garbage collection cycle in milliseconds.
   * 
   * @return The time taken to run the compact phase of the garbage collection cycle in milliseconds.
   */
  int getCompactTime();
  
  /**
   * The timestamp when these garbage collection stats were obtained. This value is a time difference between the 
   * garbage collection cycle and midnight, January 1, 1970 UTC in milliseconds.
   * 
   * @return The time difference between the garbage collection cycle and midnight, January 1, 1970 UTC in milliseconds.
   */
  long getTimeStamp();

  /**
   * The size of the last object that caused an allocation failure.
   * 
   * @return The size of the last object that caused an allocation failure.
   */
  long getAllocationFailureObjectSize();

  /**
   * Returns most recently set application info.
   * 
   * @return the application info, or null if there is none.
   */
  AppInfo getAppInfo();
}
