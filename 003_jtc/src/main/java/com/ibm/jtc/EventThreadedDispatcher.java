package com.ibm.jtc;

/**
 * EventThreadedDispatcher dispatches each event on its own thread.
 *
 * @see EventDispatcher
 * @see JTCEvent
 * @see ViewController
 * @see ViewListener
 */

public final class EventThreadedDispatcher extends Thread implements EventDispatcher, Runnable {

	/**
	 * Member jtcEvent that is dispatched by this dispatcher.
	 */
	private JTCEvent event;
	/**
	 * Member flag to stop dispatching events.
	 */
	private boolean finished = false;
	/**
	 * The child dispatcher most recently started by dispatchEvent.
	 */
	private EventThreadedDispatcher dispatcher = null;

	/**
	 * Constructs an EventDispatcher with no event.
	 */
	public EventThreadedDispatcher() {
		super();
	}
	/**
	 * Constructs an EventDispatcher for the specified event.
	 *
	 * @param newEvent is the event that this dispatcher will dispatch.
	 */
	public EventThreadedDispatcher(JTCEvent newEvent) {
		super();
		event = newEvent;
	}

	/**
	 * Destroys this EventDispatcher when it is no longer in use.
	 */
	public void destroy() {
		finished = true;
	}
	/**
	 * Dispatches the specified JTCEvent on a new thread.
	 *
	 * @param event is the JTCEvent that is to be dispatched.
	 * @see JTCEvent
	 */
	public void dispatchEvent(JTCEvent event) {
		// After destroy, further events are ignored.
		if (!finished) {
			// Each event runs on a new EventThreadedDispatcher that carries only that event. This
			// instance is never started here.
			dispatcher = new EventThreadedDispatcher(event);
			dispatcher.start();
		}
	}
	/**
	 * Delivers the event of this dispatcher.  If it is a view event then the
	 * application mediator is notified, otherwise the request listener
	 * of the specified RequestEvent handles it.
	 */
	public void run() {
		// With no event (no-arg constructor) neither branch runs and the thread just ends.
		if (event instanceof ViewEvent) {
			// Send view events direct to the application mediator
			ViewEvent viewEvent = (ViewEvent)event;
			// The view listener must be an AbstractApplicationMediator, or ClassCastException ends
			// this thread.
			AbstractApplicationMediator viewListener = (AbstractApplicationMediator) viewEvent.getViewListener();
			viewListener.processViewEvent(viewEvent);
		} else if (event instanceof RequestEvent) {
			// Send request events to their transporter or destination
			RequestEvent requestEvent = (RequestEvent)event;
			RequestListener requestListener = requestEvent.getRequestListener();
			if (requestListener instanceof AbstractTransporter) {
				try {
					((AbstractTransporter)requestListener).
					processRequestEvent(requestEvent);
				} catch (RequestException e) {
					// Send exceptions to the event source
					RequestResponseListener requestResponseListener = (RequestResponseListener)requestEvent.getSource();
					// The event source must implement RequestResponseListener to receive the
					// exception.
					requestResponseListener.requestException(e);
				}
			} else if (requestListener instanceof AbstractDestination) {
				try {
					((AbstractDestination)requestListener).
					processRequestEvent(requestEvent);
				} catch (RequestException e) {
					// Send exceptions to the event source
					RequestResponseListener requestResponseListener = (RequestResponseListener)requestEvent.getSource();
					requestResponseListener.requestException(e);
				}
			}
		}
		dispatcher = null;
	}
}
