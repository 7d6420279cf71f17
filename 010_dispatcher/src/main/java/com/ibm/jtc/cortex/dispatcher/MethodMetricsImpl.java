/*
 * Converts internal method metrics into the API form. Start and end times are copied as whole
 * milliseconds plus leftover microseconds. The flat list of entries becomes a call tree linked by
 * parent IDs, and the top-level entries are exposed through getNumberChildren and getChild.
 */
package com.ibm.jtc.cortex.dispatcher;

import com.ibm.jtc.cortex.api.AppInfo;
import com.ibm.jtc.cortex.api.MethodMetrics;
import com.ibm.jtc.cortex.internalapi.MethodMetricsEntry;

import java.util.HashMap;
import java.util.Vector;

public class MethodMetricsImpl implements MethodMetrics {

	public MethodMetricsImpl(com.ibm.jtc.cortex.internalapi.MethodMetrics metrics) {		
		String type = metrics.getAppType();
		String info = metrics.getAppInfo();
		// AppInfo is built when at least one of type or info is present; when both are null,
		// getAppInfo returns null.
		if (type!=null || info!=null) {
		  appInfo = new AppInfoImpl(metrics.getAppType(), metrics.getAppInfo());
		}
		missedEventCount = metrics.getNumberOfMissedEvents();
		
		// The long literal makes this long arithmetic. For example, 12 seconds and 345678
		// microseconds give 12000 + 345 = 12345 ms, with 678 microseconds left over. A microsecond
		// value of one million or more carries fully into the milliseconds.
		startTimeMillis=metrics.getStartTimeSeconds()*1000L;
		int remainingStartMillis = metrics.getStartTimeMicroseconds()/1000;
		startTimeMillis+=remainingStartMillis;
		startTimeMicros=metrics.getStartTimeMicroseconds() - (remainingStartMillis*1000);
		
		endTimeMillis=metrics.getEndTimeSeconds()*1000L;
		int remainingEndMillis = metrics.getEndTimeMicroseconds()/1000;
		endTimeMillis+=remainingEndMillis;
		endTimeMicros=metrics.getEndTimeMicroseconds() - (remainingEndMillis*1000);
		
		MethodMetricsEntry [] mmes = metrics.getMethodMetricsEntries();
		
		MethodMetricsEntryImpl[] converted = new MethodMetricsEntryImpl[mmes.length];
		
		// Create a hashtable with method IDs as keys
		HashMap intMmeTable = new HashMap(mmes.length);
		
		// Convert the internal API MethodMetricsEntries to API MethodMetricsEntries
		// and keep track of those which are at the root of the tree in the roots vector.
		for (int i=0;i<mmes.length;i++) {
			MethodMetricsEntryImpl mmei = new MethodMetricsEntryImpl(mmes[i]);
			// A parent ID of 0 marks a root.
			if (mmes[i].getParentID() == 0) {
				roots.add(mmei);
			}
			converted[i] = mmei;
			// If two entries share a method ID, the later one replaces the earlier in this table,
			// so children attach only to the later one.
			intMmeTable.put(mmei.getMethodID(), mmei);
		}

		// Loop through converted array again and add each entry to the appropriate children vector.
		for (int i=0;i<mmes.length;i++) {
			MethodMetricsEntryImpl mmei = converted[i];
			Long parentID = mmei.getParentID();
			if (parentID!=null) {
				MethodMetricsEntryImpl parent = (MethodMetricsEntryImpl) intMmeTable.get(parentID);
				if (parent!=null) {
					parent.addChild(mmei);
				}
			}
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so roots already exists when the
	 * constructor fills it even though it is declared below.
	 */
	private Vector roots = new Vector();
	private AppInfo appInfo;
	private int startTimeMicros;
	private long startTimeMillis;
	private int endTimeMicros;
	private long endTimeMillis;
	private int missedEventCount;

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public int getStartTimeMicroseconds() {
		return startTimeMicros;
	}

	public long getStartTimeMillis() {
		return startTimeMillis;
	}

	public int getEndTimeMicroseconds() {
		return endTimeMicros;
	}

	public long getEndTimeMillis() {
		return endTimeMillis;
	}

	public int getNumberOfMissedEvents() {
		return missedEventCount;
	}

	public int getNumberChildren() {
		return roots.size();
	}

	public com.ibm.jtc.cortex.api.MethodMetricsEntry getChild(int index)
			throws IndexOutOfBoundsException {
		// An empty list gets its own message; otherwise the index must lie in 0 to size minus 1.
		if (roots.size()==0) {
			throw new IndexOutOfBoundsException("There are no children.");
		}
		if (index < 0 || index >= roots.size()) {
			throw new IndexOutOfBoundsException("Got "+index+", should be between 0 and "+(roots.size()-1));
		}
		return (com.ibm.jtc.cortex.api.MethodMetricsEntry) roots.elementAt(index);
	}
	
	/**
	 * Wraps one internal entry and passes the metric getters through. A parent ID of 0 is stored
	 * as null, which makes the second constructor pass skip roots.
	 */
	private class MethodMetricsEntryImpl implements com.ibm.jtc.cortex.api.MethodMetricsEntry {
		
		private MethodMetricsEntry mme;
		private Long parentID;
		private Long methodID;
		
        public MethodMetricsEntryImpl(MethodMetricsEntry mme) {
			this.mme = mme;
			long pID = mme.getParentID();
			if (pID == 0) {
				parentID = null;
			} else {
				parentID = new Long(pID);
			}
			methodID = new Long(mme.getMethodID());
		}
		public int getCallCount() {
			return mme.getCallCount();
		}
		public int getCumulativeExecutionTime() {
			return mme.getCumulativeExecutionTime();
		}
		public int getMaxExecutionTime() {
			return mme.getMaxExecutionTime();
		}
		public int getMinExecutionTime() {
			return mme.getMinExecutionTime();
		}
		public String getMethodSignature() {
			return mme.getMethodSignature();
		}
		
		/**
		 * Created on the first addChild; null means the entry has no children.
		 */
		private Vector children = null;
		public com.ibm.jtc.cortex.api.MethodMetricsEntry getChild(int index) throws IndexOutOfBoundsException {
		    if (children==null) {
		        throw new IndexOutOfBoundsException("There are no children.");
		    }
		    if (index < 0 || index >= children.size()) {
		        throw new IndexOutOfBoundsException("Got "+index+", should be between 0 and "+(children.size()-1));
		    }

		    return (com.ibm.jtc.cortex.api.MethodMetricsEntry) children.elementAt(index);
		}
		public int getNumberChildren() {
			if (children==null) return 0;
			return children.size();
		}
		
		Long getParentID() {
			return parentID;
		}
		
		Long getMethodID() {
			return methodID;
		}
		
		void addChild(com.ibm.jtc.cortex.api.MethodMetricsEntry entry) {
			if (children==null) {
				children = new Vector();
			}
			children.add(entry);
		}
	}
	
	private class AppInfoImpl implements AppInfo {

		private String type;
		private String info;
		
		AppInfoImpl(String appType, String appInfo) {
			type = appType;
			info = appInfo;
		}
		public String getApplicationInfo() {
			return info;
		}

		public String getApplicationType() {
			return type;
		}
		
	}

}
