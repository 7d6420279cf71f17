/*
 * Checked exception that CommandRegistry.registerCommand declares for a command name already used
 * in its group; the four constructors pass straight through to Exception's.
 */
package com.ibm.jtc.cortex.api.command;

public class DuplicateCommandException extends Exception
{
  /**
   * A fixed serial version id keeps serialized instances compatible when this class is recompiled.
   */
  private static final long serialVersionUID = -3508101427550948683L;

  public DuplicateCommandException()
  {
    super();
  }

  public DuplicateCommandException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public DuplicateCommandException(String message)
  {
    super(message);
  }

  public DuplicateCommandException(Throwable cause)
  {
    super(cause);
  }

}
