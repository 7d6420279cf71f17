package com.ibm.jtc.cortex.internalapi;

/**
 * Top level method metrics object containing a collection of method metric entries
 *
 */
public interface MethodMetrics {

	/**
	 * Each time is split into whole seconds plus a microseconds part, as two ints.
	 */
	int getStartTimeSeconds();

	int getStartTimeMicroseconds();

	int getEndTimeSeconds();

	int getEndTimeMicroseconds();

	String getAppInfo();

	String getAppType();

	int getNumberOfMissedEvents();

	MethodMetricsEntry[] getMethodMetricsEntries();
}
