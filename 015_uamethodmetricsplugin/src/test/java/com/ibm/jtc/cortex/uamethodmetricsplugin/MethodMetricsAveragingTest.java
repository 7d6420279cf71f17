/*
 * Builds method-metrics samples from anonymous API objects and checks three aggregations: a
 * summary that merges every occurrence of a signature in one sample's tree, an average over a
 * window of samples, and a window that keeps its latest samples and returns an average only when a
 * new sample has arrived. The entry and sample helpers fake the interfaces, and byMethod indexes
 * an average's entries by signature for the assertions.
 */
package com.ibm.jtc.cortex.uamethodmetricsplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.jtc.cortex.api.AppInfo;
import com.ibm.jtc.cortex.api.MethodMetrics;
import com.ibm.jtc.cortex.api.MethodMetricsEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

/** Summaries per sample, windows of the latest samples, and their averages. */
public class MethodMetricsAveragingTest {

	/** A method entry: signature, calls, total time, min, max, children. */
	private static MethodMetricsEntry entry(String signature, int calls, int total, int min, int max,
			MethodMetricsEntry... children) {
		// Each getter returns the captured argument, and getChild(i) is the i-th child given.
		return new MethodMetricsEntry() {
			public int getCallCount() { return calls; }
			public int getCumulativeExecutionTime() { return total; }
			public int getMinExecutionTime() { return min; }
			public int getMaxExecutionTime() { return max; }
			public String getMethodSignature() { return signature; }
			public int getNumberChildren() { return children.length; }
			public MethodMetricsEntry getChild(int index) { return children[index]; }
		};
	}

	/** A sample from start to end milliseconds with its root entries. */
	private static MethodMetricsSummary sample(long start, long end, int missed, MethodMetricsEntry... roots) {
		// Microsecond parts are zero, so program time is end minus start in milliseconds, e.g. 150
		// - 100 = 50.
		return new MethodMetricsSummary(new MethodMetrics() {
			public long getStartTimeMillis() { return start; }
			public int getStartTimeMicroseconds() { return 0; }
			public long getEndTimeMillis() { return end; }
			public int getEndTimeMicroseconds() { return 0; }
			public AppInfo getAppInfo() { return null; }
			public int getNumberOfMissedEvents() { return missed; }
			public int getNumberChildren() { return roots.length; }
			public MethodMetricsEntry getChild(int index) { return roots[index]; }
		});
	}

	private static Map<String, MethodMetricsEntryAverage> byMethod(MethodMetricsAverage average) {
		Map<String, MethodMetricsEntryAverage> entries = new HashMap<>();
		// A repeated signature would keep only the last entry.
		for (Iterator i = average.getMethodEntrys(); i.hasNext();) {
			MethodMetricsEntryAverage entry = (MethodMetricsEntryAverage) i.next();
			entries.put(entry.getMethodSig(), entry);
		}
		return entries;
	}

	@Test
	public void aSummaryAddsUpEachMethodOverTheWholeTree() {
		// b appears twice under a, so 3 calls/30 ms and 1 call/20 ms should merge into 4 calls and
		// 50 ms; 50/4 truncates to 12, the minimum is min(5, 20) and the maximum max(15, 20).
		MethodMetricsSummary summary = sample(100, 150, 1,
				entry("a", 2, 100, 40, 60, entry("b", 3, 30, 5, 15), entry("b", 1, 20, 20, 20)));
		assertEquals(50, summary.getProgExecTimeMillis());
		Map<String, MethodMetricsSummaryEntry> entries = new HashMap<>();
		for (Iterator i = summary.getSummaryEntries(); i.hasNext();) {
			MethodMetricsSummaryEntry entry = (MethodMetricsSummaryEntry) i.next();
			entries.put(entry.getMethodSig(), entry);
		}
		MethodMetricsSummaryEntry b = entries.get("b");
		assertEquals(4, b.getCallCount());
		assertEquals(50, b.getTotalCumulativeTime());
		assertEquals(12, b.getAverageExecutionTime());
		assertEquals(5, b.getMinimumExecutionTime());
		assertEquals(20, b.getMaximumExecutionTime());
		assertEquals(2, entries.get("a").getCallCount());
	}

	@Test
	public void theAverageDividesByTheWindowNotByTheSamplesHavingTheMethod() {
		MethodMetricsAverage average = new MethodMetricsAverage(2, null, "TRN1", "USER1");
		// Program times are 100 and 60 ms, giving min 60, average 80 and max 100; the timestamps
		// asserted below are the samples' end times, and missed events take the larger count, 3.
		average.add(sample(0, 100, 3, entry("a", 2, 40, 10, 30), entry("b", 1, 5, 5, 5)));
		average.add(sample(200, 260, 1, entry("a", 4, 80, 5, 40)));
		assertEquals(60, average.getMinProgExecTime());
		assertEquals(80, average.getAvgProgExecTime());
		assertEquals(100, average.getMaxProgExecTime());
		assertEquals(100, average.getFirstTimeStamp());
		assertEquals(260, average.getLastTimeStamp());
		assertEquals(3, average.getMaxMissedEvents());
		MethodMetricsEntryAverage a = byMethod(average).get("a");
		// a's calls are 2 and 4 (average 3), its totals 40 and 80 (average 60), and its per-call
		// range runs from the smaller minimum, 5, to the larger maximum, 40.
		assertEquals(2, a.getMinCallCount());
		assertEquals(3, a.getAvgCallCount());
		assertEquals(4, a.getMaxCallCount());
		assertEquals(5, a.getMinExecTime());
		assertEquals(20, a.getAvgExecTime());
		assertEquals(40, a.getMaxExecTime());
		assertEquals(40, a.getMinTotalExecTime());
		assertEquals(60, a.getAvgTotalExecTime());
		assertEquals(80, a.getMaxTotalExecTime());
		// b is only in the first sample: 1 call over a window of 2 truncates to 0, where dividing
		// by its one sample would give 1.
		assertEquals(0, byMethod(average).get("b").getAvgCallCount());
	}

	@Test
	public void aWindowKeepsTheLatestSamplesAndReportsOnlyNews() {
		MethodMetricsWindow window = new MethodMetricsWindow(2, null, "TRN1", "USER1");
		assertNull(window.get());
		window.put(sample(0, 10, 0, entry("a", 1, 1, 1, 1)));
		assertEquals(1, window.getNumSamples());
		assertEquals(1, byMethod(window.get()).get("a").getTotalCallCount());
		// A second get with no put in between has nothing new.
		assertNull(window.get());

		window.put(sample(0, 10, 0, entry("a", 2, 1, 1, 1)));
		window.put(sample(0, 10, 0, entry("a", 4, 1, 1, 1)));
		assertEquals(2, window.getNumSamples());
		// The first sample, with 1 call, has been pushed out, leaving 2 + 4.
		assertEquals(6, byMethod(window.get()).get("a").getTotalCallCount());

		// growing keeps what is there; shrinking keeps the latest
		window.setWindowSize(3);
		window.put(sample(0, 10, 0, entry("a", 8, 1, 1, 1)));
		assertEquals(3, window.getNumSamples());
		// After growing to 3, the 2 and 4 samples stay and 8 joins them.
		assertEquals(14, byMethod(window.get()).get("a").getTotalCallCount());
		window.setWindowSize(1);
		window.put(sample(0, 10, 0, entry("a", 16, 1, 1, 1)));
		assertEquals(1, window.getNumSamples());
		assertEquals(16, byMethod(window.get()).get("a").getTotalCallCount());

		// after shrinking below the next write position, the next sample replaces the oldest kept
		window = new MethodMetricsWindow(4, null, "TRN1", "USER1");
		window.put(sample(0, 10, 0, entry("a", 1, 1, 1, 1)));
		window.put(sample(0, 10, 0, entry("a", 2, 1, 1, 1)));
		window.put(sample(0, 10, 0, entry("a", 4, 1, 1, 1)));
		window.setWindowSize(2);
		window.put(sample(0, 10, 0, entry("a", 8, 1, 1, 1)));
		// Shrinking to 2 keeps the 2 and 4 samples; 8 then replaces 2, giving 4 + 8.
		assertEquals(12, byMethod(window.get()).get("a").getTotalCallCount());
	}
}
