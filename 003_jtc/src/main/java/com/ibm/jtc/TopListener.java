package com.ibm.jtc;

/**
 * TopListener is an interested party that receives notification of TopEvent(s).
 *
 * @see TopEvent
 */
public interface TopListener {

	/**
	 * This method is called when a TopEvent occurs.
	 *
	 * @param topEvent is the TopEvent that has occurred.
	 * @see TopEvent
	 */
	public void topEventPerformed(TopEvent topEvent);
}
