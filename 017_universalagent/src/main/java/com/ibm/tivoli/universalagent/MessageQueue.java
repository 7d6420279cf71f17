package com.ibm.tivoli.universalagent;

import java.util.Iterator;
import java.util.LinkedList;

import org.osgi.service.log.LogService;

/**
 * The MessageQueue class is responsible for processing UAJvmMessages,
 * by sending them to the Universal Agent.  The MessageQueue knows
 * how to recycle the connection with the Universal Agent, if necessary.
 * It will try the number of times given by the retry count,
 * waiting a growing multiple of the retry interval between tries.
 *
 */
public class MessageQueue {

  /**
   * Worker thread that drains the queue. Any exception escaping processQueue ends it for good;
   * isAlive then reports false and queued messages are no longer sent.
   */
  class Inner extends Thread {
    public Inner(String name) {
      super(name);
    }

    @Override
	public void run() {
      try {

        processQueue();

      } catch (Exception e) {
        putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Error processing MessageQueue - see exception stack trace");
        e.printStackTrace();
        terminateThread();
      }

    } // end run()
  } // end class Inner

  private final Inner inner;

  private boolean connected = false;
  private boolean messageSent = false;
  private int messageFailedCount = 0;

  // default values that will be used if the settings have not been made.
  private int retryCount = 0; // default: do not attempt to reconnect the socket, if it fails
  private int retryInterval = 0, messageDepth = 0;

  private LinkedList queue;
  private boolean endProcess;
  private final SocketWriter writer;
  private final LogService logger;

  MessageQueue(SocketWriter writer, LogService logger) {
    this.logger = logger;
    this.writer = writer;
    queue = new LinkedList();
    // The fields are assigned before the thread starts, so the worker never sees them unset. As a
    // daemon, this thread alone does not keep the JVM running.
    inner = new Inner("MessageQueue.Inner");
    inner.setDaemon(true);
    inner.start();
  }


  final synchronized void terminateThread() {
    endProcess = true;
    notifyAll();
  }

  /**
   * Wakes the worker without adding anything, so it re-drains whatever is queued.
   */
  final synchronized void flush() {
    notifyAll();
  }

  final synchronized void add(UAJvmMessage item) {
    queue.addLast(item);
    notifyAll();
  }

  final synchronized boolean isAlive() {
    return !endProcess;
  }

  /**
   * Swaps in a fresh list instead of copying, so add() keeps appending while the old batch is
   * sent.
   */
  private final synchronized LinkedList copyAndClearQueue() {
    LinkedList oldQueue = queue;
    queue = new LinkedList();
    return oldQueue;
  }


  synchronized boolean isConnected() {
    return connected;
  }


  synchronized boolean isMessageSent() {
    return messageSent;
  }


  private final void processQueue() throws Exception {
    LinkedList currentQueue;
    Iterator it;
    UAJvmMessage uaM;
    // autoConnect goes false after an automatic reconnect fails, and only a successful connect
    // message turns it back on. Until then, ordinary messages are dropped without a send attempt.
    boolean autoConnect = true;

    endProcess = false;
    while (true) {

      // Make a local copy of the queue and synchronize is very quick.

      synchronized(this) {
        currentQueue = copyAndClearQueue();

      } // end synchronized()


      // Process the current version of the queue.  Since it is a local variable,
      // it may take a while.

      for (it = currentQueue.listIterator(); it.hasNext();) {

        uaM = (UAJvmMessage) it.next();

        // The connect and disconnect messages are control markers compared by identity. They are
        // acted on here and never sent.
        if (uaM == UAJvmMessage.connectMessage) {
          // Connect message received.

          try {
            writer.connect();
            synchronized(this) {
              connected = true;
              autoConnect = true;
            }
          } catch (Exception e) {
            // If the connection fails, it's o.k.
            synchronized(this) {
              connected = false;
            }
          }

          continue;
        }

        if (uaM == UAJvmMessage.disconnectMessage) {
          // Disconnect message received.

          try {
            writer.disconnect();
            synchronized(this) {
              connected = false;
            }
          } catch (Exception e) {

            e.printStackTrace();
          }

          continue;
        }


        // Not connected.  Will try to reconnect the connection.

        boolean recycle;
        synchronized(this) {
          recycle = (!connected) && (autoConnect);
        }
        // recycleTheConnection runs outside this monitor, so add(), isConnected() and the
        // other synchronized methods are not blocked through its retries and sleeps.
        if (recycle) {
          recycleTheConnection(uaM); // Connected is true or false;

          synchronized(this) {
            if (!connected)
              autoConnect = false;
          }
          // The reconnect has already sent this message, or dropped it.
          continue;
        }

        try {
          // Send the message
          synchronized(this) {
            if (connected)
              writer.send(uaM);
          }
        } catch (NullPointerException npe) {
          // Not connected.  Will attempt to recycle the connection.
          if (autoConnect) {
            recycleTheConnection(uaM);
            synchronized(this) {
              if (!connected)
                autoConnect = false;
            }
          }
        } catch (Exception e) {
          // Unexpected failure.  Connection broken.  Attempt to recycle the connection.
          e.printStackTrace();
          if (autoConnect) {
            recycleTheConnection(uaM);
            synchronized(this) {
              if (!connected)
                autoConnect = false;
            }
          }
        }

      } // end for


      // Termination takes effect only after the current batch has been fully processed.
      if (endProcess)
        break;


      try {
        synchronized(this) {
          // Checked under the same lock add() uses, so a message added after the batch was taken
          // is not missed by waiting.
          if (queue.isEmpty() && !endProcess)
            wait(0);
        }
      } catch (InterruptedException e) {
        // done a notify/notifyAll to process messages and/or wake us
      }

    } // end while
  }



  /**
   * Closes the connection, then retries connect-and-resend up to retryCount times. With retryCount
   * 0 it only disconnects, and the message is dropped.
   */
  private void recycleTheConnection(final UAJvmMessage uaM) {

    // Try to close the connection.
    writer.disconnect();
    synchronized(this) {
      connected = false;
    }

    // no retry count specified - do not send message.
    if (getRetryCount() == 0)
      return;

    // increase the delay by the retryInterval after each failure
    messageFailedCount = 0;
    // Delays grow by retryInterval on each try. Interval 1000 with count 3 sleeps 1000, 2000 and
    // 3000 ms, 6000 ms in all, before giving up.
    for (int delay = getRetryInterval(); messageFailedCount < getRetryCount(); delay += getRetryInterval()) {

      try {
        putLogger(LogService.LOG_INFO, "UAJvmAggregatorPlugin: Recycling the connection - try " + (messageFailedCount+1));
        Thread.sleep(delay);
        writer.connect();
        synchronized(this) {
          connected = true;
        }

        // Try to re-send the message.
        writer.send(uaM);
        // Success leaves messageFailedCount below retryCount, so the failure block below is
        // skipped.
        break;

      } catch (Exception e2) {
        // Connection and/or message re-send failed.  This iteration failed.
        // Close the socket (if it's open) before the next try.
        writer.disconnect();
        synchronized(this) {
          connected = false;
        }
        messageFailedCount++;
      }
    } // end for (delay ...


    // Did not recycle connection successfully
    if (messageFailedCount >= getRetryCount()) {
      putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Unable to send message after recycling the conection " +
                                                  messageFailedCount + " times");

      // Close the connection, if it's open, so can open a new connection.
      // Reset connection
      putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Disconnecting from Server");
      writer.disconnect();
    }

  }


  private void putLogger(int logType, String msg) {
    if (logger != null) {
      logger.log(logType, msg);
    } else {
      System.err.println(msg);
    }
  }


  //-------------------------------------------------------------------------
  // Getters and Setters of the settings.
  //-------------------------------------------------------------------------

  // retryCount is the number of times to retry if the message
  // is not sucessfully send the first time.
  int getRetryCount() {
    return retryCount;
  }

  void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }


  // retryInterval is the interval\time to wait in between retries.
  int getRetryInterval() {
    return retryInterval;
  }

  void setRetryInterval(int retryInterval) {
    this.retryInterval = retryInterval;
  }


  // messageDepth is the number of messages that may wait in the queue.
  int getMessageDepth() {
    return messageDepth;
  }

  void setMessageDepth(int messageDepth) {
    this.messageDepth = messageDepth;
  }



  int getQueueSize() {
    return queue.size();
  }
}
