/*
 * An exception that wraps an optional target Throwable and can carry the RequestEvent that failed.
 * Callers attach the event with setRequestEvent after construction, and toString adds the target's
 * details to the standard text.
 */
package com.ibm.jtc;

import java.io.Serializable;

/**
 * RequestException is the default RequestException for the Java Transport Componentry.
 */
public class RequestException extends Exception implements Serializable {

	// Member fields
	private Throwable target;
	private RequestEvent requestEvent;

	// Constructors
	public RequestException() {
		this("");
	}
	public RequestException(String s) {
		super(s);
	}
	/**
	 * Only this constructor leaves the detail message null, so super.toString() gives just the
	 * class name.
	 */
	public RequestException(Throwable iTargetException) {
		setTargetException(iTargetException);
	}
	public RequestException(Throwable iTargetException,
			String s) {
		super(s);
		setTargetException(iTargetException);
	}

	// accessors
	public RequestEvent getRequestEvent() {
		return requestEvent;
	}

	public Throwable getTargetException() {
		return target;
	}
	public void setRequestEvent(RequestEvent re) {
		requestEvent = re;
	}
	public void setTargetException(Throwable iTargetException) {
		target = iTargetException;
	}

	// Appends the target exception's class name and message, if any
	public String toString() {
		String message = super.toString();

		if (target != null) {
			String targetName = target.getClass().getName();
			String targetMessage = target.getMessage();
			// For example, a target IOException with message "boom" adds a line separator, then
			// "Target - java.io.IOException: boom".
			message += System.getProperty("line.separator") +
					"Target - " + targetName;
			if (targetMessage != null)
				message += ": " + targetMessage;
		}
		return message;
	}
}
