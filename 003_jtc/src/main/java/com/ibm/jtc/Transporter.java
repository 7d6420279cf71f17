package com.ibm.jtc;

/**
 * Transporter is a JTC that listens for RequestEvent(s) and delivers them
 * to registered Destinations.
 *
 * @see RequestEvent
 * @see RequestListener
 * @see Transporter
 */
public interface Transporter extends RequestListener, JTC {

	/**
	 * Interface constants are implicitly public static final. A String constant is inlined into
	 * every class compiled against it, so a changed value takes effect there only after
	 * recompiling.
	 */
	public static final String PRIORITY = "!";
	/**
	 * Wildcard value.
	 *
	 * @see java.lang.String
	 */
	public static final String WILDCARD = "*";

	/**
	 * Registers a Destination with this Transporter.
	 *
	 * @param listener is the key for this registration.
	 * @param destination is the Destination to be registered for service.
	 */
	public void addDestinationListener(Object listener, Destination destination);

	/**
	 * Registers a Destination to handle RequestEvent(s) for the specified major.
	 *
	 * @param major is the major that is to be listened to for this registration.
	 * @param destination is the Destination to be registered for service.
	 */
	public void addRequestListener(Object major, Destination destination);

	/**
	 * Returns the Destinations associated with this Transporter for all majors.
	 *
	 * @return java.util.List of the Destinations available to this Transporter.
	 * @see Transporter
	 */
	public java.util.List getDestinations();

	/**
	 * Returns the Destinations associated with this Transporter for
	 * the specified key.
	 *
	 * @param requestEvent is the key of interest.
	 * @return java.util.List of the Destinations available to this Transporter.
	 * @see Transporter
	 */
	public java.util.List getDestinations(Object requestEvent);

	/**
	 * Returns the majors handled by this Transporter.
	 *
	 * @return java.util.List of the majors possible.
	 * @see RequestEvent
	 * @see Transporter
	 */
	public java.util.List getMajors();

	/**
	 * Removes a Destination from the Transport.
	 *
	 * @param majorName is the key of the registration.
	 * @param destination is the Destination to be removed.
	 * @see Transporter
	 */
	public void removeDestinationListener(Object majorName, Destination destination);

	/**
	 * Removes a Destination from the Transport.
	 *
	 * @param majorName is the major of the registration.
	 * @param destination is the Destination to be removed.
	 * @see Transporter
	 */
	public void removeRequestListener(Object majorName, Destination destination);
}
