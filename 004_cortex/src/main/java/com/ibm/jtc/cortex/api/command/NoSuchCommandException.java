package com.ibm.jtc.cortex.api.command;

/**
 * Thrown when a command that is not registered is deregistered.
 */
public class NoSuchCommandException extends Exception
{
  private static final long serialVersionUID = 5104391672839013417L;

  public NoSuchCommandException()
  {
    super();
  }

  public NoSuchCommandException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public NoSuchCommandException(String message)
  {
    super(message);
  }

  public NoSuchCommandException(Throwable cause)
  {
    super(cause);
  }
}
