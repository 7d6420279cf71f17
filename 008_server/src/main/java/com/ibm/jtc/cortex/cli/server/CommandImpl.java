package com.ibm.jtc.cortex.cli.server;

import com.ibm.jtc.cortex.api.command.Command;
import com.ibm.jtc.cortex.api.command.CommandHandler;

/**
 * Object representing a command that has been registered with Cortex. The actual work will be done by the handler.
 *
 */

public class CommandImpl implements Command {

	private String group;
	private String name;
	private CommandHandler handler;

	CommandImpl(String groupName, String commandName, CommandHandler handler) {
		this.group = groupName;
		this.name=commandName;
		this.handler=handler;
	}

	public String execute(String[] args) {
		return handler.executeCommand(this, args);
	}

	public String getDescription() {
		return handler.getDescription(this);
	}

	public String getGroup() {
		return group;
	}

	public String getHelp(String[] args) {
		return handler.getHelp(this, args);
	}

	public String getName() {
		return name;
	}

	public String getParametersDescription() {
		return handler.getParametersDescription(this);
	}

	CommandHandler getHandler() {
		return handler;
	}

}
