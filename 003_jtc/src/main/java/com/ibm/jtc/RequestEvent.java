package com.ibm.jtc;

import java.io.Serializable;

/**
 * RequestEvent is the default RequestEvent for the Java Transport Componentry.
 * It carries a family and a command string, the data, and the listeners that
 * handle the request and its response.
 *
 * @see EventObject
 */
public class RequestEvent extends JTCEvent implements Serializable {

	/**
	 * String constants, unlike the int codes of the same names in TopEvent and PlacementEvent.
	 * They are inlined into callers at compile time.
	 */
	public static final String TRACE = "TRACE";
	public static final String DEBUG = "DEBUG";
	public static final String LOG = "LOG";
	public static final String TEAM = "TEAM";
	public static final String WIN = "WIN";
	public static final String EXECUTE = "EXECUTE";

	/**
	 * Member String that is the family of this RequestEvent, which by default is empty.
	 */
	protected String family = "";
	/**
	 * Member String that is the command of this RequestEvent, which by default is empty.
	 */
	protected String command = "";
	/**
	 * Member String that indicates the version, which by default is empty.
	 */
	protected String version = "";
	/**
	 * Member String that indicates the status.
	 */
	protected String status = "";
	/**
	 * Member Object that is the RequestEvent listener, which by default is null.
	 */
	protected RequestListener requestListener;
	/**
	 * Member Object that is the response listener, which by default is null.
	 */
	protected RequestResponseListener requestResponseListener;

	/**
	 * Constructs an RequestEvent for a new placeholder source, empty family and command, and no data.
	 *
	 * @see RequestEvent
	 */
	public RequestEvent() {
		// Resolves to the family/command constructor, so family and command become empty strings
		// and both codes stay -1.
		this(new Object(),
			(String)null,
			(String)null,
			null);
	}
	/**
	 * Shallow copy of listeners, data and codes. version and status are not copied, so the copy
	 * starts with an empty status.
	 */
	public RequestEvent(RequestEvent event) {
		super(event.getSource());

		setMinor(event.getMinor());
		setMajor(event.getMajor());
		// Unlike the four-argument constructor, these setters pass null through unchanged.
		setCommand(event.getCommand());
		setData(event.getData());
		setFamily(event.getFamily());
		setRequestListener(event.getRequestListener());
		setRequestResponseListener(event.getRequestResponseListener());
		setConsumed(event.isConsumed);
		setShared(event.isShared());
		setSync(event.isSync());
	}

	/**
	 * Constructs an RequestEvent for the specified source.
	 *
	 * @param newSource is the source Object.
	 * @see RequestEvent
	 */
	public RequestEvent(Object newSource) {
		// Family, command, version and status keep their empty-string initial values, and codes
		// stay -1.
		super(newSource);
	}

	/**
	 * Constructs an RequestEvent for the specified source and the specified major code.
	 *
	 * @param newSource is the source Object.
	 * @param newMajor is the major code.
	 */
	public RequestEvent(Object newSource, int newMajor) {
		// The int-code constructors leave family and command empty.
		this(newSource, newMajor, -1, null);
	}

	/**
	 * Constructs an RequestEvent for the specified source, and specified major and minor codes.
	 *
	 * @param newSource is the source Object.
	 * @param newMajor is the major code.
	 * @param newMinor is the minor code.
	 */
	public RequestEvent(Object newSource, int newMajor, int newMinor) {
		this(newSource, newMajor, newMinor, null);
	}

	/**
	 * Constructs an RequestEvent for the specified source and the specified major and minor codes
	 * and the given data.
	 *
	 * @param newSource is the source Object.
	 * @param newMajor is the major code.
	 * @param newMinor is the minor code.
	 * @param newData is the data for this event.
	 */
	public RequestEvent(Object newSource, int newMajor, int newMinor, Object newData) {
		super(newSource, newMajor, newMinor, newData);
	}

	/**
	 * Constructs an RequestEvent for the specified source and the specified major code, and specified data.
	 *
	 * @param newSource is the source Object.
	 * @param newMajor is the major code.
	 * @param newData is the data for this event.
	 */
	public RequestEvent(Object newSource, int newMajor, Object newData) {
		this(newSource, newMajor, -1, newData);
	}

	/**
	 * Constructs an RequestEvent for the specified source and family, with an empty command and no data.
	 *
	 * @param newSource the Object that generated this Event.
	 * @param newFamily the String that is the family of this event.
	 * @see RequestEvent
	 */
	public RequestEvent(Object newSource, String newFamily) {
		// The command is empty and data is null.
		this(newSource, newFamily, "", null);
	}

	/**
	 * Constructs an RequestEvent for the specified source, family and data, with an empty command.
	 *
	 * @param newSource the Object that is the source of this Event.
	 * @param newFamily the String that is the family of this event.
	 * @param newData the Object containing the data of this event.
	 * @see RequestEvent
	 */
	public RequestEvent(Object newSource, String newFamily, Object newData) {
		this(newSource, newFamily, "", newData);
	}

	/**
	 * Constructs an RequestEvent for the specified source, family and command.
	 *
	 * @param newSource the Object that generated this Event.
	 * @param newFamily the String that is the family of this event.
	 * @param newCommand the String that is the command of this event.
	 * @see RequestEvent
	 */
	public RequestEvent(Object newSource, String newFamily, String newCommand) {
		this(newSource, newFamily, newCommand, null);
	}

	/**
	 * Constructs an RequestEvent for specified source, codes and data.
	 * A null family or command is stored as an empty string.
	 *
	 * @param newSource is the source Object.
	 * @param newFamily the String that is the family of this event.
	 * @param newCommand the String that is the command of this event.
	 * @param newData the Object data that is related to this RequestEvent.
	 */
	public RequestEvent(Object newSource, String newFamily, String newCommand, Object newData) {
		// Only the source goes to the superclass, so major and minor stay -1 on this path.
		super(newSource);

		version = "";
		data = newData;

		// A null family or command is stored as an empty string here only. setFamily, setCommand
		// and setCodes store null as given.
		if (newFamily != null)
			family = newFamily;
		else
			family = "";
		if (newCommand != null)
			command = newCommand;
		else
			command = "";
	}

	/**
	 * Returns the command for this RequestEvent.
	 *
	 * @return String command.
	 * @see RequestEvent
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * Returns the family for this RequestEvent.
	 *
	 * @return String the name of the family.
	 * @see RequestEvent
	 */
	public String getFamily() {
		return family;
	}

	/**
	 * Returns the Object that listens to this RequestEvent.
	 *
	 * @return RequestListener listener of this request.
	 * @see RequestEvent
	 */
	public RequestListener getRequestListener() {
		return requestListener;
	}

	/**
	 * Returns the Object that listens to responses to this RequestEvent.
	 *
	 * @return RequestResponseListener listener of the response.
	 */
	public RequestResponseListener getRequestResponseListener() {
		return requestResponseListener;
	}

	/**
	 * Returns the status of this RequestEvent.
	 *
	 * @return String status.
	 * @see RequestEvent
	 */
	public final String getStatus() {
		return status;
	}

	/**
	 * Sets the codes for this RequestEvent.
	 *
	 * @param newFamily is the String that is to be the <code>family</code> of this event.
	 * @param newCommand is the String that is to be the <code>command</code> of this event.
	 * @see RequestEvent
	 */
	public void setCodes(String newFamily, String newCommand) {
		// No null check: either value may become null.
		family = newFamily;
		command = newCommand;
	}
	/**
	 * Sets the command for this RequestEvent.
	 *
	 * @param newCommand is the String that is to be the <code>command</code> of this event.
	 * @see RequestEvent
	 */
	public void setCommand(String newCommand) {
		command = newCommand;
	}

	/**
	 * Sets the family for this RequestEvent.
	 *
	 * @param newFamily is the String that is to be the <code>family</code> of this event.
	 * @see RequestEvent
	 */
	public void setFamily(String newFamily) {
		family = newFamily;
	}

	/**
	 * Sets the RequestEvent Listener for this event.
	 *
	 * @param listener is the RequestEvent listener for this RequestEvent.
	 * @see RequestEvent
	 */
	public void setRequestListener(RequestListener listener) {
		requestListener = listener;
	}

	/**
	 * Sets the response listener for this event.
	 *
	 * @param listener is the response listener for this RequestEvent.
	 */
	public void setRequestResponseListener(RequestResponseListener listener) {
		requestResponseListener = listener;
	}

	/**
	 * Appends to the status.
	 *
	 * @param newStatus the String appended to the current status of this event.
	 * @see RequestEvent
	 */
	public final void setStatus(String newStatus) {
		// Appends rather than replaces. Starting from "", setStatus("A") then setStatus("B") gives
		// "AB", and a null argument appends the text "null".
		status = status + newStatus;
	}

	/**
	 * toString for this RequestEvent.
	 */
	public String toString() {
		// Status and version are not included.
		return (super.toString()
			+ "\n\tfamily:" + family
			+ "\n\tcommand:" + command);
	}
}
