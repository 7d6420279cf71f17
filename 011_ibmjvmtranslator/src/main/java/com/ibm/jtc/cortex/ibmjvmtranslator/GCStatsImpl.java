/*
 * Carries the figures for one garbage collection cycle as a plain value. The constructor sets
 * every field, and the GCStats getters and toString read them back without changing them.
 */
package com.ibm.jtc.cortex.ibmjvmtranslator;

import com.ibm.jtc.cortex.internalapi.GCStats;

public class GCStatsImpl implements GCStats 
{
	// the following fields are initialized at instantiation:
	long allocFailureObjectSize;
	long curHeapSize;
	long maxHeapSize;
	/**
	 * Heap in use after the cycle. Together with oldHeapUsage, the usage before it, toString shows
	 * the pair as before->after.
	 */
	long newHeapUsage;
	long oldHeapUsage;
	long timeStamp;
	
	/**
	 * Phase durations. toString prints them in mark/sweep/compact order rather than in field
	 * order.
	 */
	int compactTime;
	int markTime;
	int sweepTime;
	
	public GCStatsImpl(
			long allocFailureObjectSize,
			long curHeapSize,
			long maxHeapSize,
			long newHeapUsage,
			long oldHeapUsage,
			long timeStamp,
			int compactTime,
			int markTime,
			int sweepTime) 
	{
		this.allocFailureObjectSize = allocFailureObjectSize;
		this.curHeapSize = curHeapSize;
		this.maxHeapSize = maxHeapSize;
		this.newHeapUsage = newHeapUsage;
		this.oldHeapUsage = oldHeapUsage;
		this.timeStamp = timeStamp;
		
		this.compactTime = compactTime;
		this.markTime = markTime;
		this.sweepTime = sweepTime;
	}
	
	public long getAllocationFailureObjectSize() { return this.allocFailureObjectSize; }

	public int getCompactTime() { return this.compactTime; }

	public long getCurHeapSize() { return this.curHeapSize; }

	public int getMarkTime() { return this.markTime; }

	public long getMaxHeapSize() { return this.maxHeapSize; }

	public long getNewHeapUsage() { return this.newHeapUsage; }

	public long getOldHeapUsage() { return this.oldHeapUsage; }

	public int getSweepTime() { return this.sweepTime; }

	public long getTimeStamp() { return this.timeStamp; }
	
	public String toString()
	{
		// Appends the fields to Object's default class@hash text, so a before usage of 300 and an
		// after usage of 100 print as heap usage (before->after)=300->100.
		return super.toString() +
			"[allocFailureSize=" + this.allocFailureObjectSize +
			",heap usage (before->after)=" + this.oldHeapUsage + 
				"->" + this.newHeapUsage +
			",heap size (current/max)=" + this.curHeapSize + 
				"/" + this.maxHeapSize +
			",mark/sweep/compact=" + this.markTime +
				"/" + this.sweepTime +
				"/" + this.compactTime +
			"]";
	}
}
