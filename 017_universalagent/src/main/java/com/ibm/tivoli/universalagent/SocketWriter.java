/*
 * Writes records to the Universal Agent over one TCP socket held in clientSocket. connect reads
 * the server name and port from system properties, opens the socket and at once writes the
 * UAZOSJVM header ended by a carriage return. send then writes each UAJvmMessage as
 * colon-terminated text fields followed by the same terminator, and disconnect shuts down output
 * and closes the socket. A connect must get past socket creation before send can work, since send
 * throws NullPointerException while no socket was ever opened. The class has no synchronization of
 * its own.
 */
package com.ibm.tivoli.universalagent;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.osgi.service.log.LogService;

/**
 * This class handles the low-level I/O of the
 * messages to the Universal Agent.  It opens the connection,
 * sends the UAJvmMessage and closes the connection.
 *
 */

final class SocketWriter {

  /**
   * Replaced on each successful socket creation in connect and never reset to null, so it is null
   * only until the first connect gets that far.
   */
  private Socket clientSocket;
  private final LogService logger;
  /**
   * Sent once per connection, before any data record; this header and endOfData both go out
   * through writeBytes, which keeps only the low byte of each char.
   */
  private final String uaZosJvmMdlName = "//UAZOSJVM";
  private final String endOfData = "\r";


  /**
   * logger may be null; putLogger then writes to standard error instead.
   */
  SocketWriter(LogService logger) {
    this.logger = logger;
  }


  /**
   * Opens a socket to the Universal Agent at the
   * specified port and server.  Sends the mdl
   * name, UAZOSJVM, to the Universal Agent over
   * the socket.
   *
   * @throws Exception
   */
  void connect() throws Exception {
    String serverPort = null;
    String serverName = null;
    InetAddress addr = null;
    int port = 0;

    // Every failure in this block is logged and rethrown to the caller, including the missing-name
    // exception thrown just below and a NumberFormatException from a non-numeric port.
    try {
      serverName = System.getProperty("com.ibm.tivoli.universalagent.UAJvmAggregator.ServerName");

      if (serverName == null) {
        putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: ServerName must be specified - connect failed!");
        throw new Exception("UAJvmAggregatorPlugin: ServerName must be specified.");
      }

      serverPort = System.getProperty("com.ibm.tivoli.universalagent.UAJvmAggregator.ServerPort");
      if (serverPort != null) {
        port = Integer.parseInt(serverPort);
      } else {
        // Default to the Universal Agent default port, instead of failing the connection.

        putLogger(LogService.LOG_INFO, "UAJvmAggregatorPlugin: No port specified - using the Universal Agent default port: 7500");
        port = 7500;
      }

      String serverNamePortnumber = "UAJvmAggregatorPlugin: Connecting to server: " + serverName + " port: " + serverPort;
      putLogger(LogService.LOG_INFO, serverNamePortnumber);

      // Name resolution and the blocking Socket constructor both run here; if either throws,
      // clientSocket keeps whatever value it had before.
      addr = InetAddress.getByName(serverName);
      clientSocket = new Socket(addr, port);

    } catch (Exception e) {
      putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Exception occurred while opening a socket to the Universal Agent - see exception stack trace");
      putLogger(LogService.LOG_ERROR, e.toString());
      throw e;
    }

    // A fresh buffered stream wraps the socket output, so nothing reaches the agent until flush. A
    // failure in this block is rethrown but leaves the new socket open and stored in clientSocket.
    try {
      // First data written to the socket must be the mdl name
      DataOutputStream dos   = null;

      dos = new DataOutputStream(new BufferedOutputStream(clientSocket.getOutputStream()));
      dos.writeBytes(uaZosJvmMdlName);
      dos.writeBytes(endOfData);
      dos.flush();

    } catch (Exception e1) {
      putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Error sending MDL file name to Universal Agent - see exception stack trace");
      putLogger(LogService.LOG_ERROR, e1.toString());
      throw e1;
    }
  }


  /**
   * Errors are logged, not thrown, so callers can use this freely on failure paths. clientSocket
   * keeps its reference, so a later send fails with an I/O exception in its general catch rather
   * than with the not-connected NullPointerException. Calling this again on a closed socket makes
   * shutdownOutput throw, which is only logged.
   */
  void disconnect() {

    if (clientSocket != null) {
      try {
        clientSocket.shutdownOutput();
        clientSocket.close();
      } catch (Exception e) {
        putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Exception occurred while closing socket to " +
                                                    "Universal Agent - see exception stack trace");
        putLogger(LogService.LOG_ERROR, e.toString());
      }
    }
  }



  /**
   * Sends the UAJvmMessage to the Universal Agent
   *
   * @param uaM  The UAJvmMessage object
   * @throws Exception
   */
  void send(UAJvmMessage uaM)  throws Exception {

    // Thrown before the try, so unlike a NullPointerException from a null field below it reaches
    // the caller; MessageQueue treats this case as not connected.
    if (clientSocket == null)
      throw new NullPointerException("UAJvmAggregatorPlugin: Not connected to Universal Agent");

    String separator = ":";
    try {

      // The record has 21 fields, each followed by ':', then '\r'; for fields A, B and C the
      // stream would get "A:B:C:" and then '\r'. If a string field is null, writeBytes throws
      // before flush, so the part already written stays in this dropped buffer unless it outgrew
      // the buffer size.
      DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(clientSocket.getOutputStream()));
      dos.writeBytes(uaM.getSmfId());
      dos.writeBytes(separator);
      dos.writeBytes(uaM.getHostname());
      dos.writeBytes(separator);
      dos.writeBytes(uaM.getJobName());
      dos.writeBytes(separator);
      dos.writeBytes(uaM.getJobNumber());
      dos.writeBytes(separator);
      dos.writeBytes(uaM.getJobStep());
      dos.writeBytes(separator);
      // asid is a short, written as signed decimal text.
      dos.writeBytes(Short.toString(uaM.getAsid()));
      dos.writeBytes(separator);
      dos.writeBytes(uaM.getJvmPid());
      dos.writeBytes(separator);
      // GC time goes out in the century-prefixed form built by convertTime.
      dos.writeBytes(convertTime(uaM.getGcTime()));
      dos.writeBytes(separator);
      dos.writeBytes(Integer.toString(uaM.getMaxHeapSizeKbytes()));
      dos.writeBytes(separator);
      dos.writeBytes(Integer.toString(uaM.getCurrHeapSizeKbytes()));
      dos.writeBytes(separator);
      dos.writeBytes(Integer.toString(uaM.getHeapUsageBeforeGC()));
      dos.writeBytes(separator);
      dos.writeBytes(Integer.toString(uaM.getHeapUsageAfterGC()));
      dos.writeBytes(separator);
      dos.writeBytes(Integer.toString(uaM.getKBytesFreed()));
      dos.writeBytes(separator);
      dos.writeBytes(Integer.toString(uaM.getAfSizeKbytes()));
      dos.writeBytes(separator);
      dos.writeBytes(Integer.toString(uaM.getMarkTime()));
      dos.writeBytes(separator);
      dos.writeBytes(Integer.toString(uaM.getSweepTime()));
      dos.writeBytes(separator);
      dos.writeBytes(Integer.toString(uaM.getCompactTime()));
      dos.writeBytes(separator);
      dos.writeBytes(uaM.getHeapdumpRequested());
      dos.writeBytes(separator);
      dos.writeBytes(uaM.getApplicationType());
      dos.writeBytes(separator);
      dos.writeBytes(uaM.getApplicationData());
      dos.writeBytes(separator);
      dos.writeBytes(uaM.getDumpLocation());
      dos.writeBytes(separator);

      dos.writeBytes(endOfData);
      dos.flush();

      String newmessage = "UAJvmAggregatorPlugin: Verbose GC statistics data for process:" +
      				uaM.getJvmPid() + " GC time(cYYmmDDhhMMssttt):" +
      				convertTime(uaM.getGcTime()) + " sent to the Universal Agent";
      putLogger(LogService.LOG_DEBUG, newmessage);

    } catch(NullPointerException npe) {
      if (uaM == null) {
        putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Message is null");
      } else {
        if (uaM.getSmfId() == null)
          putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: SmfId from JVM is null");
        if (uaM.getJobName() == null)
          putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: jobName from JVM is null");
        if (uaM.getJobNumber() == null)
          putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: jobNumber from JVM is null");
        if (uaM.getJobStep() == null)
          putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: jobStep from JVM is null");
        if (uaM.getJvmPid() == null)
          putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: jvmPid from JVM is null");
        if (uaM.getHeapdumpRequested() == null)
          putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: heapdumpRequested is null");
        if (uaM.getApplicationType() == null)
          putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: applicationType is null");
        if (uaM.getApplicationData() == null)
          putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: applicationData is null");
        if (uaM.getDumpLocation() == null)
          putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: dumpLocation is null");
        if (uaM.getHostname() == null)
          putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: hostname is null");
      }

      putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Current message discarded");

    } catch (Exception e) {
      putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Error writing VerboseGC data to Universal Agent - see exception stack trace");
      putLogger(LogService.LOG_ERROR, e.toString());
      throw e;
    }

  }



  /**
   * Formats a millisecond time in the default time zone as one century digit followed by
   * yyMMddHHmmssSSS. century = (year - 1) / 100 - 19, so years 1901 through 2000 give 0 and years
   * 2001 through 2100 give 1; years before 1901 give a negative prefix.
   */
  private static String convertTime(long time) {

    Date d = new Date(time);
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS");

    // Convert Date to String using SimpleDateFormat class.
    String formattedDate = sdf.format(d);
    // Calendar uses the same default zone as the formatter, so the year behind the century digit
    // matches the yy digits.
    Calendar cal = Calendar.getInstance();
    cal.setTime(d);

    int year = cal.get(Calendar.YEAR);
    int century = (year - 1) / 100 - 19;

    return (century + formattedDate);
  }


  /**
   * Same fallback as in MessageQueue: the log service when present, otherwise standard error.
   */
  private void putLogger(int logType, String msg) {
    if (logger != null) {
      logger.log(logType, msg);
    } else {
      System.err.println(msg);
    }
  }

}
