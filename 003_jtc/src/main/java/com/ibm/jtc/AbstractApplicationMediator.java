/*
 * Manages two lists of children, application mediators and view controllers, which are created by
 * name through Factory, initialised, enabled and made to send their view events back to this
 * mediator. Lifecycle and configuration calls fan out to every child, mediators first and view
 * controllers second. getPermissions, getProperties, isValid and getJTCs gather results in that
 * same order. Four listener lists carry placement, top, request and view events outward; each fire
 * method delivers to a snapshot of its list until the event is consumed. Incoming view events run
 * inline when they are marked sync or when no dispatcher is set; otherwise they go to the
 * dispatcher.
 */
package com.ibm.jtc;

import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public abstract class AbstractApplicationMediator
    implements ApplicationMediator,
               ViewListener, RequestResponseListener
{

  /**
   * Each listener list is cloned under its own lock before delivery. The last two lists hold the
   * children walked by the fan-out methods.
   */
  protected Vector            placementListeners,
  topListeners,
  requestListeners,
  viewListeners,
  viewControllers,
  applicationMediators;

  protected RequestEvent      requestEvent;
  protected PlacementEvent    placementEvent;
  protected TopEvent          topEvent;
  protected ViewEvent         viewEvent;

  protected Properties        permissions,
  properties;
  protected ResourceBundle    resources;

  protected boolean           isEnabled;
  protected Object            data;

  private   EventDispatcher   dispatcher;

  public AbstractApplicationMediator ()
  {
    placementListeners  = new Vector(1, 1);
    topListeners        = new Vector(1, 1);
    requestListeners    = new Vector(1, 1);
    viewListeners       = new Vector(1, 1);
    viewControllers     = new Vector(1, 3);
    applicationMediators= new Vector(1, 3);
    isEnabled           = true;
    // NONE leaves the dispatcher null, so until it is changed every view event reaches
    // processViewEvent on the caller's thread.
    setDispatcher(EventDispatcher.NONE);
  }

  public final void addPlacementListener (PlacementListener pl)
  {
    if (placementListeners != null)
      placementListeners.addElement(pl);
  }

  public final void addRequestListener (RequestListener rl)
  {
    requestListeners.addElement(rl);
  }

  public final void addTopListener (TopListener tl)
  {
    if (tl != null)
      topListeners.addElement(tl);
  }

  public final void addViewListener (ViewListener vl)
  {
    if (vl != null)
      viewListeners.addElement(vl);
  }

  /**
   * A null array is reported as ClassNotFoundException. If Factory throws, none of the names is
   * added. Each new mediator is appended, initialised, enabled and given this mediator as a view
   * listener, so its view events arrive at viewEventPerformed here.
   */
  public final void createApplicationMediators(String[] amNames)
    throws ClassNotFoundException, InstantiationException,
           IllegalAccessException
  {
    if (amNames == null)
    {
      throw new ClassNotFoundException();
    }
    // Create any new application mediators that need to be
    // included to run
    List newApplicationMediators = Factory.newInstances(amNames);
    int noOfMediators = newApplicationMediators.size();
    for( int i = 0; i < noOfMediators; i++ )
    {
      ApplicationMediator am =
        (ApplicationMediator) newApplicationMediators.get(i);
      applicationMediators.addElement(am);
      am.init();
      am.setEnabled(true);
      am.addViewListener(this);
    }
  }

  /**
   * Follows the same steps as createApplicationMediators. Each view controller is also made
   * visible, and its component is validated once the controller is wired.
   */
  public final void createViewControllers(String[] vcNames)
    throws ClassNotFoundException, InstantiationException,
           IllegalAccessException
  {
    if (vcNames == null)
    {
      throw new ClassNotFoundException();
    }

    // Create any new view controllers that need to be
    // included to run
    List newViewControllers = Factory.newInstances(vcNames);
    int noOfControllers = newViewControllers.size();
    for( int i = 0; i < noOfControllers; i++ )
    {
      ViewController av = (ViewController)newViewControllers.get(i);
      viewControllers.addElement(av);
      av.init();
      av.setVisible(true);
      av.setEnabled(true);
      av.addViewListener(this);
      av.getComponent().validate();
    }
  }

  /**
   * Destroys the mediators first, then the view controllers. The listener and child lists are left
   * filled.
   */
  public void destroy ()
  {
    int i, theLimit;

    if (applicationMediators != null)
    {
      theLimit = applicationMediators.size();
      for (i = 0;i < theLimit;i++)
        ((ApplicationMediator)applicationMediators.elementAt(i)).destroy();
    }
    if (viewControllers != null)
    {
      theLimit = viewControllers.size();
      for (i = 0;i < theLimit;i++)
        ((ViewController)viewControllers.elementAt(i)).destroy();
    }

  }

  /**
   * Delivers to a copy of the list, so listeners added or removed during delivery affect only
   * later events. Delivery stops once the event is consumed: with listeners A, B and C, if B
   * consumes the event, C is never called.
   */
  protected final void firePlacementEvent (PlacementEvent event)
  {
    PlacementListener listener;
    Vector            v;
    int               theLimit, i;

    if (event == null)
      return;
    synchronized (placementListeners)
    {
      v = (Vector)placementListeners.clone();
    }
    theLimit = v.size();
    for(i = 0;i < theLimit&&!event.isConsumed();i++)
    {
      listener = (PlacementListener)v.elementAt(i);
      listener.placementEventPerformed(event);
    }

  }

  /**
   * Follows the same snapshot-and-stop rule, and the event records each listener just before that
   * listener is called. A RequestException thrown by a listener ends delivery and propagates to
   * the caller.
   */
  protected final void fireRequestEvent (RequestEvent event)
    throws RequestException
  {
    if (event == null)
      return;

    RequestListener listener;
    Vector           v;
    int              theLimit, i;
    synchronized (requestListeners)
    {
      v = (Vector)requestListeners.clone();
    }
    theLimit = v.size();
    for(i = 0;i < theLimit&&!event.isConsumed();i++)
    {
      listener = (RequestListener)v.elementAt(i);
      event.setRequestListener(listener);
      listener.requestEventPerformed(event);
    }
  }

  /**
   * Attaches rrl as the response listener only when event is non-null. A null event passes through
   * and returns at once.
   */
  protected final void fireRequestEvent (RequestEvent event,
                                         RequestResponseListener rrl)
    throws RequestException
  {
    if (event != null)
      event.setRequestResponseListener(rrl);
    fireRequestEvent(event);
  }

  protected final void fireTopEvent (TopEvent event)
  {
    TopListener listener;
    Vector      v;
    int         theLimit, i;

    if (event == null)
      return;
    synchronized (topListeners)
    {
      v = (Vector)topListeners.clone();
    }
    theLimit = v.size();
    for(i = 0;i < theLimit&&!event.isConsumed();i++)
    {
      listener = (TopListener)v.elementAt(i);
      listener.topEventPerformed(event);
    }

  }

  /**
   * Follows the same snapshot-and-stop rule, and the event records each listener before that
   * listener is called.
   */
  protected final void fireViewEvent (ViewEvent event)
  {
    ViewListener listener;
    Vector       v;
    int          theLimit, i;

    if (event == null)
      return;
    synchronized (viewListeners)
    {
      v = (Vector)viewListeners.clone();
    }
    theLimit = v.size();
    for(i = 0;i < theLimit&&!event.isConsumed();i++)
    {
      listener = (ViewListener)v.elementAt(i);
      event.setViewListener(listener);
      listener.viewEventPerformed(event);
    }

  }

  /**
   *  Short form of getApplicationMediator.
   */
  protected ApplicationMediator getAM (int i)
  {
    return (ApplicationMediator) applicationMediators.elementAt(i);
  }

  /**
   * i must lie in 0..size-1, or Vector throws ArrayIndexOutOfBoundsException.
   */
  protected ApplicationMediator getApplicationMediator (int i)
  {
    return (ApplicationMediator) applicationMediators.elementAt(i);
  }

  public EventDispatcher getDispatcher ()
  {
    return dispatcher;
  }

  /**
   * Returns null rather than an empty list when there are no children. Otherwise it returns a new
   * vector with the mediators first: 2 mediators and 1 controller give [am0, am1, vc0].
   */
  public List getJTCs ()
  {
    int size = viewControllers.size()+applicationMediators.size();
    Vector jtcs;
    int i, theLimit;

    if (size == 0)
      return null;
    jtcs = new Vector(size);
    theLimit = applicationMediators.size();
    for (i = 0;i < theLimit;i++)
      jtcs.addElement(applicationMediators.elementAt(i));
    theLimit = viewControllers.size();
    for (i = 0;i < theLimit;i++)
      jtcs.addElement(viewControllers.elementAt(i));
    return jtcs;
  }

  /**
   * For each child, the child's class name is first mapped to itself and then the child's own
   * permissions are copied in. A later child therefore overwrites keys set by an earlier one, and
   * view controllers win over mediators. An exception from a child ends that group's loop and is
   * swallowed, so the rest of that group is left out, but the other group is still gathered.
   */
  public Properties getPermissions()
  {
    Properties result = new Properties();
    try
    {
      int     i, theLimit;
      theLimit = applicationMediators.size();
      for (i = 0;i < theLimit;i++)
      {
        result.put(applicationMediators.elementAt(i).getClass().getName(),
                   applicationMediators.elementAt(i).getClass().getName());
        Properties partial = ((ApplicationMediator)applicationMediators.
                              elementAt(i)).getPermissions();
        Enumeration enumeration = partial.keys();
        while (enumeration.hasMoreElements())
        {
          Object key = enumeration.nextElement();
          result.put(key,partial.get(key));
        }
      }
    }
    catch(Exception ignored){
    }
    try
    {
       int theLimit;
       theLimit = viewControllers.size();
       for (int i = 0;i < theLimit;i++)
       {
        result.put(viewControllers.elementAt(i).getClass().getName(),
                   viewControllers.elementAt(i).getClass().getName());
        Properties partial = ((ViewController)viewControllers.
                              elementAt(i)).getPermissions();
        Enumeration enumeration = partial.keys();
        while (enumeration.hasMoreElements())
        {
          Object key = enumeration.nextElement();
          result.put(key,partial.get(key));
        }
      }
    }
    catch(Exception ignored){
    }
    return result;
  }

  /**
   * Merges the children's properties in the same order, with the same exception handling as
   * getPermissions but without the class-name entries. This mediator's own properties field is not
   * included.
   */
  public Properties getProperties()
  {
     Properties result = new Properties();

    try
    {
      int i, theLimit;
      theLimit = applicationMediators.size();
      for (i = 0;i < theLimit;i++)
      {
        Properties partial = ((ApplicationMediator)applicationMediators.
                             elementAt(i)).getProperties();
        Enumeration enumeration = partial.keys();
        while (enumeration.hasMoreElements())
        {
          Object key = enumeration.nextElement();
          result.put(key,partial.get(key));
        }
      }
    }
    catch(Exception e){}

    try
    {
      int i, theLimit;
      theLimit = viewControllers.size();
      for (i = 0;i < theLimit;i++)
      {
        Properties partial = ((ViewController)viewControllers.
                              elementAt(i)).getProperties();
        Enumeration enumeration = partial.keys();
        while (enumeration.hasMoreElements())
        {
          Object key = enumeration.nextElement();
          result.put(key,partial.get(key));
        }
      }
    }
    catch(Exception e){}
    return result;
  }

  /**
   *  Short form of getViewController.
   */
  protected ViewController getVC (int i)
  {
    return (ViewController) viewControllers.elementAt(i);
  }

  protected ViewController getViewController (int i)
  {
    return (ViewController) viewControllers.elementAt(i);
  }

  public void init ()
  {

  }

  /**
   * Clones the four listener lists of the source mediator, if it extends this class, so both
   * deliver to the same listeners through separate vectors. It then adds the source as a view
   * listener here. Children are not copied.
   */
  public void init (ApplicationMediator cloneAM)
  {
    if(cloneAM instanceof AbstractApplicationMediator)
      {
      AbstractApplicationMediator am = (AbstractApplicationMediator)cloneAM;
      requestListeners = (Vector)am.requestListeners.clone();
      placementListeners = (Vector)am.placementListeners.clone();
      topListeners = (Vector)am.topListeners.clone();
      viewListeners = (Vector)am.viewListeners.clone();
      addViewListener(am);
      }
    init();
  }

  public boolean isEnabled ()
  {
    return isEnabled;
  }

  /**
   * The loop conditions test result, so checking stops at the first invalid child, and the view
   * controllers are skipped entirely if a mediator is invalid. With no children the result is
   * true.
   */
  public boolean isValid()
  {
    boolean result = true;
    int i, theLimit = applicationMediators.size();

    for (i = 0; result && i < theLimit;
      result = result &
      ((ApplicationMediator)
       applicationMediators.elementAt(i++)).isValid() );
    theLimit = viewControllers.size();
    for (i = 0; result && i < theLimit;
      result = result &
      ((ViewController)
       viewControllers.elementAt(i++)).isValid() );
    return result;
  }


  /**
   * An empty hook for subclasses. It receives children's view events either inline or through the
   * dispatcher.
   */
  public  void processViewEvent (ViewEvent viewEvent)
  {
  }

  public void refresh(Object group)
  {
    int theLimit1 = applicationMediators.size();
    int theLimit2 = viewControllers.size();

    for (int i = 0;i < theLimit1;i++)
    {
        ((ApplicationMediator)applicationMediators.elementAt(i)).refresh(group);
    }
    for (int i = 0;i < theLimit2;i++)
    {
      ((ViewController)viewControllers.elementAt(i)).refresh(group);
    }
  }

  public final void removePlacementListener (PlacementListener pl)
  {
    if (pl != null)
      placementListeners.removeElement(pl);
  }

  public final void removeRequestListener (RequestListener rl)
  {
    if (rl != null)
      requestListeners.removeElement(rl);
  }

  public final void removeTopListener (TopListener tl)
  {
    if (tl != null)
      topListeners.removeElement(tl);
  }

  /**
   * Vector.removeElement removes only the first match, so a listener added twice stays registered
   * once.
   */
  public final void removeViewListener (ViewListener vl)
  {
    if (vl != null)
      viewListeners.removeElement(vl);
  }

  public void requestException (RequestException re)
  {
    re.printStackTrace();
  }

  /**
   * Pushes the data of a response to all children through refresh.
   */
  public void requestResponse (RequestEvent event)
  {
    refresh(event.getData());
  }

  /**
   * Replaces the child at index i in place, and i must be below the current size. Unlike
   * createApplicationMediators, this does not initialise, enable or wire the new mediator.
   */
  public void setAM (ApplicationMediator am, int i)
  {
    applicationMediators.setElementAt(am, i);
  }

  /**
   * Only the three mode codes change anything. The current dispatcher, if any, is destroyed and
   * replaced by a queued one, a threaded one or null. Any other code leaves the current dispatcher
   * untouched.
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

  /**
   * Installs d as given; unlike setDispatcher(int), it does not destroy the previous dispatcher.
   */
  public void setDispatcher (EventDispatcher d)
  {
    dispatcher = d;
  }

  /**
   * Updates the children first and records the state here last.
   */
  public void setEnabled(boolean state)
  {
    int theLimit1 = applicationMediators.size();
    int theLimit2 = viewControllers.size();

    for (int i1 = 0;i1 < theLimit1;i1++)
    {
      ((ApplicationMediator)applicationMediators.elementAt(i1)).setEnabled(state);
    }
    for (int i2 = 0;i2 < theLimit2;i2++)
    {
      ((ViewController)viewControllers.elementAt(i2)).setEnabled(state);
    }
    isEnabled = state;

  }

  /**
   * Forwards the same object to every child, and this mediator's own permissions field stays as it
   * was. setProperties and setResources work the same way.
   */
  public void setPermissions (Properties permissions)
  {
    int theLimit1 = applicationMediators.size();
    int theLimit2 = viewControllers.size();

    for (int i = 0;i < theLimit1;i++)
    {
      ((ApplicationMediator)applicationMediators.
       elementAt(i)).setPermissions(permissions);
    }

    for (int i = 0;i < theLimit2;i++)
    {
      ((ViewController)viewControllers.elementAt(i)).setPermissions(permissions);
    }
  }

  public void setProperties (Properties properties)
  {
    int theLimit1 = applicationMediators.size();
    int theLimit2 = viewControllers.size();

    for (int i = 0;i < theLimit1;i++)
    {
      ((ApplicationMediator)applicationMediators.
       elementAt(i)).setProperties(properties);
    }

    for (int i = 0;i < theLimit2;i++)
    {
      ((ViewController)viewControllers.elementAt(i)).setProperties(properties);
    }
  }

  public void setResources (ResourceBundle rb)
  {
    int theLimit1 = applicationMediators.size();
    int theLimit2 = viewControllers.size();

    for (int i = 0;i < theLimit1;i++)
    {
      ((ApplicationMediator)applicationMediators.
       elementAt(i)).setResources(rb);
    }

    for (int i = 0;i < theLimit2;i++)
    {
      ((ViewController)viewControllers.elementAt(i)).setResources(rb);
    }
  }

  public void setVC (ViewController vc, int i)
  {
    viewControllers.setElementAt(vc, i);
  }

  public void stop ()
  {
    int i, theLimit;
    if (applicationMediators != null)
    {
      theLimit = applicationMediators.size();
      for (i = 0;i < theLimit;i++)
        ((ApplicationMediator)applicationMediators.elementAt(i)).stop();
    }
    if (viewControllers != null)
    {
      theLimit = viewControllers.size();
        for (i = 0;i < theLimit;i++)
          ((ViewController)viewControllers.elementAt(i)).stop();
    }
  }

  public String toString()
  {
     return this.getClass().getName();
  }

  /**
   * Handles a potentially asynchronous event.
   */
  public final void viewEventPerformed (ViewEvent event)
  {
    // Runs processViewEvent on the caller's thread when the event is sync or no dispatcher is set.
    // Otherwise it hands the event to the dispatcher and returns.
    if (event.sync == true || dispatcher == null)
      processViewEvent(event);
    else
      dispatcher.dispatchEvent(event);
  }
}
