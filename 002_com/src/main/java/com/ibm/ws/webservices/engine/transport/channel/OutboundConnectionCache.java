package com.ibm.ws.webservices.engine.transport.channel;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ejs.ras.TraceNLS;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.resources.Messages;
import com.ibm.ws.webservices.engine.transport.OneWayConnectionMap;
import com.ibm.wsspi.channel.framework.exception.ChainException;
import com.ibm.wsspi.channel.framework.exception.ChannelException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Connection Table abstraction.
 */
public final class OutboundConnectionCache {
    private static final TraceNLS nls = TraceNLS.getTraceNLS("com.ibm.ws.webservices.resources.webservicesMessages");
    private static final TraceComponent _tc = Tr.register(OutboundConnectionCache.class, "WebServices", "com.ibm.ws.webservices.resources.webservicesMessages");
    private static final TraceComponent _tc2 = Tr.register(OutboundConnectionCache.CleanupTask.class, "WebServices", "com.ibm.ws.webservices.resources.webservicesMessages");

    private static int REFRESHTIME = 0;
    private static int CONN_TIMEOUT = 0;
    private static int MAX_CONN = 0;
    /**
     * Set in the constructor as MAX_CONN * 4 / 5 with integer division, so 25 gives 20 and the
     * floor of 5 gives 4.
     */
    private static int EIGHTY_PERCENT = 0;
    private static int WAITING_THREADS_THRESHOLD;

    private HashMap chainlist = null;
    private Monitor monitor = Monitor.getMonitor();
    /**
     * Shared by all callers. Set true after a wait and reset when a caller enters the wait loop.
     */
    private boolean alreadyWaited = false;
    /**
     * Holds connections handed back while the pool is nearly full. It is counted in the pool total
     * and can be reused by any group.
     */
    private LinkedList tempPool = null;

    //Monitor the total number of waiting threads.
    private int waitingThreads = 0;
    private static int reqCounter = 0;

    private static OutboundConnectionCache cache = null;
    private static Timer _timer = null;
    private OneWayConnectionMap onewayConnMap = null;

    static {
        //Get the configuration information
        String xyzTime = "com.ibm.websphere.webservices.http.connectionTimeout";
        // Properties are in seconds and stored in milliseconds, so the default 300 becomes 300000.
        // A non-numeric value throws NumberFormatException here and the class fails to load.
        CONN_TIMEOUT = Integer.valueOf(System.getProperty(xyzTime, "300")).intValue() * 1000;

        xyzTime = "com.ibm.websphere.webservices.http.connectionPoolCleanUpTime";
        // Default 180 seconds gives a 180000 ms cleanup period. Timer.schedule rejects a period of
        // zero or less, so this must be positive.
        REFRESHTIME = Integer.valueOf(System.getProperty(xyzTime, "180")).intValue() * 1000;

        xyzTime = "com.ibm.websphere.webservices.http.maxConnection";
        MAX_CONN = Integer.valueOf(System.getProperty(xyzTime, "25")).intValue();

        // The maximum is never below 5, whatever the property says.
        if (MAX_CONN < 5) {
            MAX_CONN = 5;
        }

        String wtt_property = "com.ibm.websphere.webservices.http.waitingThreadsThreshold";
        // A negative value disables both the threshold-based purge and the cleanup-task notify.
        WAITING_THREADS_THRESHOLD = Integer.valueOf(System.getProperty(wtt_property, "5"));
    }

    /**
     * Creates the cache and schedules the periodic pool cleanup.
     */
    private OutboundConnectionCache() {
        // A daemon timer, so the cleanup thread does not keep the JVM alive.
        _timer = new Timer(true);
        _timer.schedule(new CleanupTask(), REFRESHTIME, REFRESHTIME);

        onewayConnMap = OneWayConnectionMap.getInstance();

        chainlist = new HashMap();
        tempPool = new LinkedList();

        //Calculate the 80% of the default pool size.
        EIGHTY_PERCENT = java.lang.Math.round((MAX_CONN * 4) / 5);

        if (_tc.isDebugEnabled()) {
            Tr.debug(_tc, "com.ibm.websphere.webservices.http.connectionTimeout: " + CONN_TIMEOUT + " ms, " + "com.ibm.websphere.webservices.http.connectionPoolCleanUpTime" +
                         ": " + REFRESHTIME + " ms, " + "com.ibm.websphere.webservices.http.maxConnection" + ": " + MAX_CONN);
        }

    }

    public static int maxConnection() {
        return MAX_CONN;
    }

    public static int connTimeout() {
        return CONN_TIMEOUT;
    }

    /**
     * Singleton pattern for this object
     */
    public static synchronized OutboundConnectionCache getInstance() {
        // The class lock makes sure only one cache and therefore one cleanup timer is created.
        if (cache == null) {
            cache = new OutboundConnectionCache();
        }
        return cache;
    }

    /**
     * Invalidate the outbound connection so that the next use invokes create
     * 
     * @param addrtoConnect the target address
     * @return the invalidated connection, or null if no group exists for the address
     * @throws Exception
     */
    public WSOutboundConnection findConnectionAndInvalidate(WSAddress addrtoConnect)
                    throws WebServicesFault, java.lang.InterruptedException, java.lang.Exception {

        // If TraceComponent debugging is enabled, write debug data
        if (_tc.isEntryEnabled())
            Tr.entry(_tc, "OutboundConnectionCache.findConnectionAndInvalidate()");

        WSOutboundConnection wsOC = null;


        //Gets the actual OutboundConnectionGroup associated with this request.
        OutboundConnectionGroup oCGroup = null;
        // Groups are keyed by keyValueforPool, so addresses with the same key share one group.
        String keyname = addrtoConnect.keyValueforPool();

        // To minimize the synchronization window, we synchronize at this level.
        synchronized (chainlist) {
            oCGroup = (OutboundConnectionGroup) chainlist.get(keyname);

            if (oCGroup != null) {
                if (_tc.isEventEnabled()) {
                    Tr.event(_tc, "WSWS3540I: Key " + keyname + " found for connection table lookup: " + "true");
                }

                wsOC = oCGroup.invalidateConnection(addrtoConnect);
            }

            //Release any locally pooled connections that belong to this group
            WSOutboundConnection tmpConnObj = null;
            // Parked connections of this group are released and removed as well, so none of them
            // is handed out after the invalidation.
            ListIterator lIt = tempPool.listIterator(0);

            if (lIt != null) {
                while (lIt.hasNext()) {
                    tmpConnObj = (WSOutboundConnection) lIt.next();

                    //If this connection has the same key as the one we're trying to invalidate
                    //go ahead and remove it from the collection.
                    if (tmpConnObj.groupID().equals(keyname)) {
                        if (_tc.isDebugEnabled()) {
                            Tr.debug(_tc, Messages.getMessage("invalidatedConnObject01", addrtoConnect.toString(), tmpConnObj.toString()));
                        }

                        // Release happens before removal from tempPool, using the iterator so the
                        // list is not modified behind it.
                        tmpConnObj.release(null);

                        lIt.remove();
                    }
                }
            }
            //We've found and removed all asscoiated connections if there were any
        }

        if (_tc.isEntryEnabled()) {
            Tr.exit(_tc, "OutboundConnectionCache.findConnectionAndInvalidate()");
        }
        return wsOC;
    }

    /**
     * Finds or creates the connection group for the address and gets a connection
     * from it. If the pool is full, waits for a connection to be returned.
     * 
     * @param addrtoConnect the target address
     * @return the connection to use
     * @throws WebServicesFault if the wait times out or the pool is inconsistent
     */
    public WSOutboundConnection findGroupAndGetConnection(WSAddress addrtoConnect)
                    throws WebServicesFault, java.lang.InterruptedException, java.lang.Exception {
        // If TraceComponent debugging is enabled, write debug data
        if (_tc.isEntryEnabled())
            Tr.entry(_tc, "OutboundConnectionCache.findGroupAndGetConnection() WAITING_THREADS_THRESHOLD is " + WAITING_THREADS_THRESHOLD);

        WSOutboundConnection wsOC = null;

        //Gets the actual OutboundConnectionGroup associated with this request.
        OutboundConnectionGroup oCGroup = null;
        String keyname = addrtoConnect.keyValueforPool();
        int totalSize = 0;
        int totalUsed = 0;

        // Wakes a waiter first if the pool already has room, so a slot freed outside a return is
        // not left unused.
        attemptNotify();

        // To minimize the synchronization window, we synchronize at this level.
        synchronized (chainlist) {

            if (!chainlist.containsKey(keyname)) {
                oCGroup = new OutboundConnectionGroup();
                chainlist.put(keyname, oCGroup);

                if (_tc.isEventEnabled()) {
                    Tr.event(_tc, "WSWS3547I: Outbound connection group is created for key: " + keyname);
                }
            } else {
                //Get the existing instance from the collection of groups
                oCGroup = (OutboundConnectionGroup) chainlist.get(keyname);

                if (_tc.isEventEnabled()) {
                    Tr.event(_tc, "WSWS3540I: Key " + keyname + " found for connection table lookup: " + "true");
                }
            }

        }

        // All pool counting and waiting happen under the chainlist lock, the same monitor that
        // wait and notify use.
        synchronized (chainlist) {
            //Indicate that we have not been in a wait state yet.
            alreadyWaited = false;

            while (wsOC == null) {
                if (_tc.isEventEnabled()) {
                    Tr.event(_tc, "alreadyWaited at top of loop: " + alreadyWaited);
                }

                // Connections parked in tempPool count toward MAX_CONN even though no group holds
                // them as in use, so the limit covers pooled and parked connections together.
                totalSize = this.poolSize() + tempPool.size();

                totalUsed = this.connectionsInUse();

                if (_tc.isEventEnabled()) {
                    Tr.event(_tc, "WSWS3595I: Current pool size: " + String.valueOf(totalSize) + ". Connections-in-use size: " + String.valueOf(totalUsed) + ". Configured pool size: "
                                  + String.valueOf(MAX_CONN));

                    Tr.event(_tc, "Unused objects in findGroupAndGetConnection::tempPool: " + tempPool.size());
                }

                // Below the limit a connection can always be had. An idle one in this group is
                // reused first, otherwise a new one is created.
                if (totalSize < MAX_CONN) {
                    if (oCGroup.currPoolSize() > oCGroup.totalInUse())
                        wsOC = oCGroup.getConnection(addrtoConnect);

                    if (wsOC == null) {
                        wsOC = oCGroup.createConnection(addrtoConnect);
                    }

                    break;
                } else if (totalSize == MAX_CONN) {
                    // Pool is exactly full. Reuse a parked or idle connection, or free an idle
                    // one, before waiting.
                    long targetWaitTime = CONN_TIMEOUT;
                    long actualWaitTime = 0;

                    if (_tc.isEventEnabled()) {
                        Tr.event(_tc, "Unused objects in findGroupAndGetConnection::tempPool: " + tempPool.size());
                    }

                    //If we have locally pooled connection instances
                    //then retrieve one of those and use it
                    if (tempPool.size() > 0) {
                        if (_tc.isEventEnabled()) {
                            Tr.event(_tc, "Local pool is available for faster access.");
                        }

                        try {
                            // removeFirst throws NoSuchElementException on an empty list. The
                            // catch turns that into null so the loop continues to the wait.
                            wsOC = (WSOutboundConnection) tempPool.removeFirst();
                        } catch (java.util.NoSuchElementException nSE) {
                            wsOC = null;
                        }

                        //We have an existing Object, so now we need to add that object
                        //in as a group member of the appropriate OutboundConnectionGroup
                        //and for tracking purposes mark it used and move on
                        if (wsOC != null) {
                            // A parked connection may come from another group's address.
                            // addConnection attaches it to this caller's group under this key.
                            wsOC = oCGroup.addConnection(addrtoConnect, wsOC, keyname);

                            break;
                        }
                    }
                    else {
                        int cpoolSize = oCGroup.currPoolSize();
                        int inUseSize = oCGroup.totalInUse();

                        // An idle connection in this group is reused before anything is purged.
                        if (cpoolSize > inUseSize)
                            wsOC = oCGroup.getConnection(addrtoConnect);
                        else if (cpoolSize == inUseSize) {
                            //Connection pool can expand beyond the configured maximum if an unused connection is
                            //available to take its place.
                            if (purgeUnused()) {
                                // purgeUnused only reports success when some group frees an idle
                                // connection. Creating one here keeps the total at MAX_CONN.
                                wsOC = oCGroup.createConnection(addrtoConnect);
                            }

                            //Check to see if the number of waiting threads is greater than some threshold value.
                            //If so, attempt to remove a soft reference and spawn a new connection object.
                            if (wsOC == null) {

                                // A negative threshold turns off this extra purge. Otherwise, once
                                // enough threads are queued, one soft-referenced idle connection
                                // is dropped so a new one can be created here.
                                if (WAITING_THREADS_THRESHOLD >= 0) {
                                    if (waitingThreads >= WAITING_THREADS_THRESHOLD) {

                                        if (_tc.isEventEnabled()) {
                                            Tr.event(_tc,
                                                     "The waiting threads threshold ("
                                                     + WAITING_THREADS_THRESHOLD
                                                     + ") is exceeded."
                                                     + "Attempting to remove a soft reference.");
                                        }

                                        if (purgeSoftReference()) {
                                            wsOC = oCGroup.createConnection(addrtoConnect);
                                        }
                                    }
                                }
                            }

                            //if we tried to wake up, try getting a connection one last time.
                            if ((wsOC == null) && alreadyWaited) {
                                //Attempt to remove a soft reference connection object.
                                if (purgeSoftReference()) {
                                    wsOC = oCGroup.createConnection(addrtoConnect);
                                }

                                purgeSoftReference();

                                if (_tc2.isDebugEnabled())
                                    Tr.debug(_tc2, "alreadyWaited logic invoked, wsOC=" + wsOC);
                            }
                        }
                        //Possible integrity problem
                        else {
                            // A group with more connections in use than pooled breaks the pool's
                            // bookkeeping, so the request fails rather than guessing.
                            throw new com.ibm.ws.webservices.engine.WebServicesFault(Messages.getMessage("connectionPoolIntegrity00"));
                        }

                        if (wsOC != null)
                            break;
                    }

                    // A connectionTimeout of 0 means wait with no limit for a returned connection,
                    // never failing with a timeout.
                    if (CONN_TIMEOUT == 0) {
                        // Increment semaphore prior to entering wait.
                        waitingThreads++;

                        if (_tc.isEventEnabled()) {
                            Tr.event(_tc, "WSWS3596I: Current thread: " + Thread.currentThread().toString() + " is going to wait for notification.");
                            Tr.event(_tc, "The total number of waiting threads is " + waitingThreads);
                        }

                        long start = java.lang.System.currentTimeMillis();

                        // Report to the monitor that the thread is entering a wait condition
                        monitor.enterWait(this, waitingThreads, totalSize, totalUsed, Thread.currentThread().toString());

                        // wait releases the chainlist lock until notify or, in the other branch,
                        // the timeout. After waking, the loop measures the pool again before
                        // acting, because another thread may have taken the freed slot.
                        chainlist.wait(); //Indefinite time

                        // Decrement semaphore once notify is received.
                        waitingThreads--;

                        // Marks that this thread has slept, so the next pass makes one more
                        // attempt to free a soft reference before waiting again.
                        alreadyWaited = true;

                        //Report the actual wait time to the monitor.
                        actualWaitTime = java.lang.System.currentTimeMillis() - start;
                        monitor.leaveWait(this, waitingThreads, totalSize, totalUsed, Thread.currentThread().toString(), actualWaitTime);

                        if (_tc.isEventEnabled()) {
                            Tr.event(_tc, "WSWS3599I: The current thread: " + Thread.currentThread().toString() + " has been notified.");

                            Tr.event(_tc, "The total number of waiting threads is " + waitingThreads);
                        }
                    } else {
                        // Increment semaphore prior to entering wait.
                        waitingThreads++;

                        if (_tc.isEventEnabled()) {
                            Tr.event(_tc, "WSWS3597I: Current thread: " + Thread.currentThread().toString() + " is going to wait " + String.valueOf(targetWaitTime) + " milliseconds for notification.");

                            Tr.event(_tc, "The total number of waiting threads is " + waitingThreads);
                        }

                        long start = java.lang.System.currentTimeMillis();

                        // Report to the monitor that the thread is entering a wait condition
                        monitor.enterWait(this, waitingThreads, totalSize, totalUsed, Thread.currentThread().toString());
                        //Wait until the CONN_TIMEOUT expires
                        chainlist.wait(targetWaitTime);

                        //Decrement the semaphore once notify is received.
                        waitingThreads--;

                        alreadyWaited = true;

                        actualWaitTime = java.lang.System.currentTimeMillis() - start;
                        monitor.leaveWait(this, waitingThreads, totalSize, totalUsed, Thread.currentThread().toString(), actualWaitTime);

                        if (_tc.isEventEnabled()) {
                            Tr.event(_tc, "WSWS3599I: The current thread: " + Thread.currentThread().toString() + " has been notified.");

                            Tr.event(_tc, "The actual wait time in milliseconds for this thread is " + actualWaitTime);

                            Tr.event(_tc, "The total number of waiting threads is " + waitingThreads);
                        }

                        // A timed wait that used up the whole CONN_TIMEOUT ends the request with a
                        // fault. With the default 300000 ms, waking after 300002 ms throws, but
                        // waking after 1000 ms loops again. targetWaitTime is reset on every pass,
                        // so each later wait gets the full timeout again.
                        if (targetWaitTime - actualWaitTime <= 0) {
                            throw new com.ibm.ws.webservices.engine.WebServicesFault(Messages.getMessage("connectionTimedOut"));
                        }
                    }
                }

                //Possible integrity problem
                else {
                    // A total above MAX_CONN is reported as a pool integrity fault, not corrected.
                    throw new com.ibm.ws.webservices.engine.WebServicesFault(Messages.getMessage("connectionPoolIntegrity00"));
                }
            } //end while

        } // end sync

        if (_tc.isEventEnabled()) {
            Tr.event(_tc, "Unused objects in findGroupAndGetConnection::tempPool: " + tempPool.size());
        }

        // This call may have taken the last slot or left room. If room remains, another waiter is
        // woken.
        attemptNotify();

        // If TraceComponent debugging is enabled, write debug data
        if (_tc.isEntryEnabled())
            Tr.exit(_tc, "OutboundConnectionCache.findGroupAndGetConnection()");

        return wsOC;
    }

    /**
     * Wakes one waiting thread when the pool has room. Exceptions are sent to FFDC and not
     * rethrown.
     */
    public void attemptNotify() {
        try {
            synchronized (chainlist) {
                if (waitingThreads > 0) {
                    int totalSize = poolSize() + tempPool.size();
                    //If we have a pool size that allows a future call to getConnection to
                    //succeed send a notify event if we have blocked threads
                    if (totalSize < MAX_CONN) {
                        // notify wakes a single waiting thread. It fires only when there are
                        // waiters and the total is below MAX_CONN, so the woken thread can create
                        // a connection.
                        chainlist.notify();

                        if (_tc.isEventEnabled()) {
                            int totalUsed = connectionsInUse();

                            Tr.event(_tc,
                                     "Notify thread event triggered by attemptNotify.  Number of waiting threads is " +
                                     waitingThreads);
                            Tr.event(_tc,
                                     Messages.getMessage("enter00",
                                                         Messages.getMessage("connPoolStatus00",
                                                                             String.valueOf(totalSize),
                                                                             String.valueOf(totalUsed),
                                                                             String.valueOf(MAX_CONN))));
                            Tr.event(_tc, Messages.getMessage("connectionNotify00"));
                        }

                    }
                }
            }
        } catch (java.lang.Exception ex) {
            // Failures are recorded and swallowed, so callers of attemptNotify never see them.
            com.ibm.ws.ffdc.FFDCFilter.processException(ex,
                                                        "com.ibm.ws.webservices.engine.transport.channel.OutboundConnectionCache",
                                                        "585", this);
            if (_tc2.isEventEnabled())
                Tr.event(_tc,
                         Messages.getMessage("exception01", com.ibm.ws.webservices.engine.utils.JavaUtils.stackToString(ex)));

        }
    }

    /**
     * findGroupAndReturnConnection determines if the incoming WSOutboundConnection
     * is belonging to a group, if a match is found return connection to original group
     * 
     * @param wOC the connection to return
     * @throws ChannelException
     * @throws ChainException
     */
    public void findGroupAndReturnConnection(WSOutboundConnection wOC) throws ChainException, ChannelException {
        // If TraceComponent debugging is enabled, write debug data
        if (_tc.isEntryEnabled())
            Tr.entry(_tc, "OutboundConnectionCache.findGroupAndReturnConnection()");

        String activeChainName = null;
        OutboundConnectionGroup ocgroup = null;
        // The group is found by the connection's target address key, the same key used when it was
        // obtained.
        activeChainName = wOC.getTargetAddress().keyValueforPool();

        synchronized (chainlist) {
            ocgroup = (OutboundConnectionGroup) chainlist.get(activeChainName);
        }

        // With no group for this key, the connection is not returned anywhere and no waiter is
        // notified.
        if (ocgroup == null) {
            if (_tc.isEventEnabled()) {
                Tr.event(_tc, Messages.getMessage("connTableKeyFound", activeChainName, "false"));
            }

            return;

        } else {
            if (_tc.isEventEnabled()) {
                Tr.event(_tc, Messages.getMessage("connTableKeyFound", activeChainName, "true"));
            }
        } // ocgroup != null

        synchronized (chainlist) {
            if (_tc.isEventEnabled()) {
                Tr.event(_tc, "Unused objects in findGroupAndReturnConnection::tempPool size: " + tempPool.size());
            }

            int totalSize = this.poolSize() + tempPool.size();
            int totalUsed = this.connectionsInUse();

            if (_tc.isEventEnabled()) {
                Tr.event(_tc,
                         Messages.getMessage("enter00",
                                             "findGroupAndReturnConnection() - " +

                                             Messages.getMessage("connPoolStatus00",
                                                                 String.valueOf(totalSize),
                                                                 String.valueOf(totalUsed),
                                                                 String.valueOf(MAX_CONN))));
            }


            //If the pool is full and more than 80% of it is in use, place the connection in a local temp pool for
            //faster future access
            if (totalSize == MAX_CONN && totalUsed > EIGHTY_PERCENT) {
                if (_tc.isEventEnabled()) {
                    Tr.event(_tc, "The default object pool is close to be full. Place the object in a local pool for faster access.");
                }

                // The pool is full and more than EIGHTY_PERCENT is in use, for example 25 pooled
                // with 21 in use under the defaults. The connection is handed back with the flag
                // set and also parked in tempPool, where the next caller of any group can take it.
                ocgroup.returnConnection(wOC, true);
                tempPool.add(wOC);
            } else {
                ocgroup.returnConnection(wOC, false);
            }

            //Notify waiting threads
            {
                // Every return wakes one waiter, even when the pool is still full. The woken
                // thread finds the idle connection through getConnection or goes back to waiting.
                chainlist.notify();

                if (_tc.isEventEnabled()) {
                    Tr.event(_tc, Messages.getMessage("connectionNotify00"));
                }
            }

            if (_tc.isEventEnabled()) {
                totalSize = this.poolSize() + tempPool.size();
                totalUsed = this.connectionsInUse();

                Tr.event(_tc,
                         Messages.getMessage("exit00",
                                             "findGroupAndReturnConnection() - " +
                                             Messages.getMessage("connPoolStatus00",
                                                                 String.valueOf(totalSize),
                                                                 String.valueOf(totalUsed),
                                                                 String.valueOf(MAX_CONN))));
            }

            if (_tc.isEventEnabled()) {
                Tr.event(_tc, "Unused objects in findGroupAndReturnConnection::tempPool: " + tempPool.size());
            }

        } // end sync

        // If TraceComponent debugging is enabled, write debug data
        if (_tc.isEntryEnabled())
            Tr.exit(_tc, "OutboundConnectionCache.findGroupAndReturnConnection()");
    }

    /**
     * cleanup implements the job that is refreshes the pool
     */
    private class CleanupTask extends TimerTask {
        /**
         * Holds the chainlist lock for the whole sweep, so no connection is obtained or returned
         * while groups clean up.
         */
        public void run() {
            OutboundConnectionGroup ocgroup = null;

            try {
                if (_tc2.isEntryEnabled())
                    Tr.entry(_tc2, "CleanupTask.run()");

                synchronized (chainlist) {
                    if (chainlist.size() > 0) {
                        Iterator it = chainlist.keySet().iterator();

                        Object key = null;
                        while (it.hasNext()) {
                            key = it.next();
                            ocgroup = (OutboundConnectionGroup) chainlist.get(key);

                            //Let the group clean up its connections
                            ocgroup.cleanup();

                            //If the cleanup above left this group empty, release it.
                            if (ocgroup.isEmpty()) {
                                if (_tc2.isDebugEnabled()) {
                                    Tr.debug(_tc2, "OutboundConnectionGroup.isEmpty(): true");
                                }

                                // An empty group is released but stays in chainlist under its key.
                                ocgroup.release();
                            }
                        }
                    }

                    //Check to see if the number of waiting threads is greater than some threshold value.
                    //If so, attempt to notify a waiting thread.
                    if (WAITING_THREADS_THRESHOLD >= 0) {
                        if (waitingThreads >= WAITING_THREADS_THRESHOLD) {
                            // Lets a queued thread recheck the pool after cleanup may have freed
                            // room. The chainlist lock is reentrant, so this nested call does not
                            // block.
                            attemptNotify();
                        }
                    }

                }

                // Runs outside the chainlist lock, so one-way connections are cleaned without
                // holding up the pool.
                onewayConnMap.cleanupConnections();
            }

            catch (java.lang.Exception ex) {
                // A TimerTask that throws stops its Timer thread, so exceptions are caught to keep
                // the periodic cleanup running.
                com.ibm.ws.ffdc.FFDCFilter.processException(ex,
                                                            "com.ibm.ws.webservices.engine.transport.channel.OutboundConnectionCache",
                                                            "189", this);

                if (_tc2.isEventEnabled())
                    Tr.event(_tc2, Messages.getMessage("exception01",
                                                       com.ibm.ws.webservices.engine.utils.JavaUtils.stackToString(ex)));

            }
        }
    }

    /**
     * Asks groups with idle connections to drop one, stopping at the first that succeeds.
     * findGroupAndGetConnection calls it while holding chainlist.
     */
    private boolean purgeUnused() {
        if (_tc.isEntryEnabled())
            Tr.entry(_tc, "purgeUnused()");

        boolean foundUnused = false;
        Iterator it = chainlist.keySet().iterator();
        OutboundConnectionGroup oCG = null;

        while (it.hasNext()) {
            oCG = (OutboundConnectionGroup) chainlist.get(it.next());

            // Only groups with more pooled than in-use connections can have one to drop.
            if (oCG.currPoolSize() > oCG.totalInUse())
                foundUnused = oCG.findUnused();

            if (foundUnused)
                break;
        }

        if (_tc.isEntryEnabled())
            Tr.exit(_tc, "purgeUnused() = " + foundUnused);

        return foundUnused;
    }

    /**
     * Asks each group with idle connections to drop a soft reference.
     * 
     * @return true if a group found one
     */
    private boolean purgeSoftReference() {
        if (_tc.isEntryEnabled())
            Tr.entry(_tc, "purgeSoftReference()");

        boolean foundSoftReference = false;
        Iterator it = chainlist.keySet().iterator();
        OutboundConnectionGroup oCG = null;

        while (it.hasNext()) {
            oCG = (OutboundConnectionGroup) chainlist.get(it.next());

            if (oCG.currPoolSize() > oCG.totalInUse())
                foundSoftReference = oCG.findSoftReference();

            if (foundSoftReference)
                break;
        }

        if (_tc.isEntryEnabled())
            Tr.exit(_tc, "purgeSoftReference() = " + foundSoftReference);

        return foundSoftReference;
    }

    /**
     * @return the summed pool size of all groups
     */
    protected int poolSize() {
        // Sums pool sizes over every group. It counts neither parked tempPool entries nor empty
        // groups' connections.
        int result = 0;

        if (_tc.isEntryEnabled())
            Tr.entry(_tc, "poolSize()");

        Iterator it = chainlist.keySet().iterator();
        OutboundConnectionGroup oCG = null;

        while (it.hasNext()) {
            oCG = (OutboundConnectionGroup) chainlist.get(it.next());

            result += oCG.currPoolSize();
        }

        if (_tc.isEntryEnabled())
            Tr.exit(_tc, "poolSize() = " + result);

        return result;
    }

    /**
     * @return the summed number of connections in use across all groups
     */
    protected int connectionsInUse() {
        int result = 0;
        OutboundConnectionGroup oCG = null;

        if (_tc.isEntryEnabled())
            Tr.exit(_tc, "connectionsInUse() = " + result);

        Iterator it = chainlist.keySet().iterator();

        while (it.hasNext()) {
            oCG = (OutboundConnectionGroup) chainlist.get(it.next());

            result += oCG.totalInUse();
        }

        if (_tc.isEntryEnabled())
            Tr.exit(_tc, "connectionsInUse()");

        return result;
    }

    /**
     * Returns a readable dump of the pool settings and its groups.
     */
    public String dump(String indent) {
        // Any Throwable is recorded through FFDC and replaced by a fixed text, so a dump never
        // throws.
        try {
            StringBuffer sb = new StringBuffer();
            String nl = "\n";

            sb.append(indent);
            sb.append("===========================");
            sb.append(nl);

            sb.append(indent + " Connection Timeout (sec) = " + CONN_TIMEOUT);
            sb.append(nl);

            sb.append(indent + " Refresh Time (sec)       = " + REFRESHTIME);
            sb.append(nl);

            sb.append(indent + " Max Connections          = " + MAX_CONN);
            sb.append(nl);

            sb.append(indent + " WaitingThreadThreshold   = " + WAITING_THREADS_THRESHOLD);
            sb.append(nl);

            sb.append(indent + " Pool Size                = " + poolSize());
            sb.append(nl);

            sb.append(indent + " Connections In Use       = " + connectionsInUse());
            sb.append(nl);

            sb.append(indent);
            sb.append("===========================");
            sb.append(nl);

            // Group iteration is locked so the map cannot change while it is being written out.
            synchronized (chainlist) {
                Iterator it = chainlist.keySet().iterator();

                while (it.hasNext()) {
                    Object key = it.next();
                    OutboundConnectionGroup ocg = (OutboundConnectionGroup) chainlist.get(key);

                    sb.append(indent + "  Key = " + key);
                    sb.append(nl);

                    sb.append(indent + "  OutboundConnectionGroup = " + ocg.toString());
                    sb.append(nl);

                    sb.append(ocg.dump(indent + "    "));
                    sb.append(nl);
                }
            }

            sb.append(indent);
            sb.append("===========================");
            sb.append(nl);

            return sb.toString();
        } catch (Throwable t) {
            com.ibm.ws.ffdc.FFDCFilter.processException(t,
                                                        "com.ibm.ws.webservices.engine.transport.channel.OutboundConnectionCache.dump",
                                                        "967", this);

            return "OutboundConnectionGroup Dump is Not Available";
        }
    }
}
