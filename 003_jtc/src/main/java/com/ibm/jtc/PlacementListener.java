package com.ibm.jtc;

/**
 * PlacementListener is used to notify interested parties of PlacementEvent(s).
 */

public interface PlacementListener {

	/**
	 * This method is called when a PlacementEvent occurs.
	 *
	 * @param placementEvent is the PlacementEvent that has occurred.
	 * @see PlacementEvent
	 */
	public void placementEventPerformed(PlacementEvent placementEvent);
}
