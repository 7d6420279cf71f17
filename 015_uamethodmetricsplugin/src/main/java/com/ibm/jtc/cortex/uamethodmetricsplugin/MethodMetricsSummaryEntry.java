package com.ibm.jtc.cortex.uamethodmetricsplugin;

/**
 * This class represents a simplified version of a single MethodMetricsEntry
 */
public class MethodMetricsSummaryEntry {
	/** The full signature of the method for which we have collected data  */
	private String methodSig;
	
	/** The call count for this method */
	private int callCount = 0;
	/** The total cumulative time for this method */
	private int totalCumulativeTime = 0;
	
	/** The minimum execution time */
	private int minExecTime = Integer.MAX_VALUE;
	
	/** The maximum execution time */
	private int maxExecTime = Integer.MIN_VALUE;

	/**
	 * Creates an entry to represent the method data that we wish to remember 
	 * @param string The signature of the method
	 */
	public MethodMetricsSummaryEntry(String string) {
		super();
		methodSig = string;
	}

	/**
	 * @return the method signature
	 */
	public String getMethodSig() {
		return methodSig;
	}

	/**
	 * @return the accumulated call count
	 */
	public int getCallCount() {
		return callCount;
	}

	/**
	 * @param i the number of calls to add
	 */
	public void addCallCount(int i) {
		callCount += i;
	}
	
	public int getAverageExecutionTime() {
		if (callCount != 0) {
			// Integer division: a cumulative time of 90 over 4 calls gives 22, and no calls gives
			// 0.
			return totalCumulativeTime/callCount;
		}
		
		return 0;
	}

	/**
	 * @param i the cumulative time to add
	 */
	public void addCumulativeTime(int i) {
		totalCumulativeTime += i;
	}
	
	public int getMinimumExecutionTime() {
		return minExecTime;
	}
	
	public void setMinimumExecutionTime(int aMinTime) {
		// This only ever lowers the stored minimum, so values from several entries keep the
		// smallest. Until the first call the getter returns Integer.MAX_VALUE.
		if (aMinTime < minExecTime) {
			minExecTime = aMinTime;
		}
	}
	
	public int getMaximumExecutionTime() {
		return maxExecTime;
	}
	
	public void setMaxExecutionTime(int aMaxTime) {
		// This only ever raises the stored maximum. Until the first call the getter returns
		// Integer.MIN_VALUE.
		if (aMaxTime > maxExecTime) {
			maxExecTime = aMaxTime;
		}
	}
	
	public int getTotalCumulativeTime() {
		return totalCumulativeTime;
	}
}
