package com.ibm.jtc;

import java.io.Serializable;

/**
 * EventQueuedDispatcher provides a means to queue up events from one or more
 * sources for handling on a single thread.
 *
 * @see EventDispatcher
 * @see JTCEvent
 * @see ViewController
 * @see ViewListener
 */
public final class EventQueuedDispatcher implements EventDispatcher, Runnable {

	/**
	 * the private event queue
	 */
	private EventQueue queue = new EventQueue();
	/**
	 * Member flag to inform the event thread to finish
	 */
	private boolean finished;
	/**
	 * Member thread that delivers the queued events
	 */
	private Thread eventThread = new Thread(this);

	/**
	 * Circular buffer of queued events. front is the next slot to remove, back is the last slot
	 * filled (-1 before the first add), and count is how many entries are held.
	 */
	private static class EventQueue implements Serializable {	

		private static int DEFAULT_SIZE = 5;
		private int size = 1;
		private boolean unbounded = false;
		private Object[] queue;
		private int front = 0;
		private int back = -1;
		private int count = 0;

		// Constructors; the default queue grows when full
		public EventQueue() {
			// Starts with 5 slots and marks the queue unbounded, so isFull grows the array instead
			// of reporting full.
			this(DEFAULT_SIZE);
			unbounded = true;
		}

		public EventQueue(int size) {
			// A size of zero or less keeps the capacity at 1.
			if (size > 0)
				this.size = size;
			queue = new Object[this.size];
		}

		/**
		 * Adds a new element into the queue.
		 * @return element added, null if the queue is full.
		 */
		public synchronized Object add(Object o) {
			if (isFull())
				return null;
			// Wraps back to -1 so the pre-increment below writes slot 0 after the last slot.
			if (back == size - 1)
				back = -1;
			queue[++back] = o;
			count++;
			return o;
		}
		public synchronized int count() {
			return count;
		}
		public synchronized boolean isEmpty() {
			return count == 0;
		}
		public synchronized boolean isFull() {
			// On an unbounded queue this call also grows the array: a full 5-slot queue becomes 10
			// slots, old entries are moved to start at slot 0 in queue order, and false is returned
			// so add proceeds.
			boolean full = count == size;
			if (full && unbounded) {
				int temp = size;
				Object[] old = queue;
				size *= 2;
				queue = new Object[size];
				System.arraycopy(old,front,queue,0,temp - front);
				System.arraycopy(old,0,queue,temp - front,front);
				front = 0;
				back = temp - 1;
				return false;
			}
			return full;
		}

		/**
		 * Removes an element from the queue.
		 * @return element removed. Null if the queue is empty.
		 */
		public synchronized Object remove() {
			if (isEmpty())
				return null;
			Object o = queue[front++];
			// Wraps the read position to slot 0 after the last slot.
			if (front == size)
				front = 0;
			count--;
			return o;
		}
	}

	/**
	 * Constructs the dispatcher and starts its event thread.
	 */
	public EventQueuedDispatcher() {
		super();

		// The thread starts here, so the run loop is live as soon as the constructor returns.
		eventThread.start();
	}
	/**
	 * Destroys this EventQueuedDispatcher when it is no longer in use.
	 */
	public void destroy() {
		// The flag is set before notify, so a run loop woken from snooze sees finished and exits.
		finished = true;
		synchronized (this) {
			notify();
		}
	}
	/**
	 * Dispatches the specified JTCEvent.
	 *
	 * @param event is the JTCEvent that is to be dispatched.
	 * @see JTCEvent
	 */
	public void dispatchEvent(JTCEvent event) {
		saveQueuedEvent(event);
		// The event is queued before this check, so a replacement thread finds it. No thread is
		// restarted after destroy.
		if (!finished && !eventThread.isAlive()) {
			eventThread = new Thread(this);
			eventThread.start();
		}
		// notify needs this monitor, which is the one snooze waits on.
		synchronized (this) {
			// wake the event thread if it is waiting
			notify();
		}
	}
	/**
	 * Pull an event from the queue.
	 * @return a queued event.
	 */
	private JTCEvent getQueuedEvent() {
		return (JTCEvent) queue.remove();
	}

	/**
	 * This method will cycle through the queue and deliver each
	 * ViewEvent or RequestEvent to its listener.
	 */
	public final void run() {
		JTCEvent event = null;

		// Drains the queue until destroy. An empty queue puts the thread to sleep until the next
		// dispatchEvent or destroy.
		while(!finished) {
				event = getQueuedEvent();
				if (event != null) {
					if (event instanceof ViewEvent) {
						// Send view events direct to the application mediator
						ViewEvent viewEvent = (ViewEvent)event;
						// The view listener must be an AbstractApplicationMediator. Any other type
						// throws ClassCastException on this thread.
						AbstractApplicationMediator viewListener = (AbstractApplicationMediator) viewEvent.getViewListener();
						viewListener.processViewEvent(viewEvent);
					} else if (event instanceof RequestEvent) {
						// Send request events to their transporter or destination
						RequestEvent requestEvent = (RequestEvent)event;
						RequestListener requestListener =
							requestEvent.getRequestListener();

						// A request listener that is neither a transporter nor a destination gets
						// the event dropped without notice.
						if (requestListener instanceof AbstractTransporter) {
							try {
								((AbstractTransporter)requestListener). 
									processRequestEvent(requestEvent);
							} catch (RequestException e) {
								// Send exceptions to the event source
								RequestResponseListener requestResponseListener = (RequestResponseListener)requestEvent.getSource();
								// The event source must implement RequestResponseListener to
								// receive the exception.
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
				}
				else if (!finished)
					snooze();
		}
	}
	/**
	 * Save the queued event in the private queue.
	 */
	private final void saveQueuedEvent(Object newEvent) {
		queue.add(newEvent);
	}

	/**
	 * Convenience method to pause the dispatcher, used by run().
	 */
	private final synchronized void snooze() {
		try {
			// An interrupt while waiting ends the run loop as if destroy had been called. The queue
			// is checked again under the monitor that dispatchEvent notifies on, so an event queued
			// after run() found the queue empty does not wait for the next one.
			if (queue.isEmpty() && !finished)
				wait();
		} catch (InterruptedException ignored) {
			finished = true;
		}
	}
}
