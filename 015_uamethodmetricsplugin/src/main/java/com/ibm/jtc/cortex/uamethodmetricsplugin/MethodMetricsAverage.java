/*
 * Accumulates MethodMetricsSummary objects for one JVM, transaction ID and user class into
 * window-wide figures: minimum, maximum and total program execution time, the span of end
 * timestamps, peak missed events, and one MethodMetricsEntryAverage per method signature. Callers
 * feed summaries through add and read the results through the getters.
 */
package com.ibm.jtc.cortex.uamethodmetricsplugin;

import com.ibm.jtc.cortex.api.JVMInfo;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class represents a summarised version of recent MethodMetricsSummary objects
 */
public class MethodMetricsAverage {
	/**
	 * Keyed by method signature; each value is a MethodMetricsEntryAverage created the first time
	 * add sees that signature and never removed.
	 */
	private HashMap entries = new HashMap();
	/**
	 * Divisor for getAvgProgExecTime and for every entry average created here, so it must be
	 * nonzero.
	 */
	private int windowSize;
	private JVMInfo jvmInfo;
	private String tranID;
	private String userClass;

	public MethodMetricsAverage(int window, JVMInfo aJvmInfo, String aTranID, String aUserClass) {
		super();

		jvmInfo = aJvmInfo;
		tranID = aTranID;
		userClass = aUserClass;
		windowSize = window;
	}

	public JVMInfo getJVMInfo() {
		return jvmInfo;
	}

	public String getTranID() {
		return tranID;
	}

	public String getUserClass() {
		return userClass;
	}

	/**
	 * Starts at Integer.MAX_VALUE even though the field is a long, so before any add the minimum
	 * getter returns that sentinel.
	 */
	private long minProgExecTime = Integer.MAX_VALUE;

	public long getMinProgExecTime() {
		return minProgExecTime;
	}

	private long totalProgExecTime = 0;

	/**
	 * Divides by windowSize, not by the number of add calls: with windowSize 10 and three
	 * summaries totalling 300 ms this returns 30, truncated by integer division.
	 */
	public long getAvgProgExecTime() {
		return totalProgExecTime / windowSize;
	}

	private long maxProgExecTime = Integer.MIN_VALUE;

	public long getMaxProgExecTime() {
		return maxProgExecTime;
	}

	private long firstTimeStamp = Long.MAX_VALUE;

	public long getFirstTimeStamp() {
		return firstTimeStamp;
	}

	private long lastTimeStamp = Long.MIN_VALUE;

	public long getLastTimeStamp() {
		return lastTimeStamp;
	}

	private int maxMissedEvents = Integer.MIN_VALUE;

	public int getMaxMissedEvents() {
		return maxMissedEvents;
	}

	public Iterator getMethodEntrys() {
		return entries.values().iterator();
	}

	public void add(MethodMetricsSummary mms) {
		maxProgExecTime = Math.max(maxProgExecTime, mms.getProgExecTimeMillis());
		minProgExecTime = Math.min(minProgExecTime, mms.getProgExecTimeMillis());
		totalProgExecTime += mms.getProgExecTimeMillis();
		// Both timestamps use each summary's end time, so first and last are the earliest and
		// latest end times seen.
		firstTimeStamp = Math.min(firstTimeStamp, mms.getEndTimeMillis());
		lastTimeStamp = Math.max(lastTimeStamp, mms.getEndTimeMillis());
		maxMissedEvents = Math.max(maxMissedEvents, mms.getMissedEvents());

		Iterator iter = mms.getSummaryEntries();
		while (iter.hasNext()) {
			MethodMetricsSummaryEntry mmse = (MethodMetricsSummaryEntry) iter.next();
			MethodMetricsEntryAverage mmea = (MethodMetricsEntryAverage) entries.get(mmse.getMethodSig());
			// A signature seen for the first time gets a new average; later summaries with the
			// same signature merge into it.
			if (mmea == null) {
				mmea = new MethodMetricsEntryAverage(windowSize, mmse.getMethodSig());
				entries.put(mmse.getMethodSig(), mmea);
			}
			mmea.add(mmse);
		}
	}
}
