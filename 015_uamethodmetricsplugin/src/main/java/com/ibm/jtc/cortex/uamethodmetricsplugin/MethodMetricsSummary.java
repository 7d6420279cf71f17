/*
 * Condenses a MethodMetrics call tree into one MethodMetricsSummaryEntry per method signature,
 * plus the run's start and end times and missed-event count. The constructor walks every child
 * subtree, so all merging happens at construction and readers afterwards only iterate the entries.
 */
package com.ibm.jtc.cortex.uamethodmetricsplugin;

import com.ibm.jtc.cortex.api.MethodMetrics;
import com.ibm.jtc.cortex.api.MethodMetricsEntry;

import java.util.HashMap;
import java.util.Iterator;

/**
 * An object of this class will provide a condensed version of the MethodMetrics
 */
public class MethodMetricsSummary {
	private HashMap summaries = new HashMap();
	private long startTimeMillis;
	private long endTimeMillis;
	private int missedEvents;

	/**
	 * Create a less bulky version of the MethodMetrics
	 * 
	 * @param mm the MethodMetrics to be traversed
	 */
	public MethodMetricsSummary(MethodMetrics mm) {
		super();
		startTimeMillis = mm.getStartTimeMillis();
		endTimeMillis = mm.getEndTimeMillis();
		missedEvents = mm.getNumberOfMissedEvents();

		int numChildren = mm.getNumberChildren();
		for (int i = 0; i < numChildren; i++) {
			traverseEntry(mm.getChild(i));
		}
	}

	public Iterator getSummaryEntries() {
		return summaries.values().iterator();
	}

	public long getStartTimeMillis() {
		return startTimeMillis;
	}

	public long getEndTimeMillis() {
		return endTimeMillis;
	}

	/**
	 * For example, a start of 1000 and an end of 1250 give 250.
	 */
	public long getProgExecTimeMillis() {
		return endTimeMillis - startTimeMillis;
	}

	public int getMissedEvents() {
		return missedEvents;
	}

	/**
	 * Depth-first walk where a signature appearing at several places in the tree merges into one
	 * entry, summing call counts and cumulative times and keeping the lowest minimum and highest
	 * maximum. Recursion depth equals the tree depth.
	 */
	private void traverseEntry(MethodMetricsEntry mme) {
		String methodSig = mme.getMethodSignature();
		MethodMetricsSummaryEntry sme = (MethodMetricsSummaryEntry) summaries.get(methodSig);
		if (sme == null) {
			sme = new MethodMetricsSummaryEntry(methodSig);
			summaries.put(methodSig, sme);
		}

		sme.addCallCount(mme.getCallCount());
		sme.setMaxExecutionTime(mme.getMaxExecutionTime());
		sme.setMinimumExecutionTime(mme.getMinExecutionTime());
		sme.addCumulativeTime(mme.getCumulativeExecutionTime());

		int numChildren = mme.getNumberChildren();
		for (int i = 0; i < numChildren; i++) {
			traverseEntry(mme.getChild(i));
		}
	}
}
