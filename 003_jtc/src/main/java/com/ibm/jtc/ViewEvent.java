package com.ibm.jtc;

import java.io.Serializable;

/**
 * ViewEvent is sent by a view controller to its view listeners. It carries the
 * listener it is being delivered to, so that a dispatcher can hand it on later.
 *
 * @see ViewListener
 */
public class ViewEvent extends JTCEvent implements Serializable {

	/**
	 * The listener this event is delivered to; set by fireViewEvent.
	 */
	private transient ViewListener viewListener;

	/**
	 * Constructs a ViewEvent for the specified source.  Default is an undefined (-1) event.
	 *
	 * @param newSource is the source Object.
	 */
	public ViewEvent(Object newSource) {
		this(newSource, -1);
	}

	/**
	 * The code is stored as the major, with minor left at -1.
	 */
	public ViewEvent(Object newSource, int code) {
		super(newSource, code, -1, null);
	}

	public final ViewListener getViewListener() {
		return viewListener;
	}

	public final void setViewListener(ViewListener newViewListener) {
		viewListener = newViewListener;
	}
}
