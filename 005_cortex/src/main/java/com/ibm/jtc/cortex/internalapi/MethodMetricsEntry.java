/*
 * Per-method record: call count, total, minimum and maximum execution times, signature, and its
 * own and parent IDs.
 */
package com.ibm.jtc.cortex.internalapi;

/**
 * Top level method metric entry
 *
 */
public interface MethodMetricsEntry {

	int getCallCount();

	int getCumulativeExecutionTime();
	
	int getMinExecutionTime();
	
	int getMaxExecutionTime();

	String getMethodSignature();

	long getMethodID();

	long getParentID();
}
