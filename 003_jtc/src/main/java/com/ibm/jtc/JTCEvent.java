package com.ibm.jtc;

import java.util.EventObject;

/**
 * JTCEvent is the default Event for the Java Transport Componentry.
 *
 * @see EventObject
 */
public abstract class JTCEvent extends EventObject {

	// fields
	/**
	 * Integer code representing the primary code of this JTCEvent.
	 */
	protected int major = -1;
	/**
	 * Integer code representing the secondary code of this JTCEvent.
	 */
	protected int minor = -1;
	/**
	 * Member boolean flag indicating whether this event has been consumed (true) or not (false),
	 * which by default is false.
	 */
	protected boolean isConsumed = false;
	/**
	 * Member boolean flag indicating whether this event has been processed (true) synchronously or not (false, meaning
	 * asynchronously), which by default is true.
	 */
	protected boolean sync = true;
	/**
	 * Member Object that contains the data (if any) for this JTCEvent, which by default is null.
	 */
	protected Object data;
	/**
	 * Member Object that contains the shared indicator for this JTCEvent, which by default is true.
	 */
	protected boolean shared = true;

	/**
	 * Constructs a JTCEvent for the specified source Object.
	 * Default is that this JTCEvent is shared.
	 *
	 * @param newSource is the source Object.
	 * @see JTCEvent
	 */
	public JTCEvent(Object newSource) {
		// EventObject rejects a null source with IllegalArgumentException. Codes stay -1 and data
		// stays null.
		super(newSource);
	}
	/**
	 * Constructs an event for the specified source Object,
	 * with the specified codes, and for the specified data.
	 * Default is that this JTCEvent is shared.
	 *
	 * @param newSource is the source Object.
	 * @param newMajor is the typically the view code.
	 * @param newMinor is typically the data type (ie. String or byte []).
	 * @param newData is the data for this event.
	 * @see JTCEvent
	 */
	public JTCEvent(Object newSource, int newMajor, int newMinor, Object newData) {
		super(newSource);

		// Codes are stored without any range check.
		major = newMajor;
		minor = newMinor;
		data = newData;
	}
	/**
	 * Consumes this event.
	 */
	public final void consume() {
		// Only sets the flag; setConsumed(false) can clear it again.
		isConsumed = true;
	}
	/**
	 * Returns the Object that contains the data for this JTCEvent.
	 *
	 * @return the Object that contains the data.
	 * @see JTCEvent
	 */
	public final Object getData() {
		return data;
	}
	/**
	 * Returns the integer code that represents the major code for this JTCEvent.
	 *
	 * @return the major integer code.
	 * @see JTCEvent
	 */
	public final int getMajor() {
		return major;
	}
	/**
	 * Returns the integer code that represents the minor code for this JTCEvent.
	 *
	 * @return the minor integer code.
	 * @see JTCEvent
	 */
	public final int getMinor() {
		return minor;
	}

	/**
	 * Returns the the source of this JTCEvent.
	 *
	 * @return Object is the source of this JTCEvent.
	 * @see JTCEvent
	 */
	public final Object getSource() {
		// Returns the source field inherited from EventObject, which EventObject declares
		// transient, so it is not serialized.
		return source;
	}
	/**
	 * Tests whether this JTCEvent has been consumed.
	 *
	 * @return boolean flag indicating whether this JTCEvent has been consumed or not;
	 *         default is false.
	 * @see JTCEvent
	 */
	public final boolean isConsumed() {
		return isConsumed;
	}
	/**
	 * Tests whether this JTCEvent is shared.
	 *
	 * @return boolean flag indicating whether this JTCEvent is shared (true);
	 *         default is true.  <code>false</code> means that the event is a copy.
	 * @see JTCEvent
	 */
	public final boolean isShared() {
		return shared;
	}
	/**
	 * Tests whether this JTCEvent is processed synchronously (true, the default) or not (false).
	 *
	 * @return boolean flag indicating whether this JTCEvent is synchronous (true) or not (false);
	 *         default is true.
	 * @see JTCEvent
	 */
	public final boolean isSync() {
		return sync;
	}
	/**
	 * Sets the major and minor codes for this JTCEvent.
	 *
	 * @param newMajor is the major code.
	 * @param newMinor is the minor code.
	 * @see JTCEvent
	 */
	public final void setCodes(int newMajor, int newMinor) {
		major = newMajor;
		minor = newMinor;
	}
	/**
	 * Sets the consumed flag for this JTCEvent.
	 *
	 * @param newConsumed is a <code>boolean</code> flag that indicates whether this JTCEvent has been consumed
	 * or not; default is <code>false</code>.
	 * @see JTCEvent
	 */
	public final void setConsumed(boolean newConsumed) {
		isConsumed = newConsumed;
	}
	/**
	 * Sets the Object that contains the data for this JTCEvent.
	 *
	 * @param newData is the Object that contains the data for this event.
	 * @see JTCEvent
	 */
	public final void setData(Object newData) {
		data = newData;
	}
	/**
	 * Sets the major code for this JTCEvent.
	 *
	 * @param newMajor is the integer code for this event.
	 * @see JTCEvent
	 */
	public final void setMajor(int newMajor) {
		major = newMajor;
	}
	/**
	 * Sets the minor code for this JTCEvent.
	 *
	 * @param newMinor is the integer code for this event.
	 * @see JTCEvent
	 */
	public final void setMinor(int newMinor) {
		minor = newMinor;
	}
	/**
	 * Sets the shared flag for this JTCEvent.
	 *
	 * @param newShared indicates that the event is shared, that is there is but one event (true,
	 * the default) or a copy (false).
	 * @see JTCEvent
	 */
	public final void setShared(boolean newShared) {
		shared = newShared;
	}
	/**
	 * Sets the source of this JTCEvent.
	 *
	 * @param newSource is the source of this JTCEvent.
	 * @see JTCEvent
	 */
	public final void setSource(Object newSource) {
		// Unlike the constructors, this accepts null.
		source = newSource;
	}
	/**
	 * Sets the synchronous flag for this JTCEvent.
	 *
	 * @param newSync indicates that the event is synchronous (true,
	 * the default) or asynchronous (<code>false</code>).
	 * @see JTCEvent
	 */
	public final void setSync(boolean newSync) {
		sync = newSync;
	}
	/**
	 * The toString should probably be overriden for more detail.
	 *
	 * @return the String representation for this JTCEvent.
	 * @see JTCEvent
	 */
	public String toString() {
		// Example: "com.ibm.jtc.TopEvent [major:1 minor:-1]" followed by the source and data
		// lines, with data shown as "null" when unset.
		return (getClass().getName() + " [major:" + major + " minor:" + minor + "]\n  source:" + getSource() +
			"\n  data:" + data);
	}
}
