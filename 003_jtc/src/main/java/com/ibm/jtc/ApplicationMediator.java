/*
 * Contract for mediators: JTCs that register placement, request, top and view listeners, can be
 * initialised from another mediator, and expose enabled and valid state, refresh and resources.
 */
package com.ibm.jtc;

import java.util.ResourceBundle;

public interface ApplicationMediator
  extends JTC
{
  public void addPlacementListener(PlacementListener pl);

  public void addRequestListener(RequestListener rl);

  public void addTopListener(TopListener tl);

  public void addViewListener(ViewListener vl);

  public void init(ApplicationMediator am);

  public boolean isEnabled();

  public boolean isValid();

  public void refresh(Object data);

  public void removePlacementListener(PlacementListener pl);

  public void removeRequestListener(RequestListener rl);

  public void removeTopListener(TopListener tl);

  public void setEnabled(boolean state);

  public void setResources(ResourceBundle resources);

}
