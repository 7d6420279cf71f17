/*
 * Keeps registered commands in a two-level map: group name to a map of command name to
 * CommandImpl. Every read and write locks on this instance, and lookups return newly built arrays
 * rather than the internal maps. Groups are created on their first registration and dropped when
 * their last command is deregistered, so any group name that getCommandGroups lists holds at least
 * one command.
 */
package com.ibm.jtc.cortex.cli.server;

import com.ibm.jtc.cortex.api.command.Command;
import com.ibm.jtc.cortex.api.command.CommandHandler;
import com.ibm.jtc.cortex.api.command.CommandRegistry;
import com.ibm.jtc.cortex.api.command.DuplicateCommandException;
import com.ibm.jtc.cortex.api.command.NoSuchCommandException;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Simple implementation of the command registry provided for use by command contributor implementations, e.g. to find out what commands are
 * available to them.
 *
 */
public class CommandRegistryImpl implements CommandRegistry
{
	private final LoggerTracker log;
	/**
	 * Group name to inner command map. A group key exists only while its inner map is non-empty.
	 */
	private Map/*<String, Map<String, Command>>*/ groupMap;

	/**
	 * @param log A log for general messages.
	 */
	CommandRegistryImpl(LoggerTracker log){
		this.log = log;
		this.groupMap = new HashMap/*<String, Map<String,Command>>*/();
		
		log(4, "CommandRegistryImpl started");
	}
	
	/**
	 * @see com.ibm.jtc.cortex.api.command.CommandRegistry#registerCommand(String, String, CommandHandler)
	 */
	public Command registerCommand(String commandGroup, String commandName, CommandHandler handler) throws DuplicateCommandException, IllegalArgumentException
	{
		// A null handler is rejected before locking. Null group or command names are not checked,
		// and HashMap accepts them as keys.
		if(handler == null)
		{
			throw new IllegalArgumentException("null handler is not permitted");
		}
		
		Command cmd;
		
		// The duplicate check and the insert happen under one lock, so two threads cannot both
		// register the same group and name.
		synchronized (this) {
			Map/*<String,Command>*/ commandMap = (Map) groupMap.get(commandGroup);
			
			if(commandMap != null && commandMap.containsKey(commandName))
			{
				throw new DuplicateCommandException("A handler has already been registered for " + commandName + " in group " + commandGroup);
			}
			
			cmd = new CommandImpl(commandGroup, commandName, handler);
			
			// The inner map is created only after the duplicate check passes, so a failed
			// registration never leaves an empty group behind. For example, registering "a"/"x"
			// into an empty registry adds group "a" holding only "x".
			if(commandMap == null)
			{
				commandMap = new HashMap/*<String,Command>*/();
				groupMap.put(commandGroup, commandMap);
			}
			
			commandMap.put(commandName, cmd);
		}
		
		return cmd;
	}
	/**
	 * @see com.ibm.jtc.cortex.api.command.CommandRegistry#getAllCommands()
	 */
	public Command[] getAllCommands()
	{
		List/*<Command>*/ commands = new ArrayList/*<Command>*/();
		synchronized (this) {
			// Commands from every group are gathered under the lock. Their order follows HashMap
			// iteration, so callers should not rely on it.
			for(Iterator groups = groupMap.values().iterator(); groups.hasNext(); ){
				Map/*<String, Command>*/ commandMap = (Map) groups.next();
				commands.addAll(commandMap.values());
			}
		}
		
		return (Command[]) commands.toArray(new Command[0]);
	}
	/**
	 * @see com.ibm.jtc.cortex.api.command.CommandRegistry#getCommand(java.lang.String, java.lang.String)
	 */
	public Command getCommand(String commandGroup, String commandName)
	{
		synchronized (this) {
			Map/*<String, Command>*/ commandMap = (Map) groupMap.get(commandGroup);
			// An unknown group and an unknown command both yield null here, whereas
			// deregisterCommand throws for either.
			if(commandMap == null)
			{
				return null;
			}
			
			return (Command) commandMap.get(commandName);
		}
	}
	
	/**
	 * @see com.ibm.jtc.cortex.api.command.CommandRegistry#getCommandGroups()
	 */
	public String[] getCommandGroups()
	{
		synchronized(this){
			return (String[]) groupMap.keySet().toArray(new String[0]);
		}
	}
	/**
	 * @see com.ibm.jtc.cortex.api.command.CommandRegistry#getCommands(java.lang.String)
	 */
	public Command[] getCommands(String commandGroup)
	{
		synchronized (this) {
			Map/*<String,Command>*/ commandMap = (Map) groupMap.get(commandGroup);
			
			if(commandMap == null)
			{
				// An unknown group gives an empty array, never null.
				return new Command[0];
			}
			else
			{
				return (Command[]) commandMap.values().toArray(new Command[0]);
			}
		}
	}
	/**
	 * @see com.ibm.jtc.cortex.api.command.CommandRegistry#deregisterCommand(java.lang.String, java.lang.String)
	 */
	public Command deregisterCommand(String commandGroup, String commandName) throws NoSuchCommandException
	{
		Command cmd;
		
		synchronized (this) {
			Map/*<String, Command>*/ commandMap = (Map) groupMap.get(commandGroup);
			
			if(commandMap == null)
			{
				throw new NoSuchCommandException("Group " + commandGroup + " has no registered commands");
			}
			
			cmd = (Command) commandMap.get(commandName);
			
			if(cmd == null)
			{
				throw new NoSuchCommandException("No command called " + commandName + " was registered in group " + commandGroup);
			}
			
			commandMap.remove(commandName);
			
			// Removing a group's last command also removes the group. For example, deregistering
			// the only command in "a" makes "a" vanish from getCommandGroups.
			if(commandMap.isEmpty())
			{
				groupMap.remove(commandGroup);
			}
		}
		
		return cmd;
	}
	/**
	 * @see com.ibm.jtc.cortex.api.command.CommandRegistry#deregisterCommand(com.ibm.jtc.cortex.api.command.Command)
	 */
	public Command deregisterCommand(Command command) throws NoSuchCommandException
	{
		// Looks up by group and name only, so it removes whichever command currently holds that
		// name, even if it is a different object than the one passed.
		return deregisterCommand(command.getGroup(), command.getName());
	}
	
	/**
	 * Null-checks the logger so the registry still runs when constructed with none.
	 */
	private void log(int logLevel, String message){
		if(log != null){
			log.log(logLevel, message);
		}
	}
}
