/*
 * Exercises the command scheduler directly: a runner count of 0 is raised to 1 with a message on
 * standard error, commands under one key run in submission order on one runner while another key
 * gets a different runner, and unscheduled keys are refused. It also checks that a non-blocking
 * submit returns false once four commands are waiting. Each scheduler is shut down before the next
 * is made.
 */
package com.ibm.jtc.cortex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The dispatcher's scheduler, used here without the framework, as before the util bundle starts. */
public class CommandSchedulerTest {

	@Test
	public void eachKeyRunsItsCommandsInOrderOnOneRunner() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		// Standard error is captured only while the constructor runs, and the finally block
		// restores it even if the constructor throws.
		System.setErr(new PrintStream(logged, true));
		CommandScheduler scheduler;
		try {
			scheduler = new CommandScheduler(0, 10);
		} finally {
			System.setErr(err);
		}
		assertTrue(logged.toString(), logged.toString().contains("0 CommandRunners requested. Changing this to 1."));
		scheduler.shutdown();

		scheduler = new CommandScheduler(2, 10);
		scheduler.scheduleKey("a");
		scheduler.scheduleKey("b");
		List<String> ran = Collections.synchronizedList(new ArrayList<>());
		List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
		// Six commands, three per key, so the wait below ends only when all have run.
		CountDownLatch done = new CountDownLatch(6);
		for (int i = 0; i < 3; i++) {
			for (String key : new String[] { "a", "b" }) {
				String name = key + i;
				scheduler.submitCommand(() -> {
					// one lock for both, so the two lists stay in step across runners
					synchronized (ran) {
						ran.add(name);
						threads.add(Thread.currentThread());
					}
					done.countDown();
				}, key);
			}
		}
		assertTrue(done.await(10, TimeUnit.SECONDS));
		List<String> a = new ArrayList<>(ran);
		a.removeIf(name -> !name.startsWith("a"));
		assertEquals(List.of("a0", "a1", "a2"), a);
		// The indexes line up because both lists are filled under one lock; a0 and a2 sharing a
		// thread shows a key stays on one runner, and b0's different thread shows the two keys
		// went to different runners.
		Thread first = threads.get(ran.indexOf("a0"));
		assertSame(first, threads.get(ran.indexOf("a2")));
		assertNotSame(first, threads.get(ran.indexOf("b0")));

		scheduler.descheduleKey("a");
		try {
			scheduler.submitCommand(() -> { }, "a");
			fail("ran a command for a key that is not scheduled");
		} catch (IllegalArgumentException expected) {
		}
		try {
			scheduler.descheduleKey("a");
			fail("descheduled a key twice");
		} catch (IllegalArgumentException expected) {
		}
		scheduler.shutdown();

		// a non-blocking submit to a full queue says that it was not queued
		scheduler = new CommandScheduler(1, 4);
		scheduler.scheduleKey("a");
		CountDownLatch started = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		assertTrue(scheduler.submitCommandNonBlocking(() -> {
			started.countDown();
			try {
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		}, "a"));
		// Once the first command is running it has left the queue, so exactly four more fit and
		// the fifth is refused.
		assertTrue(started.await(10, TimeUnit.SECONDS));
		for (int i = 0; i < 4; i++) {
			assertTrue(scheduler.submitCommandNonBlocking(() -> { }, "a"));
		}
		assertFalse(scheduler.submitCommandNonBlocking(() -> { }, "a"));
		// Releasing the blocked command lets its runner go on instead of holding it for the
		// 10-second timeout.
		release.countDown();
		scheduler.shutdown();
	}
}
