package com.ibm.jtc.cortex.ibmjvmtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.jtc.cortex.internalapi.GCStats;

import org.junit.Test;

/** GC trace points become one GCStats per cycle. */
public class GCParserTest {

	private final GCParser parser = new GCParser(null, "");

	private GCStats send(long time, int id, String line) {
		return parser.parseGC(new TracePoint(time, id, line == null ? new Object[0] : new Object[] { line }));
	}

	@Test
	public void aCycleGivesTheValuesOfItsVerboseGCLines() {
		parser.setMaxHeapsize(1000000);
		assertNull(send(500, 0x41db, null));
		send(510, 0x4798, "<AF[3]: Allocation Failure. need 64 bytes, 0 ms since last AF>");
		send(520, 0x4798, "  <GC(3): freed 1000 bytes, 40% free (600/1500), in 12 ms>");
		send(530, 0x4798, "  <GC(3): mark: 5 ms, sweep: 3 ms, compact: 1 ms>");
		GCStats stats = send(540, 0x41dc, null);
		assertEquals(64, stats.getAllocationFailureObjectSize());
		assertEquals(1500, stats.getCurHeapSize());
		assertEquals(900, stats.getNewHeapUsage());
		assertEquals(1900, stats.getOldHeapUsage());
		assertEquals(5, stats.getMarkTime());
		assertEquals(3, stats.getSweepTime());
		assertEquals(1, stats.getCompactTime());
		assertEquals(500, stats.getTimeStamp());
		assertEquals(1000000, stats.getMaxHeapSize());

		// the next cycle starts from zeros, and an expanded heap line sets the heap size
		send(600, 0x4375, null);
		send(610, 0x4798, "  <GC(4): expanded heap by 500 to 2000 bytes, 50% free>");
		stats = send(620, 0x4376, null);
		assertEquals(2000, stats.getCurHeapSize());
		assertEquals(0, stats.getMarkTime());
		assertEquals(600, stats.getTimeStamp());
	}

	@Test
	public void onlyAnOpenCycleEndsWithStats() {
		assertNull(send(1, 0x41dc, null));

		// a second start inside a cycle is ignored: the first start's time stays
		send(10, 0x41db, null);
		send(20, 0x40c0, null);
		assertEquals(10, send(30, 0x41dc, null).getTimeStamp());

		// an allocation failure cycle closed by 0x40c1 is dropped without stats
		send(40, 0x40c0, null);
		assertNull(send(50, 0x40c1, null));
		assertNull(send(60, 0x40c2, null));
	}
}
