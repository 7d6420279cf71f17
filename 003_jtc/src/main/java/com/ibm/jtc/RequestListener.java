package com.ibm.jtc;

/**
 * RequestListener is an interested party that receives notification of RequestEvent(s).
 *
 * @see RequestEvent
 */
public interface RequestListener {

	/**
	 * This method is called when a RequestEvent occurs.
	 *
	 * @param requestEvent is the RequestEvent that has occurred.
	 * @throws RequestException if the request cannot be handled.
	 * @see RequestEvent
	 */
	public void requestEventPerformed(RequestEvent requestEvent) throws RequestException;
}
