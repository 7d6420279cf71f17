/*
 * Command-line client that connects to a server over TCP and relays text commands, printing each
 * reply until the server's end-of-output line. main first merges an optional properties file,
 * named by a system property, into the system properties. Only then does it build the client, so
 * host and port can come from that file. With arguments it sends them as one command and exits;
 * without them it shows a welcome and help, then reads commands from standard input until an exit
 * word or end of input. initSocketIO must run before any command is sent, since every exchange
 * uses the socket fields it sets.
 */
package com.ibm.jtc.cortex.cliconsole;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;

public class CmdLine {
    /**
     * Integer.getInteger yields null for a missing or non-numeric value, so the default port 4321
     * stays in those cases.
     */
    public final static String PORT_PROPERTY_NAME = "com.ibm.jtc.cortex.cli.port";
    private final static int DEFAULT_PORT = 4321;
    private int port = DEFAULT_PORT;

    public final static String CLISERVER_HOST_PROPERTY_NAME = "com.ibm.jtc.cortex.cli.host";
    public final static String CLICONSOLE_CONFIG_FILE = "com.ibm.jtc.cortex.cli.console.configfile";
    private final static String DEFAULT_CLISERVER_HOST = "localhost";
    private String cliserver_host = DEFAULT_CLISERVER_HOST;

    private Socket socket;
    private BufferedReader fromSocket;
    private PrintWriter toSocket;

    /**
     * Host and port are read from system properties here, so the config file must already be
     * merged into them before construction.
     */
    CmdLine() {

        Integer portProp = Integer.getInteger(PORT_PROPERTY_NAME);
        if (portProp != null) {
            port = portProp.intValue();
        }

        String hostProp = System.getProperty(CLISERVER_HOST_PROPERTY_NAME);
        if (hostProp != null) {
            cliserver_host = hostProp;
        }

    }

    public static void main(String args[]) {

		// See if there is a properties file
		String configFileName = System.getProperty(CLICONSOLE_CONFIG_FILE);
		if (configFileName != null) {
			// The loaded file overrides matching keys, and lookups of other keys fall back to the
			// existing system properties, which stay as defaults.
			Properties props = new Properties(System.getProperties());
			File propFile = new File(configFileName);
			// A missing or unreadable file is skipped silently; only a read failure after opening
			// stops the program.
			if (propFile.canRead()) {
				FileInputStream in = null;
				try {
					in = new FileInputStream(propFile);
					props.load(in);
					System.setProperties(props);
				} catch (IOException e) {
					System.err.println(
						"Unable to read property file `"
							+ propFile.getAbsoluteFile().getName()
							+ "'");
					System.exit(1);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
		
		
        CmdLine c = new CmdLine();
        c.initSocketIO();

        // Arguments are joined with single spaces, e.g. {"gcstats", "vm1"} becomes "gcstats vm1 "
        // and is trimmed to "gcstats vm1".
        if (args.length >= 1) { //one command was entered
            String command = new String();
            for (int i = 0; i < args.length; i++) {
                command = command + args[i] + " ";
            }
            c.runCommand(command.trim());
        }
        else {
            c.interact();
        }

        c.shutdown();
    }

    private void shutdown() {
        try {
            socket.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * The loop never returns normally; it ends only through cmdExit, which calls System.exit.
     */
    private void interact() {

        displayWelcome();
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        String lineCommand = null;

        while (true) {
            System.out.print("> ");

            try {
                lineCommand = br.readLine();
                // End of input closes the console
                if (lineCommand == null) {
                    cmdExit();
                }
                // Only reached with a non-null line, because cmdExit has already ended the process
                // on end of input.
                runCommand(lineCommand);
            }
            catch (Exception e) {
                // A failing command is reported and the prompt comes back rather than ending the
                // session.
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty input sends nothing; only the first word is checked against the exit words, but the
     * whole original line is sent.
     */
    private void runCommand(String input) {
        if (input.equals("")) return;
        String c = getCommand(input.trim());

        if (c.equals(Constants.EXIT) || c.equals(Constants.EXIT_ALT)) {
            cmdExit();
        }
        else {
            sendCmdAndWaitForResponse(input);
        }
    }

    private void cmdExit() {
        System.out.println("JVM Aggregator console client closed");
        shutdown();
        System.exit(0);
    }

    /**
     * Prints reply lines until the sentinel line; end of stream or a read error is treated as a
     * lost connection and ends the process.
     */
    private void displayOutput() {
        String line;

        while (true) {
            line = "CLIServerendofoutput";
            try {
                line = fromSocket.readLine();
                if (line == null) throw new IOException();
            }
            catch (IOException e) {
                System.err.println("Connection to JVM Aggregator lost");
                System.err.println("JVM Aggregator might have shut down");
                System.err.println(
                    "If the JVM Aggregator has been restarted, please restart the "
                        + "console to reconnect");
                cmdExit();
            }
            // The server marks the end of each response with this line
            if (line.equals("CLIServerendofoutput"))
                break;

            System.out.println(line);
        }
    }

    private void sendCmdAndWaitForResponse(String cmd) {

        toSocket.println(cmd);
        // After "shutdown" is sent, the client exits without waiting for or printing a reply.
        if (cmd.equals(Constants.SHUTDOWN)) cmdExit();
        displayOutput();
    }

    /**
     * Input is lowercased only when it is a single word, e.g. "EXIT" becomes "exit" and matches,
     * while "EXIT now" yields "EXIT".
     */
    private String getCommand(String input) {
        if (input.indexOf(' ') == -1) 
            return input.toLowerCase();
        else 
            return input.substring(0, input.indexOf(' '));
    }

    private void displayWelcome() {
        System.out.println("Welcome to the Java Monitoring tool");
        // The help text comes from the server, so the connection must already be open.
        sendCmdAndWaitForResponse(Constants.HELP);
    }

    /**
     * Any connection failure ends the process with status 1. Both streams use ISO-8859-1 so the
     * bytes decode the same way on both ends.
     */
    private void initSocketIO() {
        System.out.println(
            "Connecting to socket: " + cliserver_host + ":" + port);
        try {
            socket = new Socket(cliserver_host, port);
        }
        catch (UnknownHostException e) {
            System.err.println(
                "Host "
                    + cliserver_host
                    + " not known, unable to connect to the JVM Aggregator");
            System.exit(1);
        }
        catch (IOException e) {
            System.err.println(
                "No one is listening at port "
                    + port
                    + " on "
                    + cliserver_host
                    + ", unable to connect to the JVM Aggregator");
            System.exit(1);
        }

        try {
            fromSocket = new BufferedReader(
				new InputStreamReader(socket.getInputStream(),
				"iso8859-1"));
            // Auto-flush makes each println go out at once, which is needed because the caller
            // then blocks reading the reply.
            toSocket = new PrintWriter(
				new OutputStreamWriter(socket.getOutputStream(), "iso8859-1"),
				true);
        }
        catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
    }
}
