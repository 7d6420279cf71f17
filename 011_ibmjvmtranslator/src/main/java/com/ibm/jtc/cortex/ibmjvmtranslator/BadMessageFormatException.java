package com.ibm.jtc.cortex.ibmjvmtranslator;

/**
 * Thrown by MessageParser when a message from an agent cannot be decoded.
 */
public class BadMessageFormatException extends Exception {

	private static final long serialVersionUID = -2213598476150207348L;

	public BadMessageFormatException(String message) {
		super(message);
	}

	public BadMessageFormatException(String message, Throwable cause) {
		super(message, cause);
	}
}
