package com.ibm.jtc.cortex.cli.server;

import com.ibm.jtc.cortex.logger.LoggerTracker;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * After CLIServer is instantiated and started one instance of this class starts running 
 * waiting for a console program to connect. Each accepted connection is handed to a new
 * CommandLineWorker thread; the accept times out regularly so that a shutdown is noticed.
 */

public class ConsoleProgramListener implements Runnable {

	public static final String CLI_PORT_PROPERTY_NAME = "com.ibm.jtc.cortex.cli.port";
	private ServerSocket serverSocket;
	private CLIServer cliserver;
	private LoggerTracker logger;
	private static int threadCounter = 0;
	
	public ConsoleProgramListener(CLIServer c, LoggerTracker logger) throws IOException {
		cliserver = c;
		this.logger = logger;
		
		Integer portprop = Integer.getInteger(CLI_PORT_PROPERTY_NAME,4321);
		final int port = portprop.intValue();
		this.logger.log(3, "ConsoleProgramListener opening port " + port );
		serverSocket = new ServerSocket(port);
		serverSocket.setSoTimeout(1000);
		
	}

	public void run(){
		while (!cliserver.isShutdown()) {
			CommandLineWorker cw = null;
			try {
				Socket s = this.serverSocket.accept();
				logger.log(3,"Accepting connection from console on "+s.getInetAddress());
				cw = new CommandLineWorker(s, cliserver, logger);
			} catch (SocketTimeoutException ste ) {
				//Nothing to do.... timeout is just to prevent permanent blockage
			} catch (IOException e) {
				logger.log(4, "ConsoleProgramListener got exception: "+e);
				e.printStackTrace();
			} 
			if (cw != null) {
				Thread t = new Thread(cw,"CommandLineWorker-"+threadCounter++);
				t.start();
			}
		} 
		try {
			serverSocket.close();
		} catch (IOException e) {
			logger.log(4, "ConsoleProgramListener got exception: "+e);
		}
		logger.log(3, "ConsoleProgramListener exiting" );
	}
}
