package com.ibm.jtc.cortex.api;

/**
 * Root of a tree of MethodMetricsEntry children, indexed from 0 to getNumberChildren() - 1. Each
 * time is split into milliseconds plus a separate microsecond part, so 1500 ms with 250 µs means
 * 1500.250 ms. The microsecond part alone means nothing.
 */
public interface MethodMetrics
{
  /**
   * The start time of these method metrics in milliseconds.
   * 
   * @return The start time in milliseconds.
   */
  public long getStartTimeMillis();
  
  /**
   * Returns the microseconds component of the start time.  This should only be
   * used in conjunction with {@link #getStartTimeMillis()} to get microsecond
   * resolution.
   * 
   * @return the microseconds component.
   */
  public int getStartTimeMicroseconds();

  /**
   * The end time of these method metrics in milliseconds.
   * 
   * @return The end time in milliseconds.
   */
  public long getEndTimeMillis();

  /**
   * Returns the microseconds component of the end time.  This should only be
   * used in conjunction with {@link #getEndTimeMillis()} to get microsecond
   * resolution.
   * 
   * @return the microseconds component.
   */
  public int getEndTimeMicroseconds();

  /**
   * Returns application info for these method metrics.
   * 
   * @return the application info, or null if there is none.
   */
  public AppInfo getAppInfo();
  
  /**
   * Returns a numerical value indicating how many missed events have occurred.
   * @return the number of missed events.
   */
  public int   getNumberOfMissedEvents();
  
  /**
   * Returns a numerical value indicating how many children entries this object contains.
   * @return the number of children entries.
   */
  public int getNumberChildren();

  /**
   * Returns the child entry at the specified index.
   * @param index the index of the child to return.
   * @return the entry.
   * @throws IndexOutOfBoundsException if the index is out of range (index < 0 || index >= getNumberChildren()).
   */
  public MethodMetricsEntry getChild(int index) throws IndexOutOfBoundsException;
}
