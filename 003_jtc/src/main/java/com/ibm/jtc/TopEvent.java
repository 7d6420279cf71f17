package com.ibm.jtc;

import java.io.Serializable;

/**
 * TopEvent is the default TopEvent for the Java Transport Componentry, carrying
 * application level codes such as EXIT, TITLE, STATUS or RUN.
 *
 * @see EventObject
 */
public class TopEvent extends JTCEvent implements Serializable {

	// fields
	public static final int TOPEVENT_FIRST = 0;
	/**
	 * The integer code for exiting the process.
	 *
	 * @see TopEvent
	 */
	public static final int EXIT = 1;
	/**
	 * The integer code for opening a browser.
	 *
	 * @see TopEvent
	 */
	public static final int BROWSER = 2;
	/**
	 * The integer code for the title of the application.
	 *
	 * @see TopEvent
	 */
	public static final int TITLE = 3;
	/**
	 * The integer code for the status of the application.
	 *
	 * @see TopEvent
	 */
	public static final int STATUS = 4;
	/**
	 * The integer code for an operating system action.
	 *
	 * @see TopEvent
	 */
	public static final int OS = 5; // operating system call
	/**
	 * The integer code for help.
	 *
	 * @see TopEvent
	 */
	public static final int HELP = 6;
	/**
	 * The integer code for an alert.
	 *
	 * @see TopEvent
	 */
	public static final int ALERT = 7; // something that needs immediate action.
	/**
	 * The integer code for FISH.
	 *
	 * @see TopEvent
	 */
	public static final int FISH = 8;
	/**
	 * The integer code for SECURE.
	 *
	 * @see TopEvent
	 */
	public static final int SECURE = 9;
	/**
	 * The integer code for running an application.
	 *
	 * @see TopEvent
	 */
	public static final int RUN = 10;
	/**
	 * The values 500 to 505 equal the same-named PlacementEvent codes, so only the event class
	 * tells them apart.
	 */
	public static final int A = 500;
	public static final int B = 501;
	public static final int C = 502;
	public static final int D = 503;
	public static final int E = 504;
	public static final int F = 505;
	/**
	 * 800 to 802 match PlacementEvent. HOOKAWT and HOOKJTC extend the same block.
	 */
	public static final int TRACE = 800;
	public static final int DEBUG = 801;
	public static final int LOG = 802;
	public static final int HOOKAWT = 803;
	public static final int HOOKJTC = 804;
	/**
	 * Declared before TEAM, WIN and EXECUTE but still larger, so every code here lies below
	 * TOPEVENT_LAST.
	 */
	public static final int TOPEVENT_LAST = 1000;
	public static final int TEAM = 900;
	public static final int WIN = 901;
	public static final int EXECUTE = 902;

	/**
	 * Codes stay -1 and data stays null. A fresh Object is used because EventObject refuses a null
	 * source.
	 */
	public TopEvent() {
		super(new Object());
	}
	/**
	 * Shallow copy: source and data are shared references, and the shared flag is copied rather
	 * than cleared.
	 */
	public TopEvent(TopEvent event) {
		super(event.getSource());

		setMinor(event.getMinor());
		setMajor(event.getMajor());
		setData(event.getData());

		setConsumed(event.isConsumed);
		setShared(event.isShared());
		setSync(event.isSync());
	}

	/**
	 * Constructs an TopEvent for the specified source.  Default is an undefined (-1) event.
	 *
	 * @param newSource is the source Object.
	 * @see TopEvent
	 */
	public TopEvent(Object newSource) {
		this(newSource, -1, -1, null);
	}
	/**
	 * The code is stored as the major, with minor left at -1.
	 */
	public TopEvent(Object newSource, int code) {
		this(newSource, code, -1, null);
	}
	public TopEvent(Object newSource, int code, int minor) {
		this(newSource, code, minor, null);
	}
	public TopEvent(Object newSource, int code, int minor, Object data) {
		super(newSource, code, minor, data);
	}
	public TopEvent(Object newSource, int code, Object data) {
		this(newSource, code, -1, data);
	}

}
