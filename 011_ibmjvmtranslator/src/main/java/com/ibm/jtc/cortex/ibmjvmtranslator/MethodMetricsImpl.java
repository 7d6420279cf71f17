/*
 * Collects a whole method-metrics message: the header's start and end times, missed-event count,
 * application type and application info, plus the per-method entries. MessageParser sets the
 * header fields first, then appends one entry for each MTD0 group in arrival order.
 */
package com.ibm.jtc.cortex.ibmjvmtranslator;

import com.ibm.jtc.cortex.internalapi.MethodMetrics;
import com.ibm.jtc.cortex.internalapi.MethodMetricsEntry;

import java.util.Vector;

public class MethodMetricsImpl implements MethodMetrics {
	
	private String appInfo;

	public void setAppInfo(String appInfo) { this.appInfo = appInfo; }

	public String getAppInfo() { return appInfo; }

	private String appType;

	public void setAppType(String appType) { this.appType = appType; }

	public String getAppType() { return appType; }

	/**
	 * Entries keep arrival order; getMethodMetricsEntries copies them into a new typed array on
	 * each call.
	 */
	private Vector metricsEntries = new Vector();

	public MethodMetricsEntry [] getMethodMetricsEntries() {
		return (MethodMetricsEntry []) metricsEntries.toArray(new MethodMetricsEntry[0]);
	}

	public void addMethodMetricsEntry(MethodMetricsEntryImpl mme){
		metricsEntries.add(mme);
	}
	
	/**
	 * Start and end times are each split into seconds and microseconds, taken from elements 0 and
	 * 1 of the STTM or EDTM array.
	 */
	private int startTimeMicros;

	public void setStartTimeMicroseconds(int micros){
		this.startTimeMicros = micros;
	}

	public int getStartTimeMicroseconds(){
		return this.startTimeMicros;
	}
	
	private int startTimeSeconds;

	public void setStartTimeSeconds(int seconds){
		this.startTimeSeconds = seconds;
	}

	public int getStartTimeSeconds(){
		return this.startTimeSeconds;
	}
	
	private int endTimeMicros;

	public void setEndTimeMicroseconds(int micros){
		this.endTimeMicros = micros;
	}

	public int getEndTimeMicroseconds(){
		return this.endTimeMicros;
	}
	
	private int endTimeSeconds;

	public void setEndTimeSeconds(int seconds){
		this.endTimeSeconds = seconds;
	}

	public int getEndTimeSeconds(){
		return this.endTimeSeconds;
	}

	private int missedEventCount;

	public int getNumberOfMissedEvents() {
		return missedEventCount;
	}

	public void setNumberOfMissedEvents(int missedEventCount) {
		this.missedEventCount = missedEventCount;
	}
}
