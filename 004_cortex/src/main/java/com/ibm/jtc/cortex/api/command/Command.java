package com.ibm.jtc.cortex.api.command;

/**
 * Name and group identify the command within a CommandRegistry, and the group may be null. execute
 * runs on its own thread, so any state shared across calls must be thread-safe. The args passed to
 * execute and getHelp are never null.
 */
public interface Command
{
  /**
   * Get the name of this command.
   * 
   * @return the name of this command
   */
  public String getName();

  /**
   * Gets the groupName of this command.
   * 
   * @return the groupName of this command; may be null
   */
  public String getGroup();

  /**
   * Gets a description of the parameters for this command.
   * 
   * @return the non-null description of the parameters for this command
   */
  public String getParametersDescription();

  /**
   * Gets a one-line description of this command. This description is used in command
   * usage statements and should be sufficiently brief.
   * 
   * @return one-line description of this command
   */
  public String getDescription();

  /**
   * Returns a more detailed description of this command. This description is used when
   * this command is specified as the parameter to the help command. This may be
   * multiple lines long. Lines should be terminated with \n not \r\n.
   * 
   * @param args any parameters passed to the help command specifying this command for
   *          which detailed help is requested; this is never null
   * @return more detailed description of this command
   */
  public String getHelp(String[] args);

  /**
   * Executes this command. It is up to the command to describe any problems in its output
   * stream. The console manager simply processes the output stream directly.
   * 
   * <p>
   * Commands are executed in their own threads thus any instance variables that they use
   * should be thread-safe. This method <b>must not</b> get the UI thread of the console
   * manager.
   * 
   * @param args command parameters; this is never null
   * @return the response from the command
   */
  public String execute(String[] args);
}
