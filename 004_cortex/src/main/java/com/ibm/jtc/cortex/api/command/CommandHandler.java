package com.ibm.jtc.cortex.api.command;

/**
 * A command handler which implements the actual commands.
 * 
 */
public interface CommandHandler
{
  /**
   * Gets a description of the parameters for this command.
   * 
   * @param command the command
   * @return the non-null description of the parameters for this command
   */
  public String getParametersDescription(Command command);

  /**
   * Gets a one-line description of this command. This description is used in command
   * usage statements and should be sufficiently brief.
   * 
   * @param command the command
   * @return one-line description of this command
   */
  public String getDescription(Command command);

  /**
   * Returns a more detailed description of this command. This description is used when
   * this command is specified as the parameter to the help command. This may be
   * multiple lines long. Lines should be terminated with \n not \r\n.
   * 
   * @param command the command
   * @param args any parameters passed to the help command specifying this command for
   *          which detailed help is requested; this is never null
   * @return more detailed description of this command
   */
  public String getHelp(Command command, String[] args);

  /**
   * Executes this command. It is up to the command to describe any problems in its output
   * stream. The console manager simply processes the output stream directly.
   * 
   * <p>
   * Commands are executed in their own threads thus any instance variables that they use
   * should be thread-safe. This method <b>must not</b> get the UI thread of the console
   * manager.
   * 
   * @param command the command; may not be null
   * @param args command parameters; this is never null
   * @return the response from the command; may not be null
   */
  public String executeCommand(Command command, String[] args);
}
