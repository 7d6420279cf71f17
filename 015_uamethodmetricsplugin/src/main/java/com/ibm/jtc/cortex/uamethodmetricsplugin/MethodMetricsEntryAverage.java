/*
 * Folds MethodMetricsSummaryEntry objects for one method signature into running totals and
 * extremes of call count, execution time and cumulative time. The per-call average divides total
 * time by total calls, while the other averages divide by the window size given at construction.
 */
package com.ibm.jtc.cortex.uamethodmetricsplugin;

/**
 * This object will average over a set of MethodMetricsSummaryEntry objects to produce useful info for a data stream or user display
 */
public class MethodMetricsEntryAverage {
	private String methodSig;
	private int windowSize;

	public MethodMetricsEntryAverage(int window, String aMethodSig) {
		methodSig = aMethodSig;
		windowSize = window;
	}

	public String getMethodSig() {
		return methodSig;
	}

	private int totalCallCount = 0;

	public int getTotalCallCount() {
		return totalCallCount;
	}

	private int minCallCount = Integer.MAX_VALUE;

	public int getMinCallCount() {
		return minCallCount;
	}

	/**
	 * Divides by windowSize rather than the number of adds, so a method absent from some summaries
	 * is averaged as if it had zero calls there; integer division truncates.
	 */
	public int getAvgCallCount() {
		return totalCallCount / windowSize;
	}

	private int maxCallCount = Integer.MIN_VALUE;

	public int getMaxCallCount() {
		return maxCallCount;
	}

	/**
	 * Per-call average: a totalExecTime of 500 across 20 calls gives 25; returns 0 when no calls
	 * have been added, so it never divides by zero.
	 */
	public int getAvgExecTime() {
		if (totalCallCount != 0) {
			return totalExecTime / totalCallCount;
		}
		return 0;
	}

	private int minExecTime = Integer.MAX_VALUE;

	public int getMinExecTime() {
		return minExecTime;
	}

	private int maxExecTime = Integer.MIN_VALUE;

	public int getMaxExecTime() {
		return maxExecTime;
	}

	private int maxTotalExecTime = Integer.MIN_VALUE;

	public int getMaxTotalExecTime() {
		return maxTotalExecTime;
	}

	private int minTotalExecTime = Integer.MAX_VALUE;

	public int getMinTotalExecTime() {
		return minTotalExecTime;
	}

	public int getAvgTotalExecTime() {
		return totalExecTime / windowSize;
	}

	private int totalExecTime;

	/**
	 * Min and max exec time track each entry's own per-call extremes, while min and max total exec
	 * time track the extremes of each entry's cumulative total.
	 */
	public void add(MethodMetricsSummaryEntry mmse) {
		totalCallCount += mmse.getCallCount();
		totalExecTime += mmse.getTotalCumulativeTime();

		minCallCount = Math.min(minCallCount, mmse.getCallCount());
		maxCallCount = Math.max(maxCallCount, mmse.getCallCount());
		minExecTime = Math.min(minExecTime, mmse.getMinimumExecutionTime());
		maxExecTime = Math.max(maxExecTime, mmse.getMaximumExecutionTime());
		minTotalExecTime = Math.min(minTotalExecTime, mmse.getTotalCumulativeTime());
		maxTotalExecTime = Math.max(maxTotalExecTime, mmse.getTotalCumulativeTime());
	}
}
