/*
 * Routes RequestEvents to destinations registered under a major key in one static table shared by
 * every transporter instance. Each event is delivered in three passes: destinations under
 * PRIORITY, then those under the event's family, then those under WILDCARD. Each pass works on a
 * copy of its list and stops once the delivered event is consumed. requestEventPerformed runs
 * processRequestEvent inline for sync events or when no dispatcher is set, and otherwise hands the
 * event to the dispatcher. With tagging on, the status string gains a sync or async marker and the
 * toString of each destination reached.
 */
package com.ibm.jtc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * AbstractTransporter is a shell for more function than a simple
 * comparator.  i.e., given a RequestEvent, determine whether a
 * corresponding RequestListener should be notified.
 * <P>
 * <B><DL><DD>Note</DL></B>
 * When the Transporter is tagging,
 * an event's status is extended with a String
 * that is the concatenated tags of intermediate JTC.toString().
 * The last "tag" is set after event delivery
 * via requestEventPerformed()
 */
public abstract class AbstractTransporter
  implements Transporter
{

  private   boolean           tagging;

  // Shared by all transporters: major -> Vector of destinations
  private static Hashtable    destinationTable = new Hashtable(2, 2.0F);
  /**
   * Changed by this instance's add and remove calls; it is read only as an initial capacity in
   * getDestinations().
   */
  private        int          destinationCount;

  protected      Properties   permissions,
  properties;

  public    static final String          PRIORITY = "!",
  WILDCARD = "*";
  protected EventDispatcher    dispatcher;

  public AbstractTransporter ()
  {
    tagging = false;
    destinationCount = 0;
    setDispatcher(EventDispatcher.NONE);
  }

  /*
    Destinations registered under PRIORITY are notified of every event
    first; those under WILDCARD are notified of every event last.
  */
  public void addDestinationListener (Object major, Destination rl)
  {
    addRequestListener(major, rl);
  }

  /**
   * Creates the major's list on first use. A destination that is already present under that major,
   * judged by equals through contains, is not added again, and the count grows only for real
   * additions. The same destination may still sit under several majors.
   */
  public void addRequestListener (Object major, Destination rl)
  {
    synchronized (destinationTable)
    {
      Vector v = (Vector)destinationTable.get(major);
      if (v == null)
      {
        v = new Vector (1, 2);
        destinationTable.put(major, v);
      }
      if (!v.contains(rl))
      {
        v.addElement(rl);
        destinationCount++;
      }
    }
  }

  public void destroy()
  {
  }

  /**
   * Delivers to a copy of dl, so registration changes during delivery do not disturb this pass. A
   * non-shared event is copied afresh for each destination, and the pass ends once the last copy
   * is consumed. The caller's event stays unconsumed, though, so the next pass still runs. A
   * shared event is passed on as it is, and consuming it also skips the remaining passes.
   */
  protected void fireDestinations(RequestEvent event, List dl)
    throws RequestException
  {
    if (dl == null)
      return;

    RequestListener dli;
    int i, j;
    RequestEvent copy = event;

    dl = new Vector(dl);
    j = dl.size();
    for (i = 0; !copy.isConsumed() && i < j;i++)
    {
      if (!event.isShared())
      {
        copy = new RequestEvent(event);
      }

      dli = (RequestListener) dl.get(i);
      copy.setRequestListener(dli);
      dli.requestEventPerformed(copy);
      // Appends the destination's toString to the status of the delivered event after delivery.
      // For a non-shared event that is the copy, not the caller's event.
      if (tagging)
        copy.setStatus(copy.getStatus()+dli);
    }
  }

  /**
   * Flattens every major's list into a new vector while holding the table lock. Majors come in
   * Hashtable key order, which is unspecified.
   */
  public List getDestinations()
  {
    synchronized (destinationTable)
    {
      List majors = getMajors();
      Vector all = new Vector(Math.max(destinationCount, 0));
      Vector v;
      for (int i = 0;i < majors.size();i++)
      {
        v = (Vector)destinationTable.get(majors.get(i));
        for (int x = 0;x < v.size();x++)
          all.addElement(v.elementAt(x));
      }
      return all;
    }
  }

  /**
   * Returns the stored vector itself, not a copy, or null for an unknown major. fireDestinations
   * copies it before use and treats null as nothing to deliver.
   */
  public List getDestinations(Object major)
  {
    Vector v = (Vector)destinationTable.get(major);
    return v;
  }

  public EventDispatcher getDispatcher ()
  {
    return dispatcher;
  }

  public List getJTCs ()
  {
    return getDestinations();
  }

  /**
   * A major appears here only while it has at least one destination, because removeRequestListener
   * drops empty lists.
   */
  public List getMajors()
  {
    Enumeration e = destinationTable.keys();
    Vector majors = new Vector (3, 2);
    while (e.hasMoreElements())
    {
      majors.addElement(e.nextElement());
    }
    return majors;
  }

  public Properties getPermissions()
  {
    return permissions;
  }

  public Properties getProperties()
  {
    return properties;
  }

  public void init()
  {
  }

  public boolean isTagging ()
  {
    return tagging;
  }

  /**
   * Dispatch a RequestEvent, finding a corresponding RequestListener.
   */
  public void processRequestEvent(RequestEvent event)
    throws RequestException
  {
    /* Broadcast Priority Messages */

    fireDestinations(event, getDestinations(PRIORITY));
    fireDestinations(event, getDestinations(event.getFamily()));
    fireDestinations(event, getDestinations(WILDCARD));
  }

  /**
   * Synonymous with removeRequestListener()
   */
  public void removeDestinationListener (Object major, Destination rl)
  {
    removeRequestListener(major, rl);
  }

  /**
   * Removes the destination from the specified major; the major is
   * dropped once it has no destinations left.
   */
  public void removeRequestListener (Object major, Destination rl)
  {
    synchronized (destinationTable)
    {
      Vector v = (Vector)destinationTable.get(major);
      if (v == null)
      {
        return;
      }
      Enumeration e = v.elements();
      while(e.hasMoreElements())
      {
        Object candidate = e.nextElement();
        Destination destination = (Destination)candidate;
        // Matches by identity, whereas addRequestListener checks for duplicates with equals.
        if (destination == rl)
        {
          v.removeElement(candidate);
          destinationCount--;
        }
      }
      if (v.size() == 0)
        destinationTable.remove(major);
    }
  }

  /**
   * When tagging, " sync:" or " async:" plus the event's toString is appended before processing or
   * dispatch, which shows the path the event took.
   */
  public final void requestEventPerformed(RequestEvent event)
    throws RequestException
  {
    if (event.sync == true || dispatcher == null)
    {
      if (tagging)
        event.setStatus(event.getStatus()+" sync:"+event);
      processRequestEvent(event);
    }
    else
    {
      if (tagging)
        event.setStatus(event.getStatus()+" async:"+event);
      dispatcher.dispatchEvent(event);
    }
  }

  /**
   * As in the other classes, only NONE, QUEUED and THREADED destroy and replace the current
   * dispatcher; other codes are ignored.
   */
  public void setDispatcher (int type)
  {
    switch (type) {
    case EventDispatcher.NONE:
    case EventDispatcher.QUEUED:
    case EventDispatcher.THREADED:
      if (dispatcher != null)
        dispatcher.destroy();
      switch (type) {
      case EventDispatcher.NONE:
        dispatcher = null;
        break;
      case EventDispatcher.QUEUED:
        dispatcher = new EventQueuedDispatcher ();
        break;
      case EventDispatcher.THREADED:
        dispatcher = new EventThreadedDispatcher ();
        break;
      default:
        dispatcher = null;
        break;
      }
    default:
      break;
    }
  }

  public void  setDispatcher (EventDispatcher d)
  {
    dispatcher = d;
  }

  public void setPermissions(Properties permissions)
  {

  }

  public void setProperties(Properties properties)
  {

  }

  public void setRequestTagging (boolean state)
  {
    tagging = state;
  }

  public void stop()
  {
  }

  public String toString()
  {
     return this.getClass().getName();
  }
}
