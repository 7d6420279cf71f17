package com.ibm.jtc.cortex.cli.server;

import com.ibm.jtc.cortex.api.JVM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Hold the datastructure for JVM objects known to the Cortex. 
 * Synchronized methods so we block if one thread looks while another changes.
 *
 */

public class JVMList {
		
	/**The Set of JVMs we are tracking.  Keys are JVMs, value is the heapdump location */
	private HashMap jvmHeapdumps = new HashMap();
	
	/**The Set of JVMs we are tracking.  Keys are JVMs, value is the javadump location */
	private HashMap jvmJavadumps = new HashMap();

	/**
	 * Add the JVM to each of the JVM data structures, initializing dump paths to nulls
	 * @param jvm
	 */
    synchronized public void addJVM(JVM jvm) {
    	jvmHeapdumps.put(jvm, null);
    	jvmJavadumps.put(jvm, null);
    }
    
    /**
     * @return The JVMs we are tracking in an array 
     */
    synchronized public JVM[] getJVMArray() {
    	JVM[] dummy = new JVM[0];
    	return (JVM[])jvmHeapdumps.keySet().toArray(dummy);
    }
    
    /**
     * Adds a heapdump locations to the map of JVMs; unknown JVMs are ignored.
     * @param jvm
     * @param location
     */
    synchronized public void addHeapdumpLocation(JVM jvm, String location) {
    	if( jvmHeapdumps.containsKey(jvm) ) {
    		jvmHeapdumps.put(jvm, location);
    	}
    }
    
    /** Fetch the heapdump location as it appears on the map of JVMs. 
     * Should be OK to null for JVMs that don't have dumps.
     * @param jvm
     */
	synchronized public String getHeapdumpLocation(JVM jvm) {
		return (String)jvmHeapdumps.get(jvm);
	}

	/**
     * Adds a javadump locations to the map of JVMs; unknown JVMs are ignored.
     * @param jvm
     * @param location
     */
    synchronized public void addJavadumpLocation(JVM jvm, String location) {
    	if( jvmJavadumps.containsKey(jvm) ) {
    		jvmJavadumps.put(jvm, location);
    	}
    }
    
    /** Fetch the javadump location as it appears on the map of JVMs. 
     * Should be OK to null for JVMs that don't have dumps.
     * @param jvm
     */
	synchronized public String getJavadumpLocation(JVM jvm) {
		return (String)jvmJavadumps.get(jvm);
	}

	/**
	 * Finds the JVM with the passed PID and returns it.
	 * 
	 * @param jvmPID
	 * @return The JVM with the passed PID.  Returns null if the passed PID cannot be resolved 
	 */
	synchronized public JVM getJVMByPID(String jvmPID) {
		Iterator i = jvmHeapdumps.keySet().iterator();
		while( i.hasNext() ) {
			JVM jvm = (JVM)i.next();
			if( jvm.getJVMInfo().getPid().equals(jvmPID) ) {
				return jvm;
			}
		}
		return null;
	}
	synchronized public Set getHeapdumpLocationSet() {
		Set locations = new HashSet(jvmHeapdumps.values());
		locations.remove(null); // Remove all instances of null from the list, no rubbish for the user
		if (locations.isEmpty()) { return null; }
		return locations;
	}

	/** Returns the heapdump location of the JVM with the given PID, or null.
	 * @param jvmPID
	 */
	public String getHeapdumpLocationByPID(String jvmPID) {
		JVM jvm = getJVMByPID(jvmPID);
		if( jvm == null  ) {
			return null;
		}
		return getHeapdumpLocation(jvm);
	}

	synchronized public Set getJavadumpLocationSet() {
		Set locations = new HashSet(jvmJavadumps.values());
		locations.remove(null);
		if (locations.isEmpty()) { return null; }
		return locations;
	}

	public String getJavadumpLocationByPID(String jvmPID) {
		JVM jvm = getJVMByPID(jvmPID);
		if( jvm == null  ) {
			return null;
		}
		return getJavadumpLocation(jvm);
	}

	synchronized public void removeJVM(JVM jvm) {
		jvmHeapdumps.remove(jvm);
		jvmJavadumps.remove(jvm);
	}

	synchronized public void clear() {
		jvmHeapdumps.clear();
		jvmJavadumps.clear();
	}

}
