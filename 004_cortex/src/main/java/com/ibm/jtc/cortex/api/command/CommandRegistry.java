package com.ibm.jtc.cortex.api.command;

/**
 * A null group in registerCommand or deregisterCommand resolves to getCommandGroups()[0], which is
 * allowed only when exactly one group exists. For getCommand, a null group means this registry's
 * group. Names must not be null but may be empty strings. A name is unique within its group, so
 * registering it twice throws DuplicateCommandException and removing an unknown one throws
 * NoSuchCommandException. getCommands and getAllCommands never return null, and an empty registry
 * gives a length-0 array. getCommand returns null for an unknown group or name instead of
 * throwing. getCommandGroups is never empty.
 */
public interface CommandRegistry
{
  /**
   * Manager service name for associating with a manager.
   */
  public static String SERVICE_NAME = "com.ibm.jtc.cortex.api.command.CommandRegistry";

  /**
   * Register a command to the console manager with the specified group name and command
   * name.
   * 
   * Note that to allow for default groups the provided group may be null so long as the
   * getCommandGroups().length==1; in this case the group specified in this registry is
   * used. This default registration should only be used by those implementors of command
   * with only one group.
   * 
   * @param group the group name under which to register this command; may be null in
   *          which case if only one command group is specified to the manager that group
   *          is used as specified in getCommandGroups()[0]
   * @param name the name of the command to register; may not be null but may be an empty
   *          string
   * @param handler the handler of the command; may not be null
   * @return the created command
   * @throws DuplicateCommandException if the command name is already in use for the group
   * @throws IllegalArgumentException if the passed arguments are not valid
   */
  public Command registerCommand(String group, String name, CommandHandler handler)
    throws DuplicateCommandException, IllegalArgumentException;

  /**
   * Deregisters a command with the registry.
   * 
   * Note that to allow for default groups the provided group may be null so long as the
   * getCommandGroups().length==1; in this case the group specified in this registry is
   * used. This default registration should only be used by those implementors of command
   * with only one group.
   * 
   * @param group the group name under which to deregister this command; may be null in
   *          which case if only one command group is specified to the manager that group
   *          is used as specified in getCommandGroups()[0]
   * @param name the name of the command to deregister; may not be null but may be an
   *          empty string
   * @return the deregistered command
   * @throws NoSuchCommandException if the command is not registered for the group
   */
  public Command deregisterCommand(String group, String name)
    throws NoSuchCommandException;

  /**
   * Deregisters a command with the registry.
   * 
   * @param command the command to deregister; not null
   * @return the deregistered command
   * @throws NoSuchCommandException if the command is not registered
   */
  public Command deregisterCommand(Command command) throws NoSuchCommandException;

  /**
   * Gets the groups for this command registry.
   * 
   * @return the groups to which this registry's commands belong; this is never null or
   *         of length 0
   */
  public String[] getCommandGroups();

  /**
   * Gets all the commands registered on this manager. If no commands are registered then
   * the returned array is of length 0.
   * 
   * @return all commands registered on this manager
   */
  public Command[] getAllCommands();

  /**
   * Gets the commands for the specified group.
   * 
   * @param group name of the group for which to get the commands
   * @return the commands contained in the specified group; never null
   */
  public Command[] getCommands(String group);

  /**
   * Get a command from the specified group.  If the group is not valid, then null
   * is always returned.
   * 
   * If a command does not exist with the specified group and name or the group and
   * name do not match the requirements of the registry, then null is returned.
   * 
   * @param group the group name of the command; may be null in which case the
   *          command group of this registry is used.
   * @param name the name of the command; may not be null
   * @return the command or null if there is no such command
   */
  public Command getCommand(String group, String name);
}
