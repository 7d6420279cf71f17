package com.ibm.jtc.cortex.uamethodmetricsplugin;

import com.ibm.jtc.cortex.util.Queue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.osgi.service.log.LogService;

/**
 * This class creates a TCP/IP connection to the given host/port,
 * writes a predetermined 'preamble' to the server to identify itself,
 * and then sends queued messages over the connection.
 * 
 * If the connection fails, this class will retry (every <retryInterval>
 * milliseconds, up to <maxRetries> times, or forever if that is zero) to
 * re-establish the connection. Once the retries are exhausted it waits
 * until reconnect() is called.
 * While it is not connected, all submitted messages are ignored.
 */
public class PersistentSocketWriter implements Runnable
{
    private static String className = "PersistentSocketWriter";
    private LogService logger;
    
    // Possible states
    public static final int CONNECTED_STATE = 0;
    public static final int ATTEMPTING_RECONNECTION_STATE = 1;
    public static final int DISCONNECTED_STATE = 2;
    
    /**
     * Read and written only through the synchronized setState and connectionState.
     */
    private int state = DISCONNECTED_STATE;

    // Set false to stop the thread
    private volatile boolean runningFlag = true;

    // Message queue
    private Queue messageQueue;
    
    // Writer thread
    private Thread thread;
    
    // TCP/IP Socket    
    private String serverName;
    private int serverPort;
    private int retries = 0;
    private int maxRetries;
    private int retryInterval;
    private Socket socket;

    // Message preamble sent to the server on connection establishment
    private byte[] preamble;
    /**
     * Volatile because submitMessage runs on caller threads and drops messages while this is
     * false.
     */
    private volatile boolean connected = false;
   
    private Object reconnectObj = new Object();
    // Guarded by reconnectObj; set by reconnect() so a request made before the writer waits is kept.
    private boolean reconnectRequested = false;
    /**
     * Constructor for PersistentSocketWriter class.
     * Starts the writer thread, which opens the socket connection to the specified host/port.
     */
    public PersistentSocketWriter(LogService logger, String serverName, int port, 
                                  int maxRetries, int retryInterval, int queueSize, byte[] preamble)
    {
        this.serverName = serverName;
        this.serverPort = port;
        this.maxRetries = maxRetries;
        this.retryInterval = retryInterval;
        this.preamble = preamble;
        this.logger = logger;
        
        messageQueue = new Queue(queueSize);    

        // Start the writer thread
        thread = new Thread(this, "PersistentSocketWriter Thread");
        thread.start();
    }

    /**
     * Writer thread.
     */
    public void run()
    {
        logger.log(LogService.LOG_INFO, className + "PeristentSocketWriter.run() entry.");
        OutputStream outStream = null;
        while(runningFlag)
        {
        	// Cleared at the start of every connection attempt, so messages submitted during
        	// reconnection are discarded.
        	connected = false;
            retries = 0;
            // Attempt to create a TCP socket connection with the specified server
            while((maxRetries == 0 || retries < maxRetries) && runningFlag)
            {
                setState(ATTEMPTING_RECONNECTION_STATE);
                try
                {
                    // When retries are unlimited, the log shows "/0".
                    logger.log(LogService.LOG_INFO, className + ".run(): attempting connect #" + (retries + 1) + "/" + maxRetries + "...");
                    socket = new Socket(serverName, serverPort);
                    outStream = socket.getOutputStream();
                    // Once we've established this connection, write the 
                    // message preamble through (to identify ourselves)
                    if(preamble != null)
                    {
                        outStream.write(preamble);
                        outStream.flush();
                    }
                    // Success ! Break out of the connect retry loop.
                    break;
                }
                catch(IOException ioe)
                {
                    if(socket != null)
                    {
                        try
                        {
                            socket.close();
                        }
                        catch(IOException ce)
                        {
                        }
                    }
                    try
                    {
                        Thread.sleep(retryInterval);
                    }
                    catch(InterruptedException ie)
                    {
                    }
                    retries++;
                    continue;
                }
            }           
            
            // Check that we're connected ...
            if(runningFlag && (maxRetries==0 || retries != maxRetries))
            {
                logger.log(LogService.LOG_INFO, className + ".run(): Connected to " + serverName + ":" + serverPort);
                connected = true;
                setState(CONNECTED_STATE);
                    
                // Connected - Start reading off the queue and sending messages
                while (runningFlag)
                {
                    try
                    {
                        // The timeout makes the loop re-check runningFlag at least every
                        // retryInterval ms, even with no traffic.
                        byte[] message = (byte[]) messageQueue.pull(retryInterval);
                        // pull returns null if no message within this interval
                        if (message != null)
                        {
                            outStream.write(message);
                            outStream.flush();
                        }
                    }
                    catch (InterruptedException e)
                    {
                        // Give it a go again ...
                        continue;
                    }
                    catch(IOException ioe)
                    {
                        // Drop out of message loop 
                        // and try to revalidate connection ...
                        break;
                    }
                }
                    
                // Close the socket and forget about it
                try
                {
                    socket.close();
                } 
                catch (IOException e)
                {
                    logger.log(LogService.LOG_ERROR, className + ".run(): socket.close() " + "exception ", e);
                    // continue returns to the outer loop, exactly as falling through would.
                    continue;
                }
            }
            else if(runningFlag)
            {
                // If we exit the loop with a non-zero number of retries and
                // an active runningFlag, it means that the number of retries
                // has reached the max retries number. In this case, we 
                // "wait()" on the reconnectObj Object until the
                // reconnect() method is called.
                logger.log(LogService.LOG_INFO, className + ".run(): not connected. Waiting for notification ...");
                setState(DISCONNECTED_STATE);
                synchronized(reconnectObj)
                {
                    try
                    {
                        // Parked until reconnect() or stopRunning() notifies. An interrupt also
                        // resumes the outer loop, which retries again.
                        while(!reconnectRequested && runningFlag)
                        {
                            reconnectObj.wait();
                        }
                    }
                    catch(InterruptedException ie)
                    {
                       ie.printStackTrace();
                    }
                    reconnectRequested = false;
                }
            }
        }
        
        try
        {
            // Closes the last socket opened, which may already be closed.
            setState(DISCONNECTED_STATE);
       		if(socket != null)
       		{
           		socket.close();
       		}
        }
        catch(IOException ioe)
        {
            logger.log(LogService.LOG_ERROR, className + ".run(): socket.close() exception during exit.", ioe);
        }
    	
        logger.log(LogService.LOG_INFO, className + ".run() exit.");    	
    }
    
    public boolean running()
    {
    	return runningFlag;
    }
    
    public void stopRunning()
    {
        runningFlag = false;
        synchronized(reconnectObj)
        {
            // Wakes the writer if it is parked after exhausting retries, so it sees the cleared
            // flag and exits.
            reconnectObj.notify();
        }
    }
    
    /**
     * Messages are dropped while not connected. If put is interrupted, the message is dropped as
     * well.
     */
    public void submitMessage(byte[] message)
    {
        if(connected)
        {
            try
            {
                messageQueue.put(message);
            }
            catch(InterruptedException ie)
            {
            	return;
            }
        }
    }
    
    public void reconnect()
    {
        synchronized(reconnectObj)
        {
            reconnectRequested = true;
            reconnectObj.notify();
        }
    }

    private synchronized void setState(int state)
    {
        this.state = state;
    }

    public synchronized int connectionState()
    {
        return state;
    }

    public String getServerName()
    {
        return serverName;
    }
    
    public int getServerPort()
    {
        return serverPort;
    }
    
    /**
     * The preamble is decoded with the platform default charset for display only.
     */
    public String toString()
    {
        return "PersistentSocketWriter: host=" + serverName + ":" + serverPort 
        		+ ", maxRetries=" + maxRetries + ", preamble=" + (preamble != null ? new String(preamble) : "null");
    }

}
