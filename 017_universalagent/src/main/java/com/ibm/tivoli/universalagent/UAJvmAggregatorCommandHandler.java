/*
 * Registers two console commands in group uaconnection, connect and status, and answers them
 * against one shared MessageQueue. connect only enqueues the queue's connect marker, so the socket
 * is opened later on the queue's own thread. status reports the configured server and port
 * together with the queue's connected flag at that moment. A single instance is kept, created by
 * the first registerCommands call.
 */
package com.ibm.tivoli.universalagent;

import com.ibm.jtc.cortex.api.command.Command;
import com.ibm.jtc.cortex.api.command.CommandHandler;
import com.ibm.jtc.cortex.api.command.CommandRegistry;
import com.ibm.jtc.cortex.api.command.DuplicateCommandException;

import org.osgi.service.log.LogService;

public class UAJvmAggregatorCommandHandler implements CommandHandler {
	
    static final String CMD_GROUP   = "uaconnection";
    static final String STATUS_CMD  = "status";
    static final String CONNECT_CMD = "connect";
    
    private LogService            logger;
    private CommandRegistry       commandRegistry;
    private MessageQueue          msgQueue;
    /**
     * Set once by registerCommands; later calls return it and ignore their own arguments.
     */
    private static UAJvmAggregatorCommandHandler instance = null;
    private Command statusCmd, connectCmd;
    
    private UAJvmAggregatorCommandHandler(LogService logger, CommandRegistry registry, MessageQueue msgQueue) {
    	
        this.logger             = logger;
        
        this.commandRegistry = registry;
        this.msgQueue = msgQueue;
        
        // If the second registration throws, connectCmd stays registered while statusCmd stays
        // null; if the first throws, both stay null.
        try {       	
            connectCmd = commandRegistry.registerCommand(CMD_GROUP, CONNECT_CMD, this);
            statusCmd  = commandRegistry.registerCommand(CMD_GROUP, STATUS_CMD, this);
            
        } 
        catch (DuplicateCommandException e) {
        	if (logger != null)
        		logger.log(LogService.LOG_ERROR,
        				"UAJvmAggregatorCommandHandler: failed to register commands due to exception: " + e);
        }
    }
    
    /**
     * Synchronized so concurrent first calls cannot build the handler, and register the commands,
     * twice.
     */
    static synchronized UAJvmAggregatorCommandHandler registerCommands(LogService logger, CommandRegistry registry, MessageQueue msgQueue) {
    	if (instance == null)
    		instance = new UAJvmAggregatorCommandHandler(logger, registry, msgQueue);
    	
    	return instance;
    }
    
  	/**
  	 * Returns as soon as the marker is queued; a status request right after may still show Not
  	 * connected, since the connect runs on the queue thread and a failure there is not reported
  	 * here.
  	 */
  	public String executeCommand(Command command, String[] args) {
  		if (command.equals(connectCmd)) {
  			// add the connect message to the message queue so the connection thread will open the socket
  			msgQueue.add(UAJvmMessage.connectMessage);
  			return "UAJvmAggregatorPlugin: Attempting to connect to Universal Agent\n";
  		}
  		else if (command.equals(statusCmd)) {
  			// An unset ServerName prints as null, and an unset port prints as "default" rather
  			// than the 7500 that SocketWriter.connect falls back to.
  			String serverName = System.getProperty("com.ibm.tivoli.universalagent.UAJvmAggregator.ServerName");
  			String serverPort = System.getProperty("com.ibm.tivoli.universalagent.UAJvmAggregator.ServerPort", "default");
  			
  			String result = "Universal Agent server: " + serverName + "\tport: " + serverPort + "\n";
  			if (msgQueue.isConnected())
  				result += "Connection status: Connected";
  			else
  				result += "Connection status: Not connected";
  			
  			return result + "\n";
  		}
  		else {
  			return "UAJvmAggregatorPlugin: Unknown command\n";
  		}
    }

    public String getDescription(Command command) {
    	if (command.equals(connectCmd))
    		return "Connect the UAJvmAggregatorPlugin to the Universal Agent";
    	else if (command.equals(statusCmd))
    		return "Reports the status of the UAJvmAggregatorPlugin";
    	else
    		return null;
    }
    
    /**
     * Help text is built from the command's own group and name, so it matches whatever was
     * registered.
     */
    public String getHelp(Command command, String[] args) {
    	if (command.equals(connectCmd))
    		return "Usage: " + command.getGroup() + " " + command.getName() + "\n"
    				+ "Connect the UAJvmAggregatorPlugin to the Universal Agent";
    	else if (command.equals(statusCmd))
    		return "Usage: " + command.getGroup() + " " + command.getName() + "\n"
    				+ "Reports the status of the UAJvmAggregatorPlugin";
 
    	return null;
    }
    
    public String getParametersDescription(Command command) {
    	return null;
    }
}
