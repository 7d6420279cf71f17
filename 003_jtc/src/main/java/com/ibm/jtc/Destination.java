package com.ibm.jtc;

/**
 * A Destination is a JTC which receives RequestEvents.
 */
 public interface Destination extends JTC
 {
  /**
   * Get the time out on a RequestEvent response.
   */
  public long getTimeout();

  /**
   * Set the time out on a RequestEvent response.
   */
  public void setTimeout(long timeout);
}
