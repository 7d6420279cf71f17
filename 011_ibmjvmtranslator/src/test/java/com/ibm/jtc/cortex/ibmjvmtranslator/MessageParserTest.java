/*
 * Feeds byte messages built with Messages to MessageParser.parseMessage. It checks the decoded
 * objects for machine info, trace points, method metrics and deregistration, and the
 * BadMessageFormatException reasons for malformed input. The shared GCParser is passed to every
 * parse, and a JVMI message updates it for later GC stats.
 */
package com.ibm.jtc.cortex.ibmjvmtranslator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import agentstandin.Messages;

import com.ibm.jtc.cortex.internalapi.GCStats;
import com.ibm.jtc.cortex.internalapi.MethodMetricsEntry;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

/** Decoding the agent's messages into machine info, trace points, method metrics and GC stats. */
public class MessageParserTest {

	/**
	 * Shared across the parses in one test, so a JVMI message can set the maximum heap that
	 * GCParser later reports.
	 */
	private final GCParser gcParser = new GCParser(null, "");

	private Object parse(byte[] message) throws BadMessageFormatException {
		return MessageParser.parseMessage(ByteBuffer.wrap(message), gcParser);
	}

	private static Messages machine() {
		// MXHP is written as a 64-bit value; the bad-message test shows that a 32-bit one is
		// rejected.
		return new Messages().str("HOST", "hosta").str("PID ", "1234").str("AGNT", "v1").int64("MXHP", 1 << 29);
	}

	@Test
	public void machineInfoIsPlainOrZOS() throws Exception {
		MachineInfoImpl plain = (MachineInfoImpl) parse(Messages.message("JVMI", machine()));
		assertEquals("hosta", plain.getHostName());
		assertEquals("1234", plain.getPid());

		// The five extra fields after MXHP turn the result into ZOSMachineInfoImpl. Supplying only
		// some of them is a format error.
		ZOSMachineInfoImpl zos = (ZOSMachineInfoImpl) parse(Messages.message("JVMI", machine().str("SMF ", "SYSA")
				.str("JOB ", "JOB1").str("JOBN", "J0001").str("STEP", "STEP1").int16("ASID", (short) 42)));
		assertEquals("SYSA", zos.getSMFID());
		assertEquals("JOB1", zos.getJobName());
		assertEquals((short) 42, zos.getASID());

		try {
			parse(Messages.message("JVMI", machine().str("SMF ", "SYSA")));
			fail("z/OS fields come all together");
		} catch (BadMessageFormatException expected) {
		}
	}

	@Test
	public void tracePointKeepsItsTimeAndTypedData() throws Exception {
		// 5 seconds and 250999 microseconds give 5000 + 250 = 5250 ms; the spare microseconds are
		// dropped.
		Messages time = new Messages().int32("SEC ", 5).int32("USEC", 250999);
		Messages data = new Messages().str("STR ", "text").int64("LLNG", 7L).int32("INT ", 8).int16("SHRT", (short) 9)
				.chunk("BYTE", new byte[] { 10 });
		TracePoint tracePoint = (TracePoint) parse(Messages.message("TRC ",
				new Messages().int32("TPID", 0x4798).group("TIME", time).group("DATA", data)));
		assertEquals(0x4798, tracePoint.getId());
		assertEquals(5250, tracePoint.getTimeMillis());
		// Each DATA chunk is decoded by its tag into the matching Java type, and the order is
		// kept.
		assertArrayEquals(new Object[] { "text", 7L, 8, (short) 9, (byte) 10 }, tracePoint.getTraceData());
	}

	@Test
	public void methodMetricsHaveAHeaderAndOneEntryPerMethod() throws Exception {
		Messages header = new Messages().ints("STTM", 100, 1).ints("EDTM", 101, 2).int32("MEVT", 3)
				.str("APPT", "CICS").str("APPI", "TRN1:T1:USER");
		// Four ints (call count, cumulative, min and max time) take 16 bytes, followed by the
		// 3-byte signature, 19 in all.
		ByteBuffer metrics = ByteBuffer.allocate(19).putInt(4).putInt(40).putInt(5).putInt(15).put("m()".getBytes());
		byte[] id = { 2, 0, 0, 0, 0, 0, 0, 0 };
		byte[] caller = { 1, 0, 0, 0, 0, 0, 0, 0 };
		// The first entry has no CALR and only the 16 metric bytes, so its parent is 0 and its
		// signature is null.
		MethodMetricsImpl parsed = (MethodMetricsImpl) parse(Messages.message("MTS ", new Messages().group("HDR0", header)
				.group("MTD0", new Messages().chunk("THIS", caller).chunk("MTRC", Arrays.copyOf(metrics.array(), 16)))
				.group("MTD0", new Messages().chunk("THIS", id).chunk("CALR", caller).chunk("MTRC", metrics.array()))));
		assertEquals(100, parsed.getStartTimeSeconds());
		assertEquals(2, parsed.getEndTimeMicroseconds());
		assertEquals(3, parsed.getNumberOfMissedEvents());
		assertEquals("CICS", parsed.getAppType());
		assertEquals("TRN1:T1:USER", parsed.getAppInfo());
		MethodMetricsEntry[] entries = parsed.getMethodMetricsEntries();
		assertEquals(2, entries.length);
		assertEquals(1, entries[0].getMethodID());
		assertEquals(0, entries[0].getParentID());
		assertNull(entries[0].getMethodSignature());
		assertEquals(2, entries[1].getMethodID());
		assertEquals(1, entries[1].getParentID());
		assertEquals(4, entries[1].getCallCount());
		assertEquals(40, entries[1].getCumulativeExecutionTime());
		assertEquals(5, entries[1].getMinExecutionTime());
		assertEquals(15, entries[1].getMaxExecutionTime());
		assertEquals("m()", entries[1].getMethodSignature());

		// all eight bytes of an id count, the high four too
		byte[] wide = { 2, 0, 0, 0, 1, 0, 0, 0 };
		parsed = (MethodMetricsImpl) parse(Messages.message("MTS ", new Messages().group("HDR0", header)
				.group("MTD0", new Messages().chunk("THIS", wide).chunk("MTRC", metrics.array()))));
		assertEquals((1L << 32) + 2, parsed.getMethodMetricsEntries()[0].getMethodID());
	}

	@Test
	public void oneBufferMayHoldSeveralMessages() throws Exception {
		byte[] first = Messages.message("JVMI", machine());
		byte[] second = Messages.message("DREG", new Messages().str("HOST", "hosta").str("PID ", "1234"));
		// Flip sets the limit to the written bytes and the position back to 0. Each parseMessage
		// call then consumes exactly one message from the current position.
		ByteBuffer both = ByteBuffer.allocate(first.length + second.length).put(first).put(second);
		both.flip();
		assertTrue(MessageParser.parseMessage(both, gcParser) instanceof MachineInfoImpl);
		assertTrue(MessageParser.parseMessage(both, gcParser) instanceof DeregistrationRequest);
		assertFalse(both.hasRemaining());
	}

	@Test
	public void badMessagesAreReported() {
		byte[] good = Messages.message("JVMI", machine());
		assertBad(Messages.message("XXXX", machine()), "Encountered unknown message type XXXX");
		// Dropping one byte leaves the declared group length longer than the bytes present.
		assertBad(Arrays.copyOf(good, good.length - 1), "Group length");
		byte[] wrongLong = Messages.message("JVMI", new Messages().str("HOST", "h").str("PID ", "1").str("AGNT", "v")
				.int32("MXHP", 1));
		assertBad(wrongLong, "Bad chunk length for MXHP");
		byte[] wrongTag = Messages.message("JVMI", new Messages().str("PID ", "1"));
		assertBad(wrongTag, "Expected HOST but got PID ");
		byte[] tooShort = Arrays.copyOf(good, 6);
		// Six bytes do not even hold the group header.
		assertBad(tooShort, "Bad message length");
	}

	@Test
	public void machineInfoSetsTheMaximumHeapOfLaterGCStats() throws Exception {
		parse(Messages.message("JVMI", machine()));
		gcParser.parseGC(new TracePoint(1, 0x41db, new Object[0]));
		GCStats stats = gcParser.parseGC(new TracePoint(2, 0x41dc, new Object[0]));
		// Stats from a cycle closed after the JVMI parse carry the MXHP value as their maximum
		// heap size.
		assertEquals(1 << 29, stats.getMaxHeapSize());
	}

	private void assertBad(byte[] message, String reason) {
		try {
			parse(message);
			fail("accepted a bad message");
		} catch (BadMessageFormatException e) {
			// Only the start of each reason is checked, and the full message is shown if the check
			// fails.
			assertTrue(e.getMessage(), e.getMessage().startsWith(reason));
		}
	}
}
