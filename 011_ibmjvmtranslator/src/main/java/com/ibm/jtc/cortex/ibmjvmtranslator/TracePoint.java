/*
 * Carries one decoded trace point: its id, its time in milliseconds and its parameters in wire
 * order, all set once in the constructor.
 */
package com.ibm.jtc.cortex.ibmjvmtranslator;

public class TracePoint {

	private long timeMillis;
	private int tpid;
	private Object [] traceData;

	public TracePoint(long timeMillis, int tpid, Object[] objects) {
		this.timeMillis = timeMillis;
		this.tpid = tpid;
		this.traceData = objects;
	}

	long getTimeMillis(){
		return this.timeMillis;
	}

	int getId(){
		return tpid;
	}
	
	Object [] getTraceData(){
		return traceData;
	}
}
