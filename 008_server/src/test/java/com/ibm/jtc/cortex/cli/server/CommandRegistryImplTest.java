/*
 * Registers commands in a named group and in the null group, runs one through its handler, and
 * checks lookups by group and overall. It also checks the exceptions for duplicate registration, a
 * missing handler and unknown deregistration.
 */
package com.ibm.jtc.cortex.cli.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ibm.jtc.cortex.api.command.Command;
import com.ibm.jtc.cortex.api.command.CommandHandler;
import com.ibm.jtc.cortex.api.command.DuplicateCommandException;
import com.ibm.jtc.cortex.api.command.NoSuchCommandException;
import com.ibm.jtc.cortex.logger.DummyBundleContext;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.junit.Test;

/** Commands are registered once per group and name, and run through their handler. */
public class CommandRegistryImplTest {

	/**
	 * Echoes the group, name and arguments back, so a result shows the registry passed the command
	 * and its arguments through.
	 */
	private final CommandHandler echo = new CommandHandler() {
		public String getParametersDescription(Command command) { return "[words]"; }
		public String getDescription(Command command) { return "echo " + command.getName(); }
		public String getHelp(Command command, String[] args) { return "help"; }
		public String executeCommand(Command command, String[] args) {
			return command.getGroup() + " " + command.getName() + " " + String.join(" ", args);
		}
	};

	@Test
	public void registrationRulesAndErrors() throws Exception {
		CommandRegistryImpl registry = new CommandRegistryImpl(new LoggerTracker(new DummyBundleContext(), System.out));
		Command level = registry.registerCommand("log", "level", echo);
		// A null group is allowed and counts as a group of its own.
		registry.registerCommand(null, "list", echo);
		assertEquals("log level a 4", level.execute(new String[] { "a", "4" }));
		assertEquals("echo level", level.getDescription());
		assertSame(level, registry.getCommand("log", "level"));
		assertEquals(1, registry.getCommands(null).length);
		assertEquals(2, registry.getAllCommands().length);
		try {
			registry.registerCommand("log", "level", echo);
			fail("registered a command twice");
		} catch (DuplicateCommandException expected) {
		}
		try {
			registry.registerCommand("log", "other", null);
			fail("registered a command without a handler");
		} catch (IllegalArgumentException expected) {
		}

		// Removing the last command of "log" removes the group too, leaving only the null group.
		assertSame(level, registry.deregisterCommand(level));
		assertNull(registry.getCommand("log", "level"));
		assertArrayEquals(new String[] { null }, registry.getCommandGroups());
		try {
			registry.deregisterCommand(level);
			fail("deregistered a command twice");
		} catch (NoSuchCommandException e) {
			// The group was dropped once empty, so the message reports the group rather than the
			// command name.
			assertEquals("Group log has no registered commands", e.getMessage());
		}
		try {
			registry.deregisterCommand(null, "clean");
			fail("deregistered an unknown command");
		} catch (NoSuchCommandException e) {
			// The null group still exists but has no "clean", so this message names the command,
			// and the group prints as "null".
			assertEquals("No command called clean was registered in group null", e.getMessage());
		}
	}
}
