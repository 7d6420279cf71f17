/*
 * Tests the jtc event framework. View controllers fire view events at an application mediator,
 * either on the caller's thread or through a queued or threaded dispatcher. DefaultTransporter
 * routes request events by major code, with priority and wildcard registrations. The Factory
 * shares instances by name, and ValidationRule chains are looked up by class name or by list name.
 */
package com.ibm.jtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.jtc.test.TestVCLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** View events, request routing, the factory and validation rules. */
public class JTCTest {

	/** A mediator that records the view events it processes, and on which thread. */
	public static class RecordingMediator extends AbstractApplicationMediator {
		/**
		 * In the asynchronous tests these fields are written on the dispatcher's thread. The test
		 * reads them only after awaiting the latch, and countDown orders those writes before the
		 * read.
		 */
		final List<ViewEvent> events = new ArrayList<>();
		final CountDownLatch processed = new CountDownLatch(1);
		/**
		 * Volatile so that the test thread sees which thread ran processViewEvent.
		 */
		volatile Thread thread;

		public void processViewEvent(ViewEvent event) {
			events.add(event);
			thread = Thread.currentThread();
			processed.countDown();
		}
	}

	/**
	 * The mediator builds the view controller from its class name, and index 0 is the only one
	 * created.
	 */
	private static TestVCLogin login(RecordingMediator mediator) throws Exception {
		mediator.createViewControllers(new String[] { "com.ibm.jtc.test.TestVCLogin" });
		return (TestVCLogin) mediator.getVC(0);
	}

	@Test
	public void doneSendsTheViewEventToTheMediator() throws Exception {
		RecordingMediator mediator = new RecordingMediator();
		TestVCLogin login = login(mediator);
		// Done delivers synchronously, so the event is recorded before doClick returns, on the
		// test's own thread. It arrives with major code 4 and the mediator as its listener, and
		// afterwards the view controller is disabled.
		login.getdoneButton().doClick();
		assertEquals(1, mediator.events.size());
		ViewEvent event = mediator.events.get(0);
		assertEquals(4, event.getMajor());
		assertSame(login, event.getSource());
		assertSame(mediator, event.getViewListener());
		assertSame(Thread.currentThread(), mediator.thread);
		assertTrue(!login.isEnabled());
	}

	/**
	 * setSync(false) makes fireViewEvent pass the event to the mediator's dispatcher of the chosen
	 * kind instead of calling the mediator directly. The test then waits up to ten seconds for a
	 * different thread to process it.
	 */
	private static void dispatchedBy(int dispatcher) throws Exception {
		RecordingMediator mediator = new RecordingMediator();
		mediator.setDispatcher(dispatcher);
		TestVCLogin login = login(mediator);
		ViewEvent event = new ViewEvent(login, 7);
		event.setSync(false);
		login.fireViewEvent(event);
		assertTrue(mediator.processed.await(10, TimeUnit.SECONDS));
		assertSame(event, mediator.events.get(0));
		assertNotSame(Thread.currentThread(), mediator.thread);
		mediator.getDispatcher().destroy();
	}

	@Test
	public void asynchronousViewEventsGoThroughTheQueuedDispatcher() throws Exception {
		dispatchedBy(EventDispatcher.QUEUED);
	}

	@Test
	public void asynchronousViewEventsGoThroughTheThreadedDispatcher() throws Exception {
		dispatchedBy(EventDispatcher.THREADED);
	}

	/**
	 * Seven events go to a destination that blocks on its first delivery. Event 1 is taken and
	 * blocks, events 2 to 6 fill the five slots, and event 7 makes the queue grow. After the
	 * release, delivery must still follow dispatch order, 1 to 7.
	 */
	@Test
	public void theQueuedDispatcherKeepsEventsInOrderWhileItsQueueGrows() throws Exception {
		CountDownLatch started = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		List<Object> delivered = new ArrayList<>();
		CountDownLatch all = new CountDownLatch(7);
		// Holds the dispatcher's thread inside the first delivery until release is counted down.
		// Meanwhile the later events can only wait in the queue.
		AbstractDestination slow = new AbstractDestination() {
			public void processRequestEvent(RequestEvent event) {
				started.countDown();
				try {
					release.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				delivered.add(event.getData());
				all.countDown();
			}
		};
		EventQueuedDispatcher dispatcher = new EventQueuedDispatcher();
		for (int i = 1; i <= 7; i++) {
			RequestEvent event = new RequestEvent(this, "ORDERS", "new", i);
			event.setRequestListener(slow);
			dispatcher.dispatchEvent(event);
			// the first is taken off the queue, so the next five wrap round its five slots
			assertTrue(started.await(10, TimeUnit.SECONDS));
		}
		release.countDown();
		// The delivered list is filled on the dispatcher thread and read only after all seven
		// countdowns.
		assertTrue(all.await(10, TimeUnit.SECONDS));
		assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), delivered);
		dispatcher.destroy();
	}

	/**
	 * The second argument to fireRequestEvent is the response listener, which the destination
	 * reaches through getRequestResponseListener. The answer is asserted straight after the call
	 * with no wait, so here the request and its reply both run on the calling thread.
	 */
	@Test
	public void aRequestFiredWithAResponseListenerGetsItsAnswerThere() throws Exception {
		List<Object> answers = new ArrayList<>();
		RecordingMediator mediator = new RecordingMediator() {
			public void requestResponse(RequestEvent event) {
				answers.add(event.getData());
			}
		};
		mediator.addRequestListener(new AbstractDestination() {
			public void processRequestEvent(RequestEvent event) {
				event.getRequestResponseListener().requestResponse(new RequestEvent(this, "LOGIN", "ok", "welcome"));
			}
		});
		mediator.fireRequestEvent(new RequestEvent(this, "LOGIN", "done", "guest"), mediator);
		assertEquals(List.of("welcome"), answers);
	}

	/** A destination that records its name and may consume what it gets. */
	private static class Named extends AbstractDestination {
		final String name;
		final List<String> log;
		final boolean consume;

		Named(String name, List<String> log, boolean consume) {
			this.name = name;
			this.log = log;
			this.consume = consume;
		}

		/**
		 * When consume is set, the event is marked consumed, which the transporter test uses to
		 * stop delivery to later destinations.
		 */
		public void processRequestEvent(RequestEvent event) {
			log.add(name + ":" + event.getData());
			if (consume) {
				event.consume();
			}
		}
	}

	/**
	 * Delivery order is the priority destinations first, then the event's major in registration
	 * order, then the wildcard. Once a destination consumes the event, the rest are skipped,
	 * including "late" and the wildcard. An unknown major reaches only the wildcard once priority
	 * is removed.
	 */
	@Test
	public void theTransporterRoutesByMajorBetweenPriorityAndWildcard() throws Exception {
		DefaultTransporter transporter = new DefaultTransporter();
		List<String> log = new ArrayList<>();
		Named priority = new Named("priority", log, false);
		Named orders = new Named("orders", log, false);
		Named other = new Named("other", log, false);
		Named wildcard = new Named("wildcard", log, false);
		Named consumer = new Named("consumer", log, true);
		try {
			transporter.addRequestListener(Transporter.WILDCARD, wildcard);
			transporter.addRequestListener("ORDERS", orders);
			transporter.addRequestListener("OTHER", other);
			transporter.addRequestListener(Transporter.PRIORITY, priority);
			transporter.requestEventPerformed(new RequestEvent(this, "ORDERS", "new", "1"));
			assertEquals(List.of("priority:1", "orders:1", "wildcard:1"), log);

			log.clear();
			transporter.addRequestListener("ORDERS", consumer);
			transporter.addRequestListener("ORDERS", new Named("late", log, false));
			transporter.requestEventPerformed(new RequestEvent(this, "ORDERS", "new", "2"));
			assertEquals(List.of("priority:2", "orders:2", "consumer:2"), log);

			log.clear();
			transporter.removeRequestListener(Transporter.PRIORITY, priority);
			transporter.requestEventPerformed(new RequestEvent(this, "NONE", "new", "3"));
			assertEquals(List.of("wildcard:3"), log);
		} finally {
			for (Object major : transporter.getMajors()) {
				// Each destination collection is copied before removal, so the loop never iterates
				// a collection that it is changing.
				for (Object destination : new ArrayList<Object>(transporter.getDestinations(major))) {
					transporter.removeRequestListener(major, (Destination) destination);
				}
			}
		}
	}

	@Test
	public void theFactorySharesInstancesByName() throws Exception {
		// A named, shared request returns the instance already held under that name, even when a
		// different class name is given. An unnamed request builds a new object.
		Object shared = Factory.newInstance("java.util.ArrayList", "list", true);
		assertSame(shared, Factory.newInstance("java.util.LinkedList", "list", true));
		assertNotSame(shared, Factory.newInstance("java.util.ArrayList"));
		Factory.removeInstance("list");
		assertNotSame(shared, Factory.newInstance("java.util.ArrayList", "list", true));
		// The name is removed again so that no shared "list" is left for other code in the same
		// JVM.
		Factory.removeInstance("list");
		try {
			Factory.newInstance("no.such.Class");
			fail("created an unknown class");
		} catch (ClassNotFoundException expected) {
		}
	}

	public static class Trim extends ValidationRule {
		public String edit(String value) {
			return value.trim();
		}

		public String normalize(String value) {
			return value.trim().toLowerCase();
		}
	}

	public static class Digits extends ValidationRule {
		public String edit(String value) throws ValidationRuleException {
			if (!value.matches("\\d+")) {
				throw new ValidationRuleException("'" + value + "' is not a number");
			}
			return value;
		}

		public String normalize(String value) {
			// The lookahead keeps the last character, so "0042" becomes "42" and "000" becomes "0"
			// rather than empty.
			return value.replaceFirst("^0+(?=.)", "");
		}
	}

	@Test
	public void validationRulesApplyByClassNameAndByListName() throws Exception {
		// Spaces around a class name are tolerated. Edits run in order, so " 0042 " is trimmed to
		// "0042" and passes Digits unchanged, while normalizing goes on to strip the zeros and
		// gives "42".
		String[] rules = { Trim.class.getName(), " " + Digits.class.getName() + " " };
		assertEquals("0042", ValidationRule.applyEdits(rules, " 0042 "));
		assertEquals("42", ValidationRule.applyNormalize(rules, " 0042 "));
		ValidationRule.addRuleList("number", new ValidationRule[] { new Trim(), new Digits() });
		assertEquals("7", ValidationRule.applyEdits("number", " 7"));
		// "007 " is trimmed to "007" and then stripped to "7".
		assertEquals("7", ValidationRule.applyNormalize("number", "007 "));
		try {
			ValidationRule.applyEdits("number", "x");
			fail("accepted a word");
		} catch (ValidationRuleException e) {
			assertEquals("'x' is not a number", e.getMessage());
		}
		try {
			// An unknown rule class is reported as a ValidationRuleException with this message,
			// not as ClassNotFoundException.
			ValidationRule.applyEdits(new String[] { "no.such.Rule" }, "1");
			fail("applied an unknown rule");
		} catch (ValidationRuleException e) {
			assertEquals("Rule class 'no.such.Rule' not found.", e.getMessage());
		}
		// Removed so that the "number" list registration does not carry over into other tests.
		ValidationRule.removeRuleList("number");
	}
}
