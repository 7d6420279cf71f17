package com.ibm.ws.webservices.engine.transport.channel;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ejs.ras.TraceNLS;
import com.ibm.ws.ffdc.FFDCFilter;
import com.ibm.ws.security.util.AccessController;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.resources.Messages;
import com.ibm.wsspi.channel.framework.VirtualConnectionFactory;
import com.ibm.wsspi.channel.framework.exception.ChainException;
import com.ibm.wsspi.channel.framework.exception.ChannelException;

import java.io.BufferedWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 *  This class is used for resircting the access to group of connections 
 *  to specific host:port combination and http:https combination (outbound
 *  connection pool). Basically, this class is a connection group container:
 *  all resources and services releated to this group are provide by this
 *  class, such as get connection from the group, add a created connection
 *  into the group, return a connection back to group.
 *
 */
public class OutboundConnectionGroup {

    private static final TraceNLS nls = TraceNLS.getTraceNLS("com.ibm.ws.webservices.resources.webservicesMessages");     

    private static final TraceComponent _tc = 
        Tr.register(OutboundConnectionGroup.class,
                    "WebServices",
                    "com.ibm.ws.webservices.resources.webservicesMessages");   

    /**
     * States are always compared by value, through intValue or equals, and never by reference.
     */
    private static final Integer STATE_INVALID = new Integer(0);
    private static final Integer STATE_NOT_IN_USE = new Integer(1);
    private static final Integer STATE_IN_USE = new Integer(2);
    private static float ldFactor = 0.75f;
    private static int initSize = 131;
    private static WSChannelManager wMgr = null;

    private VirtualConnectionFactory vcf=null;    
    private long idleTime = 5*1000;     // default to 5 sec.
    private HashMap thePool = null;
    private Vector  Cleanup = null;

    public OutboundConnectionGroup()
    {
        // HashMap rounds 131 up to a capacity of 256, so with a load factor of 0.75 it resizes
        // only after 192 entries.
        thePool = new HashMap(initSize, ldFactor);
        Cleanup = new Vector();

        // Retrieve any customer configured timeout property for idle connections
        Long temp = null;
        try {
            temp = (Long) AccessController.doPrivileged(
            new PrivilegedExceptionAction() {
                public Object run() throws Exception {
          		return Long.getLong("com.ibm.websphere.webservices.http.connectionIdleTimeout");
                }
            });
        } catch (PrivilegedActionException e) {
            // do nothing, keep the default
        }
        if (temp != null)
        {
            // The property is read in seconds and stored in milliseconds, so a value of 30 gives
            // 30000. A missing or non-numeric property leaves temp null, and the 5000 ms default
            // stays.
            idleTime = temp.longValue()*1000L;
        }

        // wMgr is static, so each new group assigns the same shared field.
        wMgr = WSChannelManager.getInstance();
    }

    /**
     * Create a new connection object and add it to the
     * connection pool, marked as in use.
     */
    public WSOutboundConnection createConnection(WSAddress addrtoConnect) 
                                            throws WebServicesFault, Exception
    {

        if (_tc.isEntryEnabled())
            Tr.entry(_tc, "OutboundConnectionGroup.createConnection()");

        WSOutboundConnection wOC = null;
        String keyChainName = addrtoConnect.keyValueforPool();

        // The factory is fetched once, from the first address seen, and reused for every later
        // address. release() sets it back to null, so the next call fetches a new factory.
        if (vcf == null){
           vcf = wMgr.getVCFactory(addrtoConnect);
        }
            
        wOC = wMgr.getWSOutboundConnection(keyChainName, addrtoConnect, vcf);

        // A new connection enters the pool already in use. It becomes available to getConnection
        // only after returnConnection marks it not in use.
        thePool.put(wOC, STATE_IN_USE);

        if (_tc.isEventEnabled())
            Tr.event(_tc, Messages.getMessage("createdOCobject", 
                wOC.toString(), String.valueOf(vcf)));

        if (_tc.isEntryEnabled())
           Tr.exit(_tc, "OutboundConnectionGroup.createConnection()");

        return wOC;

    }

    /**
     * This method marks as invalid the WSOutboundConnection in the pool
     * that points to the given target address.<p>
     * 
     * The connection is not removed from the pool but only marked
     * as invalid. The connection will be removed only after it is
     * returned to the pool. Connections which become invalid are not
     * added to the "Cleanup" here but stay in "thePool" so that any
     * connection handle held elsewhere can still be returned to the pool.
     * 
     * @param addrtoConnect - WSAddress used in fetching the connection
     * @return - The connection in the pool which was marked as invalid,
     *           or the last one inspected if none matched
     */
    protected WSOutboundConnection invalidateConnection(WSAddress addrtoConnect)
    {
        
        if(_tc.isEntryEnabled())
            Tr.entry(_tc, "OutboundConnectionGroup.invalidateConnection()");
        
        WSOutboundConnection wOC = null;
        int size = thePool.size();
        
        if(size > 0)
        { 
            Iterator it = thePool.keySet().iterator();
            while(it.hasNext())
            {
                wOC = (WSOutboundConnection) it.next();
                
                // If this is the connection which needs to be marked as "invalid..."
                if(wOC.getTargetAddress().equals(addrtoConnect))
                {
                    if(_tc.isDebugEnabled())
                        Tr.debug(_tc, Messages.getMessage("invalidatedConnObject01", 
                                    addrtoConnect.toString(), wOC.toString()));
                    
                    // Note that this is the only place where an entry in the thePool
                    // could be updated to "STATE_INVALID"
                    thePool.put(wOC, STATE_INVALID);
                    // Only the first matching connection is marked. Overwriting the value of an
                    // existing key does not change the map's structure, and the loop stops here
                    // anyway.
                    break;  
                }
            }
        }
        
        if(_tc.isEntryEnabled())
            Tr.exit(_tc, "OutboundConnectionGroup.invalidateConnection()");
        
        // This returns null when the pool is empty. If no connection matches, it returns the last
        // connection inspected, which is left unchanged, so callers cannot tell a match from the
        // return value alone.
        return wOC;
    }
    
    /**
     * Find a suitable connection from the pool. Only connections
     * which are not in use are considered. If the first such
     * connection is expired (it has not been used for the time
     * interval specified by the property
     * "com.ibm.websphere.webservices.http.connectionIdleTimeout"),
     * it is released and a new connection is created instead.
     * If there is no suitable connection in the pool, null is returned.
     */
    protected WSOutboundConnection getConnection(WSAddress addrtoConnect) 
                                              throws WebServicesFault, 
                                              InterruptedException,
                                              Exception 
    {

        if (_tc.isEntryEnabled())
            Tr.entry(_tc, "OutboundConnectionGroup.getConnection()");

        WSOutboundConnection wOC = null;

        if (thePool.size() > 0) {
            Iterator it = thePool.keySet().iterator();
            while (it.hasNext()) 
            {
                wOC = (WSOutboundConnection) it.next();
                int state = ((Integer) thePool.get(wOC)).intValue();
        
                if(state != STATE_NOT_IN_USE.intValue())
                {
                    // cannot be returned when in use or marked invalid
                    wOC = null; 
                    
                    continue;
                }
                
              long sincelastAccess = wOC.timeFromLastAccess();
              // The check uses >=, so an idle timeout of 0 expires every idle connection as soon
              // as it is looked at.
              if (sincelastAccess >= idleTime) 
              {
                  if (_tc.isEventEnabled())
                      Tr.event(_tc, Messages.getMessage("expiredOCobject", 
                                    wOC.toString(), String.valueOf(sincelastAccess)));

                  releaseResources(wOC);
                  Cleanup.add(wOC);
                  // The expired entry is dropped through the iterator before createConnection puts
                  // the new one. The method then returns at once, so the iterator is never
                  // advanced after the map has changed.
                  it.remove();
                  wOC = createConnection(addrtoConnect);

                  if (_tc.isEntryEnabled())
                      Tr.exit(_tc, "OutboundConnectionGroup.getConnection()");

                  return wOC;
              } 
              else 
              {
                // found a suitable connection, we will return that. 
                if (_tc.isEventEnabled())
                    Tr.event(_tc, Messages.getMessage("existedOCobject",
                                  wOC.toString()));
                break;
              }
            }

            if (wOC != null) 
            {
                // The reused connection is pointed at the requested address and marked in use only
                // after the loop has ended, so the map is not changed while it is being iterated.
                wOC.updateEndpoint(addrtoConnect);
                thePool.put(wOC, STATE_IN_USE);
            }
        }
        if (_tc.isEntryEnabled())
            Tr.exit(_tc, "OutboundConnectionGroup.getConnection()");

        return wOC;
    }

    /**
     * A newly established connection should be pushed into the 
     * group for future use. Note that the connection object
     * has been associated with a group at the time of creation.<p>
     * 
     * Parameters : <br>
     * <ul>
     * <li> addrtoConnect &rarr; Address to which the component has to connect to </li> 
     * <li> wOC &rarr; Connection object that has been created & used </li>
     * <li> searchKey &rarr; Key which is used to uniquely identify the connection group </li>
     * </ul>
     */
    protected WSOutboundConnection addConnection(WSAddress addrtoConnect, 
                                                 WSOutboundConnection wOC,
                                                 String searchKey) 
                                                 throws WebServicesFault, 
                                                 InterruptedException,
                                                 Exception
    {

        if (_tc.isEntryEnabled())
            Tr.entry(_tc, "OutboundConnectionGroup.addConnection()");

        WSOutboundConnection retwOC = null;

          // Check for WSOutboundConnection not belonging to the
          // current connection group - last known "group" to be exact
        if(!searchKey.equals(wOC.groupID()))
        {
            if(_tc.isDebugEnabled())
            {
                Tr.debug(_tc,    "The intended connection object: "
                               + wOC
                               + " does not originally belong to this group:"
                               + this
                        );

                Tr.debug(_tc,    "Original connection group ID: "
                               + wOC.groupID()
                               + ". Current connection group ID: "
                               + searchKey
                        );
            }

             // No need to maintain this reference ...
            releaseResources(wOC);

            Cleanup.add(wOC);

            retwOC = createConnection(addrtoConnect);
        }
        else
        {
            // With Keep-alive connections, it is possible for the server to silently
            // close the TCP/IP connection associated with the WSOutboundConnection -- to determine that
            // we have to look at the "isClosed" state of the connection.

            if( wOC.isClosed() )
            {
                if(_tc.isEventEnabled())
                {
                    Tr.debug(_tc,    "The intended connection object: "
                                   + wOC
                                   + " has been closed."
                            );
                }

                thePool.remove(wOC);
                releaseResources(wOC);
                Cleanup.add(wOC);
                retwOC = createConnection(addrtoConnect);
            }
            else
            {
                long sincelastAccess = wOC.timeFromLastAccess();
                // A connection idle for at least idleTime is treated like a closed one and
                // replaced, so a server-side keep-alive timeout shorter than idleTime cannot hand
                // back a dead socket.
                if (sincelastAccess >= idleTime)
                {
                    if (_tc.isEventEnabled())
                        Tr.event(_tc, Messages.getMessage("expiredOCobject", 
                                    wOC.toString(), String.valueOf(sincelastAccess)));

                    thePool.remove(wOC);
                    releaseResources(wOC);
                    Cleanup.add(wOC);
                    retwOC = createConnection(addrtoConnect);
                } 
                else 
                {
                    if (_tc.isEventEnabled())
                        Tr.event(_tc, Messages.getMessage("existedOCobject",
                                  wOC.toString()));
                    
                    retwOC = wOC;
                    retwOC.updateEndpoint(addrtoConnect);
                    thePool.put(retwOC, STATE_IN_USE);
                }
            }
        }

        if(_tc.isDebugEnabled())
            Tr.debug(_tc, "Connection object " + retwOC + " has been established in group: " + this);

        if (_tc.isEntryEnabled())
            Tr.exit(_tc, "OutboundConnectionGroup.addConnection()");

        return retwOC;
    }

    /**
     * When a connection object is returned after it has been
     * used, the caller has to indicate if the pool is full or
     * not. If it is, this connection will just be removed from
     * the group. If it is not, an invalid or closed connection
     * is released and moved into the Cleanup vector, and any other
     * returned connection will be marked as not in use, so it can
     * be further used by future calls.
     */
    protected void returnConnection(WSOutboundConnection wOC, boolean poolIsFull) 
    {

        if (_tc.isEntryEnabled())
            Tr.entry(_tc, "OutboundConnectionGroup.returnConnection()");

      if (poolIsFull)
      {

            // The connection may not be present in the group any more,
            // so there is no need to "add" it back to the pool --- just "remove"

            if(_tc.isEventEnabled())
                Tr.event(_tc, "The pool is full. Removing " + wOC + " from the group: " + this + " to make room.");

            // This connection is not released and not added to Cleanup, so its resources are not
            // freed by this group.
            thePool.remove(wOC);
            // Just "remove" the entry from the connection group ... no "hold" --- no "cleanup"
            return;
        }

      else {  

        // When poolIsFull is false, wOC must still be a key of thePool. Otherwise get returns
        // null, and unboxing it throws NullPointerException.
        int state = ((Integer) thePool.get(wOC)).intValue();

          // The "invalid" mark is checked before the closed state,
          // since it is the more specific information about the connection.
        if (state == STATE_INVALID.intValue())
        {
            // remove it from the pool and hand it over to the Cleanup
            thePool.remove(wOC);

                if(_tc.isEventEnabled())
                    Tr.event(_tc, Messages.getMessage("returnInvalidOCobject", wOC.toString()));

                releaseResources(wOC);
                
                synchronized(Cleanup)
                {
                    Cleanup.add(wOC);
                }
        }
        else if (wOC.isClosed()) {

                  //  OutboundConnectionGroup has to determine if the Connection
                  //  has been closed.
                  //  Based on the HTTP 1.1 "Keep-Alive" and the socket Close option
                  //  we cannot differentiate if a connection is to be left open or
                  //  needs to be closed. So, it is done here.

                thePool.remove(wOC);
                if(_tc.isEventEnabled())
                    Tr.event(_tc, Messages.getMessage("returnClosedOCobject", wOC.toString()));

                releaseResources(wOC);

                synchronized(Cleanup)
                {
                    Cleanup.add(wOC);
                }

        }
        else
        {
                thePool.put(wOC, STATE_NOT_IN_USE);

                if(_tc.isEventEnabled())
                    Tr.event(_tc, Messages.getMessage("returnValidOCobject", wOC.toString()));
	    }
      } // end of if (poolIsFull)

      if (_tc.isEntryEnabled())
         Tr.exit(_tc, "OutboundConnectionGroup.returnConnection()");

    }

    protected boolean isEmpty()
    {
       // The group counts as empty only when no connection is pooled and none are still waiting in
       // Cleanup for release.
       return ((thePool.isEmpty() && Cleanup.isEmpty()));
    }

    protected int currPoolSize()
    {
        return thePool.size();
    }


    /**
     * Collector thread will call this function to evict 
     * stale pool objects. A connection object is stale when it
     * is not in use and has been idle for at least the time given
     * by the property
     * "com.ibm.websphere.webservices.http.connectionIdleTimeout". <p>
     */
    public void cleanup() throws ChannelException, ChainException
    {
        if (_tc.isEntryEnabled())
            Tr.entry(_tc, "cleanup()");
    
    	WSOutboundConnection wOC = null;
    	
    	// first lock the thePool while stale entries are removed.
    	synchronized(thePool)
    	{
    		if(thePool.size() > 0)
            {
                Iterator it = thePool.keySet().iterator();
                WSOutboundConnection conn = null;
                while(it.hasNext()) 
                {
                    conn = (WSOutboundConnection) it.next();
                    long sincelastAccess = conn.timeFromLastAccess();
                    int state = ((Integer) thePool.get(conn)).intValue();
                    
                    // Invalid entries are never evicted here. They stay in thePool until
                    // returnConnection removes them, so that the holder can still return them.
                    if(state == STATE_INVALID.intValue())
                    {
                        conn = null;
                        continue;
                    }
                    
                    // Only idle connections that are not in use are evicted. In-use connections
                    // stay regardless of how long ago they were last accessed.
                    if (sincelastAccess >= idleTime && state == STATE_NOT_IN_USE.intValue())
                    {
                        if (_tc.isEventEnabled())
                          Tr.event(_tc, Messages.getMessage("expiredOCobject", 
                                        conn.toString(), String.valueOf(sincelastAccess)));

                        // Add it to Cleanup array. The following while loop
                        // goes through the Cleanup array and closes any
                        // any socket connections which were not in use.
                        Cleanup.add(conn);
                        
                        // remove it from thePool
                        it.remove();
                        releaseResources(conn);
                    }
                }
            }
    	} // end synchronized block
    	
        // lock the Cleanup while its entries are released.
        synchronized (Cleanup)
        {
        	// release the resources held by this group.
        	Iterator it = Cleanup.iterator();
        	while (it.hasNext())
        	{
        		wOC = (WSOutboundConnection)it.next();
        		// Connections added to Cleanup have usually been released already. They are
        		// released again here, and releaseResources tolerates any failure from this second
        		// call.
        		releaseResources(wOC);
        
        		if (_tc.isEventEnabled())
                {
        		  Tr.event(_tc, Messages.getMessage("removeOCobject", wOC.toString()));
                }
        	}
        	// all the resources have been released so clear the vector.
        	Cleanup.clear();
        } // end synchronized block

        if (_tc.isEntryEnabled())
            Tr.exit(_tc, "cleanup()");
    }
    
        /**
         * Release the resources.
         */
        public void release() throws ChannelException, ChainException
        {
            if (_tc.isEntryEnabled())
                Tr.entry(_tc, "release()");

            if (vcf != null)
            {
               synchronized (vcf)
               {
                 // The second check inside the lock keeps destroy from running twice when two
                 // callers pass the outer check together.
                 if (vcf != null)
                 {
                      vcf.destroy();

                      if (_tc.isEventEnabled())
                          Tr.event(_tc, Messages.getMessage("objectReleased", String.valueOf(vcf)));

                      vcf = null;
                 }
               }
            }
            if (_tc.isEntryEnabled())
               Tr.exit(_tc, "release()");
        }

        public int totalInUse() 
        {
    	int result = 0;
    	Iterator it = thePool.values().iterator();
    	while (it.hasNext())
    	{
    	   // equals compares Integer values, so this matches any entry whose state is 2, not only
    	   // the STATE_IN_USE instance.
    	   if (((Integer) it.next()).equals(STATE_IN_USE))
           {
    	     result++;
           }
    	}
    	return result;
        }

        public boolean findUnused()
        {
          boolean result = false;
          WSOutboundConnection wOC = null;
          int size = thePool.size();
    	  // Eviction happens only when more than one connection is pooled. Every connection that
    	  // is not in use is then evicted, whatever its idle time, and the result is true if at
    	  // least one was evicted.
    	  if (size > 1)
          {
             Iterator it = thePool.keySet().iterator();
             while (it.hasNext())
             {
                wOC = (WSOutboundConnection) it.next();
                if (((Integer) thePool.get(wOC)).equals(STATE_NOT_IN_USE))
                {
                   Cleanup.add(wOC);
                   it.remove();
                   releaseResources(wOC);
    	           result = true;
                }
             }
          }
          return result;
        }

        public boolean findSoftReference()
        {
    	  boolean result = false;
          WSOutboundConnection wOC = null;
          int size = thePool.size();
          // This is like findUnused, but it also evicts when the pool holds a single connection.
          if (size > 0)
          {
             Iterator it = thePool.keySet().iterator();
             while (it.hasNext())
             {
                wOC = (WSOutboundConnection) it.next();
                if (((Integer) thePool.get(wOC)).equals(STATE_NOT_IN_USE))
                {
                   Cleanup.add(wOC);
                   it.remove();
                   releaseResources(wOC);
                   result = true;
                }
             }
          }
          return result;
        }
    
     /**
      * Release the resources use by the given connection.
      *
      * @param wOC WSOutboundConnection whose resources are to be freed.
      */
    private void releaseResources(WSOutboundConnection wOC) 
    {

        if (_tc.isEntryEnabled()) 
        {
            Tr.entry(_tc, "releaseResources() "
                + new StringBuffer().append(wOC).toString());
        }

        try 
        { 
            // Any Throwable from the release is caught and traced, so a failure for one connection
            // never stops the loops that call this method.
            wOC.release(null);
        } 
        catch (Throwable t) 
        {
            if (_tc.isDebugEnabled()) 
            {
                Tr.debug(_tc, "Exception occurred during resource release."
                    + "  This is tolerated.  Processing continues. "
                    + getException(t));                    
                Tr.debug(_tc, "The OutboundConnectionGroup is " + dump(""));
            }
        }

        if (_tc.isEntryEnabled()) 
        {
            Tr.exit(_tc, "releaseResources() ");
        }
    }
    
    /**
     * Utility routine to format the stack trace of an exception into a String
     */
    private static String getException(Throwable t) 
    {
    
        StringWriter sw = new StringWriter();
        BufferedWriter bw = new BufferedWriter(sw);
        PrintWriter pw = new PrintWriter(bw);
        t.printStackTrace(pw);
    
        // Closing flushes the BufferedWriter into the StringWriter. Without it, the buffer could
        // be read before the stack trace reaches it.
        pw.close();
    
        return sw.getBuffer().toString();
    }

    /**
     * Dump the state of this object.
     */
    public String dump(String indent) 
    {

        try 
        {
            StringBuffer sb = new StringBuffer();
            String nl = "\n";

            sb.append(indent);
            sb.append("The Active Pool");
            sb.append(nl);
            sb.append(indent);
            sb.append("---------------");
            sb.append(nl);

            synchronized(thePool)
            {
                for (Iterator it = thePool.keySet().iterator() ; it.hasNext() ;) 
                {
                    WSOutboundConnection wOC = (WSOutboundConnection) it.next();
                    // pool values are Integer states
                    boolean inUse = STATE_IN_USE.equals(thePool.get(wOC));
                    
                    sb.append(indent + "  Connection = " + wOC.toString());
                    sb.append(nl);
                    sb.append(indent + "    TargetAddress      = " 
                        + wOC.getTargetAddress());
                    sb.append(nl);
                    sb.append(indent + "    InUse              = " + inUse);
                    sb.append(nl);
                    sb.append(indent + "    hasBeenUsed        = " 
                        + wOC.hasbeenUsed());
                    sb.append(nl);
                    sb.append(indent + "    timeFromLastAccess = " 
                        + wOC.timeFromLastAccess());
                    sb.append(nl);
                    sb.append(indent + "    isClosed           = " 
                        + wOC.isClosed());
                    sb.append(nl);
                }
            }
            sb.append(indent);
            sb.append("---------------");
            sb.append(nl);
            sb.append("The Cleanup List");
            sb.append(nl);
            sb.append(indent);
            sb.append("---------------");
            sb.append(nl);

            synchronized(Cleanup) // lock the vector
            {
                for (Iterator it = Cleanup.iterator(); it.hasNext() ;) 
                {
                    WSOutboundConnection wOC = (WSOutboundConnection) it.next();
                    
                    sb.append(indent + "  Connection = " + wOC.toString());
                    sb.append(nl);
                    sb.append(indent + "    TargetAddress      = " 
                        + wOC.getTargetAddress());
                    sb.append(nl);
                    sb.append(indent + "    hasBeenUsed        = " 
                        + wOC.hasbeenUsed());
                    sb.append(nl);
                    sb.append(indent + "    timeFromLastAccess = " 
                        + wOC.timeFromLastAccess());
                    sb.append(nl);
                    sb.append(indent + "    isClosed           = " 
                        + wOC.isClosed());
                    sb.append(nl);
                }
            }
    
            sb.append(indent);
            sb.append("---------------");
            sb.append(nl);
    
            return sb.toString();
        } 
        catch (Throwable t) 
        {
            // Any failure while formatting is reported through FFDC, and a fixed text is returned,
            // so tracing callers never see an exception from dump.
            FFDCFilter.processException(
                t,
                "com.ibm.ws.webservices.engine.transport.channel."
                 + "OutboundConnectionGroup.dump",
                "864",
                this);
            return "OutboundConnectionCache Dump is Not Available";
        }
    }
}
