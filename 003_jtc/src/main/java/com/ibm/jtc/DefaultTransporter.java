package com.ibm.jtc;

/**
 * A concrete version.
 */
public class DefaultTransporter
  extends AbstractTransporter
{
  /**
   * Inherits every behaviour and starts with no dispatcher.
   */
  public DefaultTransporter ()
  {
  }
}
