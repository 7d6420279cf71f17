package com.ibm.jtc.cortex.uamethodmetricsplugin;

import com.ibm.jtc.cortex.api.command.Command;
import com.ibm.jtc.cortex.api.command.CommandHandler;
import com.ibm.jtc.cortex.api.command.CommandRegistry;
import com.ibm.jtc.cortex.api.command.DuplicateCommandException;

import org.osgi.service.log.LogService;

/**
 * The command handler for MethodMetricsPlugin.
 */
public class MethodMetricsPluginCommandHandler implements CommandHandler {

	/** The command group */
	static final String CMD_GROUP = "uammconnection";

	/** The status command */
	static final String STATUS_CMD = "status";

	/** The connect command */
	static final String CONNECT_CMD = "connect";

	/** The logger sevice. */
	private LogService logger;

	/** The command registry */
	private CommandRegistry commandRegistry;

	/** The PersistentSocketWriter */
	private PersistentSocketWriter writer;

	/**
	 * The instance is shared by every caller of registerCommands, and only the first call's
	 * registry, writer and logger are used.
	 */
	private static MethodMetricsPluginCommandHandler instance = null;

	// The commands registered for MethodMetricsPlugin.
	private Command statusCmd;

	private Command connectCmd;

	/**
	 * @param logger the log service, may be null
	 * @param registry pointer to the command registry.
	 * @param writer The persistent socket writer
	 */
	private MethodMetricsPluginCommandHandler(LogService logger, CommandRegistry registry, PersistentSocketWriter writer) {
		this.logger = logger;
		this.commandRegistry = registry;
		this.writer = writer;

		// Register the available commands.
		try {
			// If connect registers and status then throws DuplicateCommandException, connectCmd is
			// set and statusCmd stays null. If connect throws, both stay null. Either way the
			// instance is still created.
			connectCmd = commandRegistry.registerCommand(CMD_GROUP, CONNECT_CMD, this);
			statusCmd = commandRegistry.registerCommand(CMD_GROUP, STATUS_CMD, this);
		} catch (DuplicateCommandException e) {
			// The logger may be null, in which case the registration failure goes unreported.
			if (this.logger != null) {
				this.logger.log(LogService.LOG_ERROR, "UAJvmAggregatorCommandHandler: failed to register commands due to exception: " + e);
			}
		}
	}

	/**
	 * Register for the MethodMetricsPlugin commands
	 * 
	 * @param logger the log service
	 * @param registry the command registry
	 * @param writer the persistent socket writer
	 * @return the single command handler instance
	 */
	synchronized static MethodMetricsPluginCommandHandler registerCommands(LogService logger, CommandRegistry registry, PersistentSocketWriter writer) {
		// Create the singleton if not already created.
		if (instance == null) {
			// Later calls with a different registry or writer get this same instance back.
			instance = new MethodMetricsPluginCommandHandler(logger, registry, writer);
		}
		return instance;
	}

	/**
	 * Execute a command for the MethodMetricsPlugin.
	 * 
	 * @param args Additional arguments passed through on command invocation
	 * @return a String containing the command line output
	 */
	public String executeCommand(Command command, String[] args) {
		String result = null;

		// command must be non-null. A command this handler did not register falls through to the
		// unknown-command message.
		if (command.equals(connectCmd)) {
			// Attempt to connect the socket
			writer.reconnect();
			result = "MethodMetricsPlugin: Attempting to connect to Universal Agent\n";

		} else if (command.equals(statusCmd)) {

			// Get the name of the server
			String serverName = writer.getServerName();

			// Get the port number of the server
			int serverPort = writer.getServerPort();

			result = "Universal Agent server: " + serverName + ", port: " + serverPort + "\n";

			// Report the state of the connection to the server
			int state = writer.connectionState();
			// Any value outside 0 to 2 is reported with its number rather than dropped.
			switch (state) {
			case 0: // Connected
				result += "Connection status: Connected.\n";
				break;
				
			case 1: // Reconnecting
				result += "Connection status: Attempting to reconnect.\n";
				break;
				
			case 2: // Disconnected
				result += "Connection status: Disconnected.\n";
				break;
				
			default: // Erroneous state
				result += "Connection status: Erroneous connection state " + state + "\n";
			}
		}
		else {
			result = "MethodMetricsPlugin: Unknown command\n";

		}
		return result;
	}

	/**
	 * Return a description of the command.
	 * 
	 * @param command
	 * @return The command description.
	 */
	public String getDescription(Command command) {
		if (command.equals(connectCmd)) {
			return "Connect the MethodMetricsPlugin to the Universal Agent";
		} else if (command.equals(statusCmd)) {
			return "Reports the status of the MethodMetricsPlugin";
		}

		// Returns null for any command this handler did not register.
		return null;
	}

	/**
	 * Return the help data for this command.
	 * 
	 * @param command
	 * @param args
	 * @return The help String.
	 */
	public String getHelp(Command command, String[] args) {
		if (command.equals(connectCmd)) {
			return "Usage: " + command.getGroup() + " " + command.getName() + "\n" + "Connect the MethodMetricsPlugin to the Universal Agent";
		} else if (command.equals(statusCmd)) {
			return "Usage: " + command.getGroup() + " " + command.getName() + "\n" + "Reports the status of the MethodMetricsPlugin";
		}
		return null;
	}

	/**
	 * Return the parameters description for the command.
	 * 
	 * @param command
	 * @return Always null as this command has no parameters.
	 */
	public String getParametersDescription(Command command) {
		return null;
	}
}
