/*
 * Keeps its own view listener list and delivers each view event, in order, to a snapshot of that
 * list until a listener consumes it. It manages no child JTCs, accepts but ignores permissions,
 * properties and resources, and tracks a validity flag and a validation level from 0 to 3.
 */
package com.ibm.jtc;

import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Convenient base for ViewController implementations.
 */
public abstract class AbstractViewController
  extends ViewControllerBase
  implements ViewController
{

  protected   boolean   isValid;
  protected   Properties permissions,
                         properties;
  protected   ResourceBundle resources;
  /**
   * Private, so it changes only through the final add and remove methods; it is locked while being
   * cloned for delivery.
   */
  private     Vector         viewListeners;
  protected   int          validationLevel = 0;
  protected   ViewEvent      viewEvent;
  protected   Object         data;

  public AbstractViewController ()
  {
    isValid=true;
    viewListeners=new Vector (1,3);
  }

  public final void addViewListener (ViewListener l)
  {
    viewListeners.addElement(l);
  }

  /**
   * Drops references to held state, while registered listeners stay in place.
   */
  public void destroy ()
  {
    permissions = null;
    properties = null;
    viewEvent = null;
    data = null;
  }

  /**
   * The event records each listener before that listener is called. Listeners registered during
   * delivery first see the next event.
   */
  public final void fireViewEvent (ViewEvent event)
  {
    ViewListener l;
    Vector       v;
    int          i, theLimit;

    if (event == null)
      return;

    synchronized(viewListeners)
    {
      v = (Vector)viewListeners.clone();
    }
    if (v==null)
      return;
    theLimit = v.size();
    for (i = 0;!event.isConsumed()&&i < theLimit;i++)
    {
      l = (ViewListener)v.elementAt(i);
      event.setViewListener(l);
      l.viewEventPerformed(event);
    }

  }

  /**
   * Final and null, because a view controller is a leaf with no managed JTCs.
   */
  public final List getJTCs()
  {
    return null;
  }

  /**
   * Get current permissions.
   */
  public Properties getPermissions()
  {
    return permissions;
  }

  /**
   * Get current properties.
   */
  public Properties getProperties()
  {
    return properties;
  }

  public void init()
  {
  }

  public void refresh(Object data)
  {


  }


  public final void removeViewListener (ViewListener l)
  {
    viewListeners.removeElement(l);
  }

  /**
   * Ignores its argument, so getPermissions keeps returning the field, which nothing in this class
   * sets.
   */
  public void setPermissions(Properties permissions)
  {
  }

  public void  setProperties (Properties properties)
  {
  }

  public void setResources (ResourceBundle rb)
  {
  }

  public void setValid(boolean valid)
  {
    isValid=valid;
  }

  /**
   * Accepts validation levels 0 to 3; any other value resets it to 0.
   */
  public void setValidationLevel (int level)
  {
    switch(level)
    {
      case 0:
      case 1:
      case 2:
      case 3:
        validationLevel = level;
        break;
      default : validationLevel = 0;
        break;
    }
  }

  public void stop()
  {
  }

  public String toString()
  {
     return this.getClass().getName();
  }
}
