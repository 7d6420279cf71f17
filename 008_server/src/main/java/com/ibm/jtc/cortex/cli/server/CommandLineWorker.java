package com.ibm.jtc.cortex.cli.server;

import com.ibm.jtc.cortex.api.AppInfo;
import com.ibm.jtc.cortex.api.GCStats;
import com.ibm.jtc.cortex.api.JVM;
import com.ibm.jtc.cortex.api.JVMInfo;
import com.ibm.jtc.cortex.api.ZOSJVMInfo;
import com.ibm.jtc.cortex.api.command.Command;
import com.ibm.jtc.cortex.api.command.CommandHandler;
import com.ibm.jtc.cortex.api.command.CommandRegistry;
import com.ibm.jtc.cortex.api.command.DuplicateCommandException;
import com.ibm.jtc.cortex.logger.FFDCRegister;
import com.ibm.jtc.cortex.logger.LoggerTracker;
import com.ibm.jvm.Dump;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Worker thread for a command-line user. Implements the CLICallback interface
 * so that it can receive asynchronous notifications of events that should be
 * sent to the command line console.
 */
 
public class CommandLineWorker implements Runnable, CLICallback {

  /** Name of the command group holding the aggregator commands */
  private static final String AGGREGATOR_DUMP_COMMAND_GROUP = "aggregator";

  /** Newline string for this platform */
  private String lineTerminator;

  /** Buffered character stream for reading console input */
  private BufferedReader in;

  /** Print stream for sending data to console */
  private PrintWriter out;

  /** The registry used to store all the commands */
  private CommandRegistry commandRegistry;

  /** The associated CLIServer instance */
  private CLIServer cliserver;

  /** A logger for logging information */
  private LoggerTracker logger;

  /** The socket connected to the client */
  private Socket socket;

  /** A compiled pattern for screening numeric arguments in commands. */
  private Pattern digitPattern;
  
  /** Default command handler */
  private BuiltInCommands standardCommandHandler;

  /**
   * This class represents the location of a HeapDump or JavaDump file and the JVM from which it was
   * generated, so that the worker thread can report on which JVM a new dump has been generated for.
   */
  private class JVMDumpPair {
    public JVM jvm;
    public String dump;

    public JVMDumpPair(JVM jvm, String dump) {
      this.jvm = jvm;
      this.dump = dump;
    }
  }

  /** The list of new heapdump files accumulated since last client command. */
  private List newHeapdumps = new LinkedList();

  /** The list of new javadump files accumulated since last client command. */
  private List newJavadumps = new LinkedList();

  /** The list of dead JVMs seen since last client 'clean' command. */
  private JVMList deadJVMs = new JVMList();

  /**
   * Create a worker for executing commands requested by a command line client.
   * 
   * @param s
   *          The socket for accepting the client connection
   * @param c
   *          The CLI server for which this command line client will be
   *          processing commands
   * @param logger
   *          The logger to post information to
   */
  public CommandLineWorker(Socket s, CLIServer c, LoggerTracker logger) {
    cliserver = c;
    this.commandRegistry = c.getCommandRegistry();
    this.logger = logger;
    this.socket = s;
    this.lineTerminator = System.getProperty("line.separator");
    this.digitPattern = Pattern.compile("\\d+");

    try {
      out = new PrintWriter( new OutputStreamWriter(s.getOutputStream(),
          "iso8859-1"), true);
      in = new BufferedReader(
          new InputStreamReader(s.getInputStream(), "iso8859-1"));
    } catch (IOException e) {
      logger.log(4,
          "CommandLineWorker got exception: " + e);
      e.printStackTrace();
    }
    
    // Register and startup default commands
    standardCommandHandler = new BuiltInCommands(logger);
    standardCommandHandler.registerCommands(commandRegistry);
    
  }

  /** Loop infinitely, reading command line commands from the client. */
  public void run() {
    logger.log(3, "CommandLineWorker starting");

    cliserver.registerCallback(this);

    while (true) {
      String cmd = null;
      try {
        cmd = in.readLine();
      } catch (IOException e) {
        logger.log(3, "Console on "
            + socket.getInetAddress() + "disconnected");
        break;
      }

      /*
       * readLine() returns null when the end of the stream has been reached,
       * so the client has gone away.
       */
      if (cmd == null) {
        logger
            .log(4, "CommandLineWorker got empty command, exiting...");
        terminateOutput();
        break;
      }

      String[] args = cmd.split("\\p{Blank}+");

      if (args.length == 0) {
        terminateOutput();
        continue;
      }

      if (logger.shouldLog(4)) {
        String argsDebug = "CLI tokens: ";
        for (int n = 0; n < args.length; n++) {
          argsDebug = argsDebug + "`" + args[n] + "' ";
        }
        logger.log(4, argsDebug);
      }

      logger.log(4,
          "CommandLineWorker got command: " + cmd);

      if (args.length >= 1) {
        Command matchedCommand = null;
        int commandIndex = 0;
        Command[] defaultCommands = commandRegistry.getCommands(null);
        Collection matchedCommands =
            matchCommands(args[commandIndex], defaultCommands);
        Collection matchedGroups =
            matchStartString(args[commandIndex].toLowerCase(),
                getCommandGroups());

        /*
         * Work out if the entered command is part of the default group or part
         * of one of the command groups
         */
        if (matchedCommands.size() == 0 && matchedGroups.size() == 0) {
          out.println("Command Not Recognised");
          terminateOutput();
          continue;
        }

        if (matchedCommands.size() == 1 && matchedGroups.size() == 0) {
          // Must be a top level command
          matchedCommand = (Command) matchedCommands.iterator().next();
          commandIndex = 0;
        } else if (matchedCommands.size() == 0 && matchedGroups.size() == 1) {
          // Single match for group, now try to find for commands
          String group = (String) matchedGroups.iterator().next();

          if (args.length <= (commandIndex + 1)) {
            // Not enough elements to match command within group
            out.println(getGroupDescriptions(group));
            terminateOutput();
            continue;
          }

          Command[] groupCommands = commandRegistry.getCommands(group);
          commandIndex = 1;
          matchedCommands = matchCommands(args[commandIndex], groupCommands);

          switch (matchedCommands.size()) {
            case 0 :
              // Command requested not a part of this group
              out.println("Command '" + args[commandIndex - 1] + " "
                  + args[commandIndex] + "' not recognised.");
              terminateOutput();
              continue;

            case 1 :
              matchedCommand = (Command) matchedCommands.iterator().next();
              break;

            default :
              // More than one match for the command, print group descriptions
              out.println(getGroupDescriptions(group));
              terminateOutput();
              continue;
          }
        } else {
          // Ambiguous match among top level commands and groups, return help for the matches
          out.println(printHelp(args));
          terminateOutput();
          continue;
        }

        // commandIndex and matchedCommand should now be valid
        if (matchedCommand != null) {
          String[] params = null;

          if ((args.length) > (commandIndex + 1)) {
            params = new String[args.length - (commandIndex + 1)];
            System.arraycopy( args, commandIndex + 1, params, 0,
                args.length - (commandIndex + 1));
          } else {
            params = new String[0];
          }

          // Built-in commands are registered once, by the first console, but act on the state of
          // the console that runs them
          if (((CommandImpl) matchedCommand).getHandler() instanceof BuiltInCommands) {
            out.println(standardCommandHandler.executeCommand(matchedCommand, params));
          } else {
            out.println(matchedCommand.execute(params));
          }
          terminateOutput();
          continue;
        }

        logger.log(4,
            "CommandLineWorker command not recognised");
        out.println(
            "CommandLineWorker: Command not recognised: " +
            ((args.length > 1) ? (args[0] + " " + args[1]) : (args[0])));
        terminateOutput();
        continue;
        
      } else {
        logger.log(4,
            "CommandLineWorker no group qualifier");
        out
            .println("CommandLineWorker: Command not recognised: " + cmd);
        terminateOutput();
        continue;
      }
    }

    cliserver.deregisterCallback(this);
  }

  /**
   * Handler for the 'clean' command. Empties the list of dead JVM IDs, so that
   * subsequent 'list' commands will no longer report them.
   * 
   * @return The message to send back to the client console
   */
  private String cleanDeadJVMs() {
    String returnString = new String();

    logger
        .log(4,
            "CommandLineWorker clean called - removing inactive JVM.");

    returnString += "Removing any inactive JVMs from list..." +
      lineTerminator;

    synchronized (deadJVMs) {
      deadJVMs.clear();
    }

    return returnString;
  }

  /**
   * Handler for the 'dumpfile JVM' command. Returns the location of the latest heapdump
   * and javadump for the JVM identified in the arguments against this command.
   * 
   * @param args The array of arguments from the console command, including
   *                op_code, JVM PID as strings.
   * @return The message to send back to the client console
   */
  private String showDumpLocation(String[] args) {
    String returnString = new String();

    if (args.length != 2) {
      returnString += "" + lineTerminator;
      return returnString;
    }

    logger.log(4,
        "CommandLineWorker got dumpfile cmd for " + args[1]);

    String jvmPid = args[1];

    if (!isDigitString(jvmPid)) {
      returnString += "Expected a decimal number JVM pid, no action taken" +
        lineTerminator;
      return returnString;
    }

    String heapdump = cliserver.getHeapdumpLocationByPID(jvmPid);
    if (heapdump == null) {
      // Try looking up dead JVMs
      heapdump = deadJVMs.getHeapdumpLocationByPID(jvmPid);
    }

    String javadump = cliserver.getJavadumpLocationByPID(jvmPid);
    if (javadump == null) {
      // Try looking up dead JVMs
      javadump = deadJVMs.getJavadumpLocationByPID(jvmPid);
    }

    if ((heapdump == null) && (javadump == null)) {
        returnString += "No dump location known for " + jvmPid + lineTerminator;
    } else {
        if (heapdump != null) {
          returnString += heapdump + lineTerminator;
        }
        if (javadump != null) {
          returnString += javadump + lineTerminator;
        }
    }

    return returnString;
  }

  /**
   * Handler for the 'shutdown' command.
   * 
   * @return The message to send back to the client console
   */
  private String requestShutdown() {
    String returnString = new String();

    logger
        .log( 4,
            "CommandLineWorker processing shutdown command");

    returnString += "Cortex monitoring framework shutting down..." +
      lineTerminator;

    cliserver.requestShutdown();

    return returnString;
  }

  /**
   * Handler for the 'heapdump JVM' command. Requests a heapdump from the JVM
   * identified in the arguments against this command.
   * 
   * @param args The array of arguments from the console command, including
   *                op_code, JVM PID as strings.
   * @return The message to send back to the client console
   */
  private String requestHeapdump(String[] args) {
    String returnString = new String();
  
    if (args.length != 2) {
      returnString += "Usage: " + args[0] + " <JVM pid>" + lineTerminator;
      return returnString;
    }

    logger.log(4,
        "CommandLineWorker got heapdump cmd for " + args[1]);

    String jvmPid = args[1];

    if (!isDigitString(jvmPid)) {
      returnString += "Expected a decimal number JVM pid, no action taken" +
        lineTerminator;
      return returnString;
    }

    boolean requestOK = cliserver.requestHeapDump(jvmPid);

    if (requestOK) {
      returnString += "Requested heapdump from JVM pid " + jvmPid
          + lineTerminator;
    } else {
      returnString +=
          "Could not request heapdump for JVM pid " + jvmPid + lineTerminator;
      returnString += " JVM not found, or JVM already shutdown" + lineTerminator;
    }

    return returnString;
  }

  /**
   * Handler for the 'javadump JVM' command. Requests a javadump from the JVM
   * identified in the arguments against this command.
   * 
   * @param args The array of arguments from the console command, including
   *                op_code, JVM PID as strings.
   * @return The message to send back to the client console
   */
  private String requestJavadump(String[] args) {
    String returnString = new String();

    if (args.length != 2) {
      returnString += "Usage: " + args[0] + " <JVM pid>" + lineTerminator;
      return returnString;
    }

    logger.log(4,
        "CommandLineWorker got javadump cmd for " + args[1]);

    String jvmPid = args[1];

    if (!isDigitString(jvmPid)) {
      returnString += "Expected a decimal number JVM pid, no action taken" +
        lineTerminator;
      return returnString;
    }

    boolean requestOK = cliserver.requestJavaDump(jvmPid);

    if (requestOK) {
      returnString += "Requested javadump from JVM pid " + jvmPid
          + lineTerminator;
    } else {
      returnString +=
          "Could not request javadump for JVM pid " + jvmPid + lineTerminator;
      returnString += " JVM not found, or JVM already shutdown" + lineTerminator;
    }

    return returnString;
  }

  /**
   * Handler for the 'systemdump JVM' command. Requests a systemdump from the JVM
   * identified in the arguments against this command.
   * 
   * @param args The array of arguments from the console command, including
   *                op_code, JVM PID as strings.
   * @return The message to send back to the client console
   */
  private String requestSystemdump(String[] args) {
    String returnString = new String();

    if (args.length != 2) {
      returnString += "Usage: " + args[0] + " <JVM pid>" + lineTerminator;
      return returnString;
    }

    logger.log(4,
        "CommandLineWorker got systemdump cmd for " + args[1]);

    String jvmPid = args[1];

    if (!isDigitString(jvmPid)) {
      returnString += "Expected a decimal number JVM pid, no action taken" +
        lineTerminator;
      return returnString;
    }

    boolean requestOK = cliserver.requestSystemDump(jvmPid);

    if (requestOK) {
      returnString += "Requested systemdump from JVM pid " + jvmPid
          + lineTerminator;
    } else {
      returnString +=
          "Could not request systemdump for JVM pid " + jvmPid + lineTerminator;
      returnString += " JVM not found, or JVM already shutdown" + lineTerminator;
    }

    return returnString;
  }

  /**
   * Handler for the 'gcstats <JVM>' command. Prints the latest garbage collection
   * stats for the JVM identified in the arguments against this command.
   * 
   * @param args The array of arguments from the console command, including
   *                op_code, JVM PID as strings.
   * @return The message to send back to the client console
   */
  private String statsForVM(String[] args) {
    logger.log(4,
        "CommandLineWorker processing show <JVM> command");

    String returnString = new String();

    if (args.length != 2) {
      returnString += "Error, usage: " + args[0] + " <JVM pid>" + lineTerminator;
      return returnString;
    }

    String jvmPid = args[1];

    if (!isDigitString(jvmPid)) {
      returnString += "Expected a decimal number JVM pid, no action taken" +
        lineTerminator;
      return returnString;
    }

    JVM jvm = cliserver.getJVMByPID(jvmPid);

    if (jvm == null) {
      // Check the dead JVM list too
      jvm = deadJVMs.getJVMByPID(jvmPid);
    }

    if (jvm == null) {
      returnString +=
          "No Garbage Collection stats available" + lineTerminator;
      return returnString;
    }

    String output = getGCStatsAndApplicationInfo(jvm);

    returnString += "JVM pid " + jvmPid + lineTerminator;
    if (output != null) {
      returnString += output + lineTerminator;
    } else {
      returnString +=
          "No Garbage Collection stats available" + lineTerminator;
    }

    return returnString;
  }
  
  /**
   * Used to convert the time stamp into a readable string.
   */
  private SimpleDateFormat timestampFormatter =
      new SimpleDateFormat("yyMMddHHmmssSSS");

  /**
   * Retrieves and formats the GCStats and ApplicationInfo information from a
   * JVM.
   * 
   * @param jvm
   *          The JVM to retrieve data from
   * @return The data as a string to be sent to the client.
   */
  private String getGCStatsAndApplicationInfo(JVM jvm) {
    GCStats gcStats = jvm.getGCStats();
    if (gcStats == null) {
      return null;
    }

    // Format the timestamp of the stats
    Date d = new Date(gcStats.getTimeStamp());
    String timestamp = timestampFormatter.format(d);

    StringBuffer output = new StringBuffer();
    output.append("Allocation failure object size: "
        + gcStats.getAllocationFailureObjectSize());
    output.append("\nCompact time: " + gcStats.getCompactTime());
    output.append("\nCurrent heap size: " + gcStats.getCurHeapSize());
    output.append("\nMark time: " + gcStats.getMarkTime());
    output.append("\nMaximum heap size: " + gcStats.getMaxHeapSize());
    output.append("\nNew heap Usage: " + gcStats.getNewHeapUsage());
    output.append("\nOld heap Usage: " + gcStats.getOldHeapUsage());
    output.append("\nSweep time: " + gcStats.getSweepTime());
    output.append("\nTimestamp: " + timestamp);
    AppInfo appInfo = gcStats.getAppInfo();
    if (appInfo != null) {
      output.append("\nApplication type: " + appInfo.getApplicationType());
      output.append("\nApplication info: " + appInfo.getApplicationInfo());
    } else {
      output.append("\nNo application info");
    }
    return output.toString();
  }

  /** Width of the 'PID' column of the JVM listing */
  private static final int pidWidth = 12;

  /** Width of the 'SMF ID / Job Name' column of the JVM listing. */
  private static final int nameWidth = 24;

  /** Width of the 'heap usage' column of the JVM listing */
  private static final int usageWidth = 10;

  /** Width of the 'heap size' column of the JVM listing */
  private static final int heapSizeWidth = 16;

  /** Column header for JVM listing */
  private static String header = new StringBuffer()
    .append( " " )
    .append( padRight("PID", pidWidth) )
    .append(" | ")
    .append( padRight("SMF/JobName or hostname", nameWidth) )
    .append(" | ")
    .append( padRight("Heap Usage", usageWidth) )
    .append(" | ")
    .append( padRight("Max Heap Size", heapSizeWidth) )
    .toString();

  /** Description line for JVM listing */
  private static String line;

  static {
    // initialise description and message lines, with '+' under each column separator
    StringBuffer lineB = new StringBuffer(header.length());
    for (int n = 0; n < header.length(); n++) {
      switch (n) {
        case 2 + pidWidth :
        case 5 + pidWidth + nameWidth :
        case 8 + pidWidth + nameWidth + usageWidth :
          lineB.append('+');
          break;
        default :
          lineB.append('-');
          break;
      }
    }
    line = lineB.toString();
  }

  /**
   * Handler for the 'list' command. Prints a table showing the active and
   * inactive JVMs.
   * 
   * @return The message to send back to the client console
   */
  private String listVMs() {
    logger.log(4,
        "CommandLineWorker processing list command");

    String returnString = new String();

    JVM[] jvmArray = cliserver.getJVMArray();
    if ((jvmArray != null) && (jvmArray.length > 0)) {
      returnString += header + lineTerminator;
      returnString += line + lineTerminator;

      for (int i = 0; i < jvmArray.length; ++i) {
        returnString += printJVM(jvmArray[i]);
      }

      returnString += line + lineTerminator;
    } else {
      returnString += "No active JVMs registered." + lineTerminator;
    }

    synchronized (deadJVMs) {
      jvmArray = deadJVMs.getJVMArray();
    }

    if ((jvmArray != null) && (jvmArray.length > 0)) {
      returnString += "\nInactive JVMs:\n" + lineTerminator;
      returnString += header + lineTerminator;
      returnString += line + lineTerminator;

      for (int i = 0; i < jvmArray.length; ++i) {
        returnString += printJVM(jvmArray[i]);
      }

      returnString += line + lineTerminator;
    } else {
      returnString += "No inactive JVMs registered." + lineTerminator;
    }

    return returnString;
  }

  /**
   * Render a summary line for a JVM instance.
   * 
   * @param jvm
   *          The JVM to describe
   * @return A formatted string with a line of information to describe the JVM
   */
  private String printJVM(JVM jvm) {
    StringBuffer extraInfo = new StringBuffer(30);
    JVMInfo jvmInfo = jvm.getJVMInfo();

    // Print a summary of JVM info
    extraInfo.append(' ');
    extraInfo.append(padRight(jvmInfo.getPid(), pidWidth));

    extraInfo.append(" | ");

    StringBuffer nameInfo = new StringBuffer(nameWidth);
    if (jvmInfo instanceof ZOSJVMInfo) {
      ZOSJVMInfo zosJvmInfo = (ZOSJVMInfo) jvmInfo;
      nameInfo.append(zosJvmInfo.getSMFID());
      nameInfo.append(' ');
      nameInfo.append(zosJvmInfo.getJobName());
    } else {
      nameInfo.append(jvmInfo.getHostName());
    }
    extraInfo.append(padRight(nameInfo.toString(), nameWidth));

    extraInfo.append(" | ");

    GCStats gcStats = jvm.getGCStats();
    StringBuffer stats = new StringBuffer(heapSizeWidth + 13);
    if (gcStats == null) {
      stats.append(padRight(" No stats yet ", heapSizeWidth + 13));
      extraInfo.append(stats.toString());
    } else {
      // TODO absolute storage values
      long usage = gcStats.getNewHeapUsage();
      long max = gcStats.getMaxHeapSize();
      if (max != 0L) {
        stats.append(usage * 100L / max);
      } else {
        stats.append('X');
      }
      stats.append('%');
      extraInfo.append(padRight(stats.toString(), usageWidth));

      // assume max <= 16 digits, plus M
      extraInfo.append(" | ");
      extraInfo.append(padRight((max / (1024 * 1024)) + "M ", heapSizeWidth));
    }

    return extraInfo.toString() + lineTerminator;
  }

  /**
   * Terminate the output from the client worker
   */
  private void terminateOutput() {

    reportNewHeapdumpLocations();
    reportNewJavadumpLocations();

    out.println("CLIServerendofoutput");
  }

  /**
   * Report the location of any new heapdumps which have appeared since the last
   * command was issued by the client.
   */
  private void reportNewHeapdumpLocations() {
    StringBuffer locationSB = new StringBuffer();

    synchronized (newHeapdumps) {

      if (newHeapdumps.isEmpty()) {
        return; // no news is good news
      }

      if (newHeapdumps.size() == 1) {
        out.println("\nNew heapdump file available:");
      }
      if (newHeapdumps.size() > 1) {
        out.println("\nNew heapdump files available:");
      }

      Iterator i = newHeapdumps.iterator();
      while (i.hasNext()) {
        JVMDumpPair pair = (JVMDumpPair) i.next();
        locationSB.append("JVM ");
        locationSB.append(pair.jvm.getJVMInfo().getPid());
        locationSB.append(", ");
        locationSB.append(pair.dump);
        locationSB.append('\n');
      }

      newHeapdumps.clear();
    }

    out.println(locationSB.toString());
  }

  /**
   * Report the location of any new javadumps which have appeared since the last
   * command was issued by the client.
   */
  private void reportNewJavadumpLocations() {
    StringBuffer locationSB = new StringBuffer();

    synchronized (newJavadumps) {

      if (newJavadumps.isEmpty()) {
        return; // no news is good news
      }

      if (newJavadumps.size() == 1) {
        out.println("\nNew javadump file available:");
      }
      if (newJavadumps.size() > 1) {
        out.println("\nNew javadump files available:");
      }

      Iterator i = newJavadumps.iterator();
      while (i.hasNext()) {
        JVMDumpPair pair = (JVMDumpPair) i.next();
        locationSB.append("JVM ");
        locationSB.append(pair.jvm.getJVMInfo().getPid());
        locationSB.append(", ");
        locationSB.append(pair.dump);
        locationSB.append('\n');
      }

      newJavadumps.clear();
    }
    
    out.println(locationSB.toString());
  }

  /**
   * Generate a help message to describe the command(s) submitted by the user For
   * example: - if no arguments are specified, then the description of all
   * commands is printed. - if there is one element in the argument array, then
   * that describes all the subcommands for that group.
   * @return A String containing the help message
   */
  private String printHelp(String[] args) {
    String returnString = new String();

    if (args.length == 0) {
      // Generate a help message from everything on the registry
      returnString += getAllDescriptions();
    } else {
      int level = 0;
      Command[] builtInCmds = commandRegistry.getCommands(null);
      Collection matchedCommands =
          matchCommands(args[level], builtInCmds);
      Collection matchedGroups =
          matchStartString(args[level].toLowerCase(), getCommandGroups());

      if (matchedCommands.size() == 0 && matchedGroups.size() == 0) {
        // No group or command matches specified name
        returnString += "No matches for " + args[level] + ".";
      } else if (matchedCommands.size() == 1 && matchedGroups.size() == 0) {
        // One top level command matches
        String[] params = null;
        if (args.length > 1) {
          // If there's more parameters surplus to requirement
          // pass them down to command to work out what to do
          params = new String[args.length - 1];
          System.arraycopy(args, 1, params, 0, args.length - 1);
        } else {
          params = new String[0];
        }
        Command cmd = (Command) matchedCommands.iterator().next();
        returnString += cmd.getHelp(params);
      } else if (matchedCommands.size() == 0 && matchedGroups.size() == 1) {
        // No top level command matches, but one group one does
        if (args.length >= 2) {
          // Second element of arg array says check if other params are valid
          // Look if matches commands
          String group = (String) matchedGroups.iterator().next();
          Command[] groupCommands = commandRegistry.getCommands(group);
          matchedCommands = matchCommands(args[1], groupCommands);
          switch (matchedCommands.size()) {
            case 0 :
              returnString += "No matches for " + args[0] + " " + args[1] + ".";
              break;
            case 1 :
              String[] params = null;
              if (args.length > 2) {
                // Arguments provided beyond what we need, pass them onto command
                // for processing
                params = new String[args.length - 2];
                System.arraycopy(args, 2, params, 0, args.length - 2);
              } else {
                params = new String[0];
              }
              Command cmd = (Command) matchedCommands.iterator().next();
              returnString += cmd.getHelp(params);
              break;
            default :
              returnString += getGroupDescriptions(group);
              break;
          }
        } else {
          returnString += getGroupDescriptions((String) matchedGroups.iterator().next());
        }
      } else {
        // More than one match for top level commands or groups so just give
        // descriptions indicating all matches
        Iterator commands = matchedCommands.iterator();
        while (commands.hasNext()) {
          Command cmd = (Command) commands.next();
          returnString += getCommandDescription(cmd) + lineTerminator;
        }
        Iterator iter = matchedGroups.iterator();
        while (iter.hasNext()) {
          String groupName = (String) iter.next();
          returnString += getGroupDescriptions(groupName);
        }
      }
    }

    return returnString;
  }

  /**
   * Retrieves a string to describe all of the commands in all of the groups
   * currently used. The result is one line for each command.
   * @return Descriptions for all commands in all commands groups
   */
  private String getAllDescriptions() {
    String returnString = new String();
    String[] cmdGroups = commandRegistry.getCommandGroups();

    // Use the command groups to retrieve descriptions for each group
    if (cmdGroups != null && cmdGroups.length > 0) {
      for (int n = 0; n < cmdGroups.length; n++) {
        returnString += getGroupDescriptions(cmdGroups[n]);
      }
    }

    return returnString;
  }

  /**
   * Retrieves a string to describe all of the commands in a group. The result
   * is one line for each command.
   * @param commandGroup The group to describe
   * @return Descriptions for all commands in the command group
   */
  private String getGroupDescriptions(String commandGroup) {
    String returnString = new String();
    Command[] commands = commandRegistry.getCommands(commandGroup);

    if (commandGroup != null) {
      // If not default command work out the group command
      commandGroup =
          formatCommandToken(commandGroup, getAllTopLevelNames());
    }

    if (commands != null && commands.length > 0) {
      for (int n = 0; n < commands.length; n++) {
        String commandName = commands[n].getName();
        String description = commands[n].getDescription();
        String paramsDescription = commands[n].getParametersDescription();

        if (description == null) {
          description = "";
        }
        if (paramsDescription == null) {
          paramsDescription = "";
        }
        if (commandName != null) {
          // Determine validate abbreviation for command
          Collection c;
          if (commandGroup == null) {
            // No need to match against command names as well as top level groups given this is
            // a top level command
            c = getAllTopLevelNames();
          } else {
            // Use only group commands to abbreviate a top level
            // command as already qualified with its group
            c = getCommandNames(commands);
          }
          commandName = formatCommandToken(commandName, c);
        }

        returnString +=
            getCommandDescription(commands[n]) + lineTerminator;

      }
    }

    return returnString;
  }

  /**
   * Method which formats the description of a command.
   * @param cmd The command to describe
   * @return String describing the command specified
   */
  private String getCommandDescription(Command cmd) {
    String result = "";

    if (cmd != null) {
      String group = cmd.getGroup();
      String name = cmd.getName();
      String params = cmd.getParametersDescription();
      String description = cmd.getDescription();

      Collection c;

      if (group != null) {
        // If has a group then comprises group command
        c = getCommandNames(commandRegistry.getCommands(group));
        result +=
            formatCommandToken(group, getAllTopLevelNames()) +
            " ";
      } else {
        c = getAllTopLevelNames();
      }

      result += formatCommandToken(name, c) + " ";

      if (params != null && params.length() > 0) {
        result += params + " ";
      }

      result += "- " + description;
    }

    return result;
  }

  /**
   * Returns all of the top level names (command groups, and commands located
   * within the default command group).
   * @return All commands available at top level
   */
  private Collection getAllTopLevelNames() {
    Collection allNames = new Vector();
    String[] allGroups = commandRegistry.getCommandGroups();
    for (int i = 0; i < allGroups.length; i++) {
      if (allGroups[i] != null) {
        // Don't add null command group, as that is the default
        allNames.add(allGroups[i]);
      }
    }

    // Includes command names from default command group, so can include whenever called
    Command[] builtInCommands = commandRegistry.getCommands(null);
    allNames.addAll(getCommandNames(builtInCommands));

    return allNames;
  }

  private static Collection matchStartString(String prefix, Collection candidates) {
    Collection matches = new Vector();

    if (candidates != null) {
      Iterator iter = candidates.iterator();
      while (iter.hasNext()) {
        String s = (String) iter.next();
        if ((s == null && prefix == null)
            || (s != null && s.startsWith(prefix))) {
          matches.add(s);
        }
      }
    }

    return matches;
  }

  private static String formatCommandToken(String token, Collection names) {
    String result = token;

    int end = 1;
    if (token != null && token.length() != 0) {
      Collection matches = null;

      do {
        String prefix = token.substring(0, end);
        matches = matchStartString(prefix, names);
        if (matches.size() == 1) {
          // Candidate match, set return value
          result =
              new StringBuffer()
                .append( prefix.toUpperCase() )
                .append( token.substring(end).toLowerCase() )
                .toString();
        }
        end++;
      } while (matches.size() > 1 && end < token.length());

      return result;
    }

    return result;
  }

  private static Collection matchCommands(String commandName, Command[] commands) {
    Collection result = new Vector();
    commandName = commandName.toLowerCase();

    if (commands.length > 0) {
      for (int i = 0; i < commands.length; i++) {
        if ((commands[i].getName()).startsWith(commandName)) {
          result.add(commands[i]);
        }
      }
    }

    return result;
  }

  private static Collection getCommandNames(Command[] commands) {
    Collection result = new Vector();

    if (commands.length > 0) {
      for (int i = 0; i < commands.length; i++) {
        result.add(commands[i].getName());
      }
    }

    return result;
  }

  private Collection getCommandGroups() {
    Collection groups = new Vector();

    String[] groupNames = commandRegistry.getCommandGroups();
    for (int i = 0; i < groupNames.length; i++) {
      if (groupNames[i] != null) {
        groups.add(groupNames[i]);
      }
    }

    return groups;
  }

  /**
   * Determine whether the supplied String is a decimal number.
   * 
   * @param arg
   *          The string to check
   * @return true if the string is a number
   */
  private boolean isDigitString(String arg) {
    if (arg == null) {
      return false;
    }
    Matcher m = digitPattern.matcher(arg);
    return m.matches();
  }

  /**
   * Pad a string to a minimum length with spaces, doing nothing if it is
   * already long enough.
   * 
   * @param str
   *          The string to pad
   * @param length
   *          The minimum length to pad it to
   * @return the padded string
   */
  static String padRight(String str, int length) {
    if (str.length() >= length) {
      return str;
    }

    StringBuffer sb = new StringBuffer(str);
    for (int n = str.length(); n < length; n++) {
      sb.append(' ');
    }

    return sb.toString();
  }

  /**
   * Accept notification of a dead JVM, and all the last known dumps from that
   * JVM. Called from inside the CLIServer.
   * 
   * @param jvm
   *          The dead JVM
   * @param heapdump
   *          The last heapdump location for the JVM, if any
   * @param javadump
   *          The last javadump location for the JVM, if any
   */
  public void deadJVM(JVM jvm, String heapdump, String javadump) {
    if (logger.shouldLog(4)) {
      logger.log( 4,
          "Notification of dead JVM " + jvm.getJVMInfo().getPid());
    }

    synchronized (deadJVMs) {
      deadJVMs.addJVM(jvm);
      deadJVMs.addHeapdumpLocation(jvm, heapdump);
      deadJVMs.addJavadumpLocation(jvm, javadump);
    }
  }

  /**
   * Indicates that we just got a new heapdump for this JVM, so it should
   * report this next time it sends commands to the user. Called from inside the
   * CLIServer.
   * 
   * @param jvm
   *          The JVM which just got a heapdump
   * @param heapdump
   *          The heapdump location
   */
  public void newHeapdump(JVM jvm, String heapdump) {
    if (logger.shouldLog(4)) {
      logger.log(4,
          "Notification of heapdump " + jvm.getJVMInfo().getPid());
    }
    synchronized (newHeapdumps) {
      newHeapdumps.add(new JVMDumpPair(jvm, heapdump));
    }
  }

  /**
   * Indicates that we just got a new javadump for this JVM, so it should report
   * this next time it sends commands to the user. Called from inside the
   * CLIServer.
   * 
   * @param jvm
   *          The JVM which just got a javadump
   * @param javadump
   *          The javadump location
   */
  public void newJavadump(JVM jvm, String javadump) {
    if (logger.shouldLog(4)) {
      logger.log(4,
          "Notification of javadump " + jvm.getJVMInfo().getPid());
    }
    synchronized (newJavadumps) {
      newJavadumps.add(new JVMDumpPair(jvm, javadump));
    }
  }
  
  /**
   * Registers and handles the standard built-in commands.
   */
  private class BuiltInCommands implements CommandHandler {

    LoggerTracker logger;
    
    public BuiltInCommands(LoggerTracker logger) {
      this.logger = logger;
    }
    
    /**
     * @see com.ibm.jtc.cortex.api.command.CommandHandler#registerCommands(com.ibm.jtc.cortex.api.command.CommandRegistry)
     */
    public void registerCommands(CommandRegistry registry) {
      try {
        commandRegistry.registerCommand(null, "list", this);
        commandRegistry.registerCommand(null, "gcstats", this);
        commandRegistry.registerCommand(null, "heapdump", this);
        commandRegistry.registerCommand(null, "javadump", this);
        commandRegistry.registerCommand(null, "systemdump", this);

        commandRegistry.registerCommand(null, "dumpfile", this);
        commandRegistry.registerCommand(null, "clean", this);
        commandRegistry.registerCommand(null, "shutdown", this);

        commandRegistry.registerCommand(null, "help", this);
        commandRegistry.registerCommand(AGGREGATOR_DUMP_COMMAND_GROUP, "dump", this);
        commandRegistry.registerCommand(AGGREGATOR_DUMP_COMMAND_GROUP, "ffdc", this);
        
      } catch (IllegalArgumentException e) {
        //Shouldn't happen as nothing is shared
      } catch (DuplicateCommandException e) {
        //Shouldn't happen as nothing is shared
      }
    }

    /**
     * @see com.ibm.jtc.cortex.api.command.CommandHandler#executeCommand(com.ibm.jtc.cortex.api.command.Command,
     * java.lang.String[])
     */
    public String executeCommand(Command command, String[] args) {
      // Use the group and name to route the commands to the correct methods
      String group = command.getGroup();
      String commandName = command.getName();
      
      if (group == null) {
        // The handler methods expect the argument list with the command
        // name as its first element, so put the command back first
        String[] newArgs = new String[args.length + 1];
        newArgs[0] = commandName;
        for (int i = 0; i < args.length; i++) {
          newArgs[i+1] = args[i];
        }
        
        // Route the commands to the CLIWorker 
        if (commandName.equals("list")) {
          return listVMs();
        }
        if (commandName.equals("gcstats")) {
          return statsForVM(newArgs);
        }
        if (commandName.equals("heapdump")) {
          return requestHeapdump(newArgs);
        }
        if (commandName.equals("javadump")) {
          return requestJavadump(newArgs);
        }
        if (commandName.equals("systemdump")) {
          return requestSystemdump(newArgs);
        }
        if (commandName.equals("dumpfile")) {
          return showDumpLocation(newArgs);
        }
        if (commandName.equals("clean")) {
          return cleanDeadJVMs();
        }
        if (commandName.equals("shutdown")) {
          return requestShutdown();
        }
        if (commandName.equals("help")) {
          return printHelp(args);
        }
      } else {
        if (group.equals(AGGREGATOR_DUMP_COMMAND_GROUP)) {
          //Handle "aggregator" commands

          if (commandName.equals("dump")) {
            // Check that there is only 1 argument
            if (args.length != 1) {
              return "Usage: " + AGGREGATOR_DUMP_COMMAND_GROUP + " dump [heap|java|system]" + lineTerminator;
            }
            
            // Determine which dump command to perform
            if ("heap".startsWith(args[0])) {
              Dump.HeapDump();
              return ("Dumped HeapDump" + lineTerminator);
            } else if ("java".startsWith(args[0])) {
              Dump.JavaDump();
              return ("Dumped JavaDump" + lineTerminator);
            } else if ("system".startsWith(args[0])) {
              Dump.SystemDump();
              return ("Dumped SystemDump" + lineTerminator);
            } else {
              return ("Usage: " + AGGREGATOR_DUMP_COMMAND_GROUP + " dump [heap|java|system]" + lineTerminator);
            }
          } else if (commandName.equals("ffdc")) {
            String reason = "User initiated (";
            
            // Work out FFDC string if necessary
            if (args.length > 0) {
              // Join the arguments into a single reason string
              for (int i = 0; i < args.length; i++) {
                reason = reason + args[i] + " ";
              }
              
              reason = reason.trim();
            } else {
              // Use a default reason string
              reason = reason + "no further details";
            }
            reason = reason + ")";
            
            // Fire a first-failure data capture with the reason
            FFDCRegister.getInstance().performFFDC(reason, false);
            return "Performed FFDC with reason: " + reason + lineTerminator;
          }
        }  
      }
      
      return "Command Not Recognised";
    }

    /**
     * @see com.ibm.jtc.cortex.api.command.CommandHandler#getDescription(com.ibm.jtc.cortex.api.command.Command)
     */
    public String getDescription( Command command ) {
      String commandGroup = command.getGroup();
      String commandName = command.getName();
      
      if (commandGroup == null) {
        // Build in commands
        if (commandName.equals("help")) {
          return "show this help message";
        }
        if (commandName.equals("list")) {
          return "list the JVMs that have registered with the Diagnostic Broker";
        }
        if (commandName.equals("clean")) {
          return "remove inactive JVMs from list.";
        }
        if (commandName.equals("gcstats")) {
          return "show the last verbose GC stats from <JVM>";
        }
        if (commandName.equals("heapdump")) {
            return "request a heapdump from <JVM>";
        }
        if (commandName.equals("javadump")) {
          return "request a javadump from <JVM>"; 
        }
        if (commandName.equals("systemdump")) {
          return "request a systemdump from <JVM>";
        }
        if (commandName.equals("dumpfile")) {
          return "show the location of the latest heap dump and/or java dump for <JVM>";
        }
        if (commandName.equals("shutdown")) {
          return "shutdown the entire Java Monitoring framework";
        }

        // These were not registered explicitly in this class
        if (commandName.equals("exit")) {
          return "exit this command line client only";
        }
        if (commandName.equals("quit")) {
          return "exit this command line client only";
        }
        
      } else if (commandGroup.equals(AGGREGATOR_DUMP_COMMAND_GROUP)) {
        // Aggregator commands
        if (commandName.equals("dump")) {
          return "Requests dump(s) from the JVM aggregator for debugging purposes.";
        }
        if (commandName.equals("ffdc")) {
          return "Request the JVM aggregator to perform a first failure data capture for debugging purposes.";
        }
      }
      
      // Return Command Not Recognised if command not found
      return "Command Not Recognised";
    }

    /**
     * @see com.ibm.jtc.cortex.api.command.CommandHandler#getHelp(com.ibm.jtc.cortex.api.command.Command,
     * java.lang.String[])
     */
    public String getHelp(Command command, String args[]) {
      String commandGroup = command.getGroup();
      String commandName = command.getName();
      
      if (commandGroup == null) {
        // Build in commands
        if (commandName.equals("help")) {
          return "The `help` command displays the descriptions of all the commands.\n" +
            "More verbose help is given if it is followed by a command name or\n" +
            "a command and subcommand name.";
        }
        if (commandName.equals("list")) {
          return "The 'list' command prints a list of JVM IDs for all JVMs with a diagnostic\n" +
            "agent that has published verbose Garbage Collection (GC) staticstics to the\n" + 
            "diagnostic broker.";
        }
        if (commandName.equals("clean")) {
          return "The 'clean' command removes the inactive JVMs from a CLI instance's list of\n" +
            "JVMs.";
        }
        if (commandName.equals("gcstats")) {
          return "The 'gcstats' command, with no arguments, shows the last published verbose\n" +
            "GC statistics received from each JVM. If you specify a JVM ID as an argument\n" +
            "to the 'gcstats' command, it will display the last verbose GC statistics for\n" +
            "that JVM only.";
        }
        if (commandName.equals("heapdump")) {
          return "The 'heapdump' command takes one JVM ID argument, and sends a request to\n" +
            "the specified JVM to write a heapdump file to disk.";
        }
        if (commandName.equals("javadump")) {
          return "The 'javadump' command takes one JVM ID argument, and sends a request to\n" +
            "the specified JVM to write a javadump file to disk.";
        }
        if (commandName.equals("systemdump")) {
          return "The 'systemdump' command takes one JVM ID argument, and sends a request to\n" +
            "the specified JVM to write a systemdump file to disk.";
        }
        if (commandName.equals("dumpfile")) {
          return "The 'dumpfile' command takes a JVM PID as a parameter. If a heapdump or\n" +
            "javadump has been taken, its location is displayed.";
        }
        if (commandName.equals("shutdown")) {
          return "The `shutdown` command causes the entire Java Monitoring framework to exit.";
        }
        if (commandName.equals("quit") || commandName.equals("exit")) {
          return "The `quit` and `exit' commands cause the CLI to exit and return you to the shell.";
        }
      } else if (commandGroup.equals(AGGREGATOR_DUMP_COMMAND_GROUP)) {
        if (commandName.equals("dump")) {
          if (args.length != 1) {
            return "This command requests HeapDumps, JavaDumps and SystemDumps from the JVM " +
            "Aggregator. Valid parameters are " + this.getParametersDescription(command);
          }
          
          if ("heap".startsWith(args[0])) {
            return "Requests a HeapDump from the JVM Aggregator";
          } else if ("java".startsWith(args[0])) {
            return "Requests a JavaDump from the JVM Aggregator";
          } else if ("system".startsWith(args[0])) {
            return "Requests a SystemDump from the JVM Aggregator";
          } else {
            return ("Unknown option: '" + args[0] + "'");
          }
        }
        if (commandName.equals("ffdc")) {
          return "Request the JVM aggregator to perform a first failure data capture for debugging purposes.";
        }
      }
      
      // Return Command Not Recognised if command not found
      return "Command Not Recognised";
    }

    /**
     * @see com.ibm.jtc.cortex.api.command.CommandHandler#getParametersDescription(com.ibm.jtc.cortex.api.command.Command)
     */
    public String getParametersDescription( Command command ) {
      String commandGroup = command.getGroup();
      String commandName = command.getName();
      
      if (commandGroup == null) {
        // Build in commands
        if (commandName.equals("help")) {
          return "[command] [subcommand]";
        }
        if (commandName.equals("list")) {
          return "";
        }
        if (commandName.equals("clean")) {
          return "";
        }
        if (commandName.equals("gcstats")) {
          return "<JVM>";
        }
        if (commandName.equals("heapdump")) {
          return "<JVM>";
        }
        if (commandName.equals("javadump")) {
          return "<JVM>";
        }
        if (commandName.equals("systemdump")) {
          return "<JVM>";
        }
        if (commandName.equals("dumpfile")) {
          return "<JVM>";
        }
        if (commandName.equals("shutdown")) {
          return "";
        }
        if (commandName.equals("exit")) {
          return "";
        }
        if (commandName.equals("quit")) {
          return "";
        }
        
      } else if (commandGroup.equals(AGGREGATOR_DUMP_COMMAND_GROUP)) {
        // Aggregator commands
        if (commandName.equals("dump")) {
          return "<Heap|Java|System>";
        }
        if (commandName.equals("ffdc")) {
          return "[reason]";
        }
      }
      
      // Return Command Not Recognised if command not found
      return "Command Not Recognised";
    }
  }
}
