/*
 * Holds a snapshot of garbage collection figures copied from an internal GCStats, plus optional
 * application type and info, and serves them through the public GCStats interface. setStats,
 * setAppInfo and clone lock on the instance, but the getters do not. clone gives the copy its own
 * AppInfoImpl, so a later setAppInfo on one object leaves the other unchanged.
 */
package com.ibm.jtc.cortex.dispatcher;

import com.ibm.jtc.cortex.api.AppInfo;
import com.ibm.jtc.cortex.api.GCStats;

/**
 * 	<p>
 * 	GC Statistics class
 * 	</p>
 *
 */
public class GCStatsImpl implements GCStats, Cloneable{

	protected long allocationFailureObjectSize;
    protected long curHeapSize;
    protected long maxHeapSize;
    protected long oldHeapUsage;
    protected long newHeapUsage;
    protected int compactTime;
    protected int markTime;
    protected int sweepTime;
    protected long timeStamp;
    
    protected AppInfoImpl appInfo;
    
    /**
     * Copies all nine figures while holding the lock. A concurrent clone, which takes the same
     * monitor, therefore gets either the old set or the new set and never a mix.
     */
    public synchronized void setStats(com.ibm.jtc.cortex.internalapi.GCStats stats)
    {
    	this.allocationFailureObjectSize = stats.getAllocationFailureObjectSize();
    	this.curHeapSize = stats.getCurHeapSize();
    	this.maxHeapSize = stats.getMaxHeapSize();
    	this.oldHeapUsage = stats.getOldHeapUsage();
    	this.newHeapUsage = stats.getNewHeapUsage();
    	this.compactTime = stats.getCompactTime();
    	this.markTime = stats.getMarkTime();
    	this.sweepTime = stats.getSweepTime();
    	this.timeStamp = stats.getTimeStamp();
    }
    
    /**
     * Creates the AppInfoImpl on the first call only, so getAppInfo returns null until then. Later
     * calls overwrite type and info in that same object.
     */
    public synchronized void setAppInfo(String type, String info)
    {
    	if(appInfo == null)
    		appInfo = new AppInfoImpl();
    	appInfo.setAppInfo(type, info);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.jtc.cortex.api.GCStats#getAllocationFailureObjectSize()
     */
    public long getAllocationFailureObjectSize() {
		return allocationFailureObjectSize;
	}

	/* (non-Javadoc)
     * @see com.ibm.jtc.cortex.api.GCStats#getAppInfo()
     */
	public AppInfo getAppInfo() {
		return appInfo;
	}

	/* (non-Javadoc)
     * @see com.ibm.jtc.cortex.api.GCStats#getCurHeapSize()
     */
	public long getCurHeapSize() {
		return curHeapSize;
	}

	/* (non-Javadoc)
     * @see com.ibm.jtc.cortex.api.GCStats#getMaxHeapSize()
     */
	public long getMaxHeapSize() {
		return maxHeapSize;
	}

	/* (non-Javadoc)
     * @see com.ibm.jtc.cortex.api.GCStats#getNewHeapUsage()
     */
	public long getNewHeapUsage() {
		return newHeapUsage;
	}

	/* (non-Javadoc)
     * @see com.ibm.jtc.cortex.api.GCStats#getOldHeapUsage()
     */
	public long getOldHeapUsage() {
		return oldHeapUsage;
	}

	/* (non-Javadoc)
     * @see com.ibm.jtc.cortex.api.GCStats#getCompactTime()
     */
	public int getCompactTime() {
		return compactTime;
	}

	/* (non-Javadoc)
     * @see com.ibm.jtc.cortex.api.GCStats#getMarkTime()
     */
	public int getMarkTime() {
		return markTime;
	}

	/* (non-Javadoc)
     * @see com.ibm.jtc.cortex.api.GCStats#getSweepTime()
     */
	public int getSweepTime() {
		return sweepTime;
	}

	/* (non-Javadoc)
     * @see com.ibm.jtc.cortex.api.GCStats#getTimeStamp()
     */
	public long getTimeStamp() {
		return timeStamp;
	}
	
	/**
	 * Copies the fields under the lock, then replaces appInfo with a clone of its own, so the copy
	 * never shares the mutable inner object with the original.
	 */
	public Object clone()
	{
		 try {
			 GCStatsImpl clone;
			 synchronized(this) {
				 clone = (GCStatsImpl) super.clone();
				 if(clone.appInfo != null) {
					 clone.appInfo = (AppInfoImpl) this.appInfo.clone();
				 }
			 }
			 return clone;
	    } catch (CloneNotSupportedException e) {
	        assert(false);
	        // Reached only if super.clone refuses, which the Cloneable declaration rules out.
	        return null;
	    }
	}

	/**
	 * A non-static inner class, so each instance keeps a hidden reference to the GCStatsImpl that
	 * created it. A copy made by super.clone keeps that same outer reference.
	 */
	public class AppInfoImpl implements Cloneable, AppInfo
	{
		String type;
		String appInfo;
		
	    public void setAppInfo(String type, String appInfo)
	    {
	    	this.type = type;
	    	this.appInfo = appInfo;
	    }
	    
	    /* (non-Javadoc)
	     * @see com.ibm.jtc.cortex.api.AppInfo#getApplicationType()
	     */
	    public String getApplicationType()
	    {
	    	return type;
	    }
	    
	    /* (non-Javadoc)
	     * @see com.ibm.jtc.cortex.api.AppInfo#getApplicationInfo()
	     */
	    public String getApplicationInfo()
	    {
	    	return appInfo;
	    }
	    
		/**
		 * A shallow copy is enough because both fields are immutable Strings.
		 */
		public Object clone()
		{
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return null;
			}
		}
	}
	
}
