package com.ibm.jtc;

/**
 * RequestResponseListener is an interested party that receives the responses
 * and exceptions resulting from its RequestEvent(s).
 *
 * @see RequestEvent
 */
public interface RequestResponseListener {

	/**
	 * Notifies the source of the RequestEvent that an exception occurred in handling their RequestEvent.
	 *
	 * @param requestException is the exception that occurred.
	 * @see RequestEvent
	 */
	public void requestException(com.ibm.jtc.RequestException requestException);

	/**
	 * This method is called when a response to a RequestEvent occurs.
	 *
	 * @param requestResponseEvent is the response event that has occurred.
	 * @see RequestEvent
	 */
	public void requestResponse(RequestEvent requestResponseEvent);
}
