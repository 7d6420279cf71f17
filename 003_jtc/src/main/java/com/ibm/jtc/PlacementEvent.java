package com.ibm.jtc;

import java.awt.Component;
import java.io.Serializable;

/**
 * PlacementEvent is used to notify interested parties that a
 * Component has been added/removed/modified, ie. layout occurs.
 */
public class PlacementEvent extends JTCEvent implements Serializable {

	/**
	 * Every code defined here lies strictly between PLACEMENTEVENT_FIRST and PLACEMENTEVENT_LAST.
	 * These are compile-time constants, so callers keep the old values until recompiled.
	 */
	public static final int PLACEMENTEVENT_FIRST = 0;
	/** ADD a Component. */
	public static final int ADD = 1;
	/** ADDALL of the components in the Container. */
	public static final int ADDALL = 2;
	/** REMOVE the component. */
	public static final int REMOVE = 3;
	/** REMOVEALL of the components in the Container. */
	public static final int REMOVEALL = 4;
	/** REMOVEANDADD the component. */
	public static final int REMOVEANDADD = 5;
	/** REMOVEALLTHENADD the component. */
	public static final int REMOVEALLTHENADD = 6;
	/** REMOVEALLTHENADDALL the components. */
	public static final int REMOVEALLTHENADDALL = 7;

	/** MODIFY indicates that there are attributes that have changed. */
	public static final int MODIFY = 25;
	/** SHOW the component. */
	public static final int SHOW = 26;
	public static final int DONE = 27;
	/** FREEZE the activity. */
	public static final int FREEZE = 28;
	/** REPAINT the component. */
	public static final int REPAINT = 29;
	/**
	 * These values (500 to 505) equal the same-named codes in TopEvent, so a code alone does not
	 * tell the event kind; the event class does.
	 */
	public static final int A = 500;
	public static final int B = 501;
	public static final int C = 502;
	public static final int D = 503;
	public static final int E = 504;
	public static final int F = 505;
	public static final int FIRST = 50;
	public static final int NEXT = 51;
	public static final int LAST = 52;
	/**
	 * ZERO plus n gives the code for digit n, for example ZERO + 7 == SEVEN == 607.
	 */
	public static final int ZERO = 600;
	public static final int ONE = 601;
	public static final int TWO = 602;
	public static final int THREE = 603;
	public static final int FOUR = 604;
	public static final int FIVE = 605;
	public static final int SIX = 606;
	public static final int SEVEN = 607;
	public static final int EIGHT = 608;
	public static final int NINE = 609;
	public static final int TEN = 610;
	/** TRACE messaging. */
	public static final int TRACE = 800;
	/**
	 * TRACE, DEBUG, LOG and TEAM, WIN, EXECUTE match the TopEvent values 800 to 802 and 900 to
	 * 902.
	 */
	public static final int DEBUG = 801;
	public static final int LOG = 802;
	public static final int TEAM = 900;
	public static final int WIN = 901;
	public static final int EXECUTE = 902;
	public static final int BLUE = 903;
	public static final int PLACEMENTEVENT_LAST = 1000;

	/**
	 * Member variable of the viewController for this PlacementEvent.
	 */
	protected Object viewController;
	/**
	 * Member variable of the component for this PlacementEvent.
	 */
	protected Component component;

	/**
	 * Constructs a PlacementEvent with a new placeholder source,
	 * no ViewController, no codes set and null data.
	 *
	 * @see PlacementEvent
	 */
	public PlacementEvent() {
		// A fresh Object is used because EventObject refuses a null source.
		this(new Object(),
			null,
			-1,-1,
			null);
	}
	/**
	 * Shallow copy: source, data, component and view controller are shared references, and the
	 * shared flag is copied rather than cleared.
	 */
	public PlacementEvent(PlacementEvent event) {
		super(event.getSource());

		setMinor(event.getMinor());
		setMajor(event.getMajor());
		setComponent(event.getComponent());
		// Runs after setComponent, so a ViewController overwrites the copied component with its
		// own.
		setViewController(event.getViewController());
		setData(event.getData());
		setConsumed(event.isConsumed);
		setShared(event.isShared());
		setSync(event.isSync());
	}

	/**
	 * Constructs a PlacementEvent for the specified source.
	 *
	 * @param source is the Object that generated this Event.
	 */
	public PlacementEvent(Object source) {
		this(source,
			null,
			-1,-1,
			null);
	}

	/**
	 * Constructs a PlacementEvent for the specified source and the
	 * specified ViewController.
	 */
	public PlacementEvent(Object source,
			Object viewController) {
		this(source,
			viewController,
			-1,-1,
			null);
	}
	/**
	 * target may be any Object. Only a ViewController also supplies the component.
	 */
	public PlacementEvent(Object source,
			Object target,
			int major) {
		this(source,
			target,
			major,-1,
			null);
	}
	public PlacementEvent(Object source,
			Object target,
			int major,
			int minor) {
		this(source,
			target,
			major,minor,
			null);
	}
	public PlacementEvent(Object source,
			Object target,
			int major,
			int minor,
			Object data) {
		super(source,major,minor,data);
		// Any other target, including null, is stored as is and the component stays null.
		if (target instanceof com.ibm.jtc.ViewController) {
			this.viewController = (com.ibm.jtc.ViewController)target;
			// The component is read once, here. Later changes on the controller are not reflected.
			this.component = ((com.ibm.jtc.ViewController)target).getComponent();

		} else {
			this.viewController = target;
		}
	}
	public PlacementEvent(Object source,
			Object target,
			int major,
			Object data) {
		// Major and data only, with minor left at -1.
		this(source,
			target,
			major,-1,
			data);
	}

	/**
	 * Returns the Component which is associated with this Event.
	 *
	 * @return Component.
	 * @see Component
	 */
	public final Component getComponent() {
		return component;
	}

	/**
	 * Returns the ViewController which is associated with this Event.
	 *
	 * @return Object.
	 * @see ViewController
	 */
	public final Object getViewController() {
		return viewController;
	}

	/**
	 * Sets this PlacementEvent's Component.
	 *
	 * @param newComponent is the new Component
	 * @see PlacementEvent
	 * @see Component
	 */
	public final void setComponent(Component newComponent) {
		component = newComponent;
	}
	public final void setViewController(Object newViewController) {
		viewController = newViewController;

		// A target that is not a ViewController leaves the previous component in place.
		if (newViewController != null && newViewController instanceof ViewController)
			component = ((ViewController)newViewController).getComponent();
	}
	/**
	 * toString for this PlacementEvent.
	 */
	public String toString() {
		return (super.toString()
			+ "\n\tviewController:" + viewController
			+ "\n\tComponent:" + component);
	}

}
