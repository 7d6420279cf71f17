/*
 * Holds one method's entry from a method-metrics message as plain mutable fields with paired
 * setters and getters. MessageParser fills it from an MTD0 group and then adds it to a
 * MethodMetricsImpl.
 */
package com.ibm.jtc.cortex.ibmjvmtranslator;

import com.ibm.jtc.cortex.internalapi.MethodMetricsEntry;

public class MethodMetricsEntryImpl implements MethodMetricsEntry {

	/**
	 * The four ints of the MTRC chunk, stored exactly as read.
	 */
	private int callCount, cumulativeExecTime, maxExecTime, minExecTime;
	/**
	 * Ids come from byteArrayToLong; parentID is 0 when no CALR chunk is present.
	 */
	private long methodID, parentID;
	/**
	 * Null when the signature length in the chunk is zero.
	 */
	private String methodSig;

	public void setCallCount(int callCount){
		this.callCount = callCount;
	}
	
	public int getCallCount(){
		return this.callCount;
	}
	
	public void setCumulativeExecutionTime(int cet){
		this.cumulativeExecTime = cet;
	}
	
	public int getCumulativeExecutionTime(){
		return this.cumulativeExecTime;
	}
	
	public void setMaxExecutionTime(int met){
		this.maxExecTime = met;
	}
	
	public int getMaxExecutionTime(){
		return this.maxExecTime;
	}
	
	public void setMethodID(long methodID){
		this.methodID = methodID;
	}
	
	public long getMethodID(){
		return this.methodID;
	}
	
	public void setMethodSignature(String methodSig){
		this.methodSig = methodSig;
	}
	
	public String getMethodSignature(){
		return this.methodSig;
	}
	
	public void setMinExecutionTime(int met){
		this.minExecTime = met;
	}
	
	public int getMinExecutionTime(){
		return this.minExecTime;
	}
	
	public void setParentID(long parentID){
		this.parentID = parentID;
	}
	
	public long getParentID(){
		return this.parentID;
	}

}
