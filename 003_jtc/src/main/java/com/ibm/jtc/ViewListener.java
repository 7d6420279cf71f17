package com.ibm.jtc;

/**
 * The generic listener for ViewEvents.
 * <ul>
 * Listeners need to implement this interface
 * to receive ViewEvents.
 * </ul>
 *
 */
public interface ViewListener {

    /**
	 * Called when a view event occurs.
	 * @param event the view event
	 */
	public void viewEventPerformed(ViewEvent event);
}
