package com.ibm.jtc;

import java.io.Serializable;
import java.util.Properties;

/**
 * JTC is an interface that defines how objects
 * are to behave within the Java Transport Componentry.
 */
public interface JTC extends Serializable {

	/** Text that expresses the standard copyright for JTC. */
	public static final String copyright =
			" (c) Sample Systems " +
			"Corp., 1997 - 2001.  All rights reserved. " +
			"U.S. Patents Pending";

	/** Text of the version. */
	public static final String version = "2001 4.0.1";

	/** Text of the author. */
	public static final String author = "Jane Q. Doe, Ph.D.";

	/** Text of the contact email address. */
	public static final String email = "jdoe@mail.example";

	/**
	 * Destroys this JTC when it is no longer in use.
	 */
	public void destroy();

	/**
	 * Returns the JTCs that behave like Destinations for this
	 * JTC.
	 *
	 * @return The List of JTC(s).
	 * @see Destination
	 * @see Transporter
	 */
	public java.util.List getJTCs();

	/**
	 * Returns the JTC's permissions
	 *
	 * @return the JTC's current permissions
	 */
	public Properties getPermissions();

	/**
	 * Returns the JTC's current propeties
	 *
	 * @return The Properties of the JTC
	 */
	public Properties getProperties();

	/**
	 * This lifecycle method should be called before the object can behave properly.
	 */
	public void init();

	/**
	 * set the JTC's permissions
	 *
	 * @param jTCPermissions are the permissions for this JTC
	 */
	public void setPermissions(Properties jTCPermissions);

	/**
	 * Provides the properties to this JTC.
	 *
	 * @param jTCProperties of this JTC.
	 */
	public void setProperties(Properties jTCProperties);

	/**
	 * This lifecycle method should be called before the object is destroyed.
	 */
	public void stop();

	/**
	 * Returns a String description of this JTC.
	 *
	 * @return String describing this JTC.
	 */
	public String toString();
}
