/*
 * Mode codes for setDispatcher(int), and the contract that dispatchers implement.
 */
package com.ibm.jtc;

/**
 * The EventDispatcher interface.
 */
public interface EventDispatcher
{
  public static final int NONE = 0;
  public static final int QUEUED = 1;
  public static final int THREADED = 2;

  public void destroy();

  public void dispatchEvent (JTCEvent e);
}
