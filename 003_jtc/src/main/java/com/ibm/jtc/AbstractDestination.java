/*
 * Request listeners that receive RequestEvents and handle them either inline or through an
 * optional dispatcher, with a stored response timeout. requestEventPerformed chooses between
 * processRequestEvent, which subclasses override, and the dispatcher chosen by setDispatcher. The
 * constructor selects NONE, so processing starts out synchronous.
 */
package com.ibm.jtc;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * A Destination is a JTC which receives RequestEvents.
 */
public abstract class AbstractDestination
  implements Destination,
             RequestListener
{

  /**
   * Stays 0 until setTimeout is called. It is only stored here; nothing in this class waits on it.
   */
  protected   long timeout;

  protected   Properties     permissions,
                             properties;
  protected   ResourceBundle resources;

  protected   EventDispatcher dispatcher;

  public AbstractDestination()
  {
    timeout = 0L;
    setDispatcher(EventDispatcher.NONE);
  }

  public void destroy()
  {
  }

  /**
   * Returns a list of JTCs managed by this JTC.
   */
  public List getJTCs()
  {
    return null;
  }

  public Properties getPermissions()
  {
    return permissions;
  }


  public Properties getProperties()
  {
    return properties;
  }

  public long getTimeout()
  {
    return timeout;
  }

  public void init()
  {
  }

  /**
   * An empty hook that runs on the caller's thread for sync events or when no dispatcher is set.
   */
  public  void processRequestEvent(RequestEvent event)
    throws RequestException
  {
  }

  /**
   * Handles a potentially asynchronous event.
   */
  public final void requestEventPerformed(RequestEvent event)
    throws RequestException
  {
    if (event.sync == true || dispatcher == null) {
      processRequestEvent(event);
    }else {
      dispatcher.dispatchEvent(event);
    }
  }

  /**
   * A known mode code destroys the current dispatcher and installs a new one, or null for NONE.
   * Other codes change nothing.
   */
  public void setDispatcher (int type)
  {
    switch (type) {
    case EventDispatcher.NONE:
    case EventDispatcher.QUEUED:
    case EventDispatcher.THREADED:
      if (dispatcher != null)
        dispatcher.destroy();
      if (type == EventDispatcher.QUEUED)
        dispatcher = new EventQueuedDispatcher();
      else if (type == EventDispatcher.THREADED)
        dispatcher = new EventThreadedDispatcher();
      else if (type == EventDispatcher.NONE)
        dispatcher = null;
    default:
      break;
    }
  }

  public void setDispatcher (EventDispatcher d)
  {
    dispatcher = d;
  }

  /**
   * Both setPermissions overloads and setProperties ignore their argument, so the getters return
   * whatever subclasses store in the fields, which is null by default.
   */
  public void setPermissions(Map permissions)
  {; }


  public void setPermissions(Properties permissions)
  {
  }

  public void setProperties(Properties properties)
  {
  }

  public void setTimeout(long timeout)
  {
    this.timeout = timeout;
  }

  public void stop()
  {
  }

  public String toString()
  {
     return this.getClass().getName();
  }
}
