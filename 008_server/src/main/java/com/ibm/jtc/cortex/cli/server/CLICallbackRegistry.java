package com.ibm.jtc.cortex.cli.server;

import com.ibm.jtc.cortex.api.JVM;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds the registry of callbacks.  The CLIServer holds an object of this
 * type and passes events to it to be called back on the CLIClients.
 *
 */

public class CLICallbackRegistry {
	
	/** The set of registered callbacks */
	private HashSet callbacks = new HashSet();
	
	/** 
	 * Adds the callback to the set; a callback already registered is ignored.
	 * @param callback callback to register
	 */
	synchronized public void registerCallback(CLICallback callback) {
		if( callbacks.contains(callback) ) {
			return;
		} else {
			callbacks.add(callback);
		}
	}
	
	/** Removes the callback from the set if it is registered.
	 * @param callback callback to remove
	 */
	synchronized public void deregisterCallback(CLICallback callback) {
		if( callbacks.contains(callback) ) {
			callbacks.remove(callback);
		}
	}
	
	synchronized public void deadJVM(JVM jvm, String heapdumpLocation, String javadumpLocation) {
		Iterator iter = callbacks.iterator();
		while (iter.hasNext()) {
			CLICallback callback = (CLICallback)iter.next();
			callback.deadJVM(jvm, heapdumpLocation, javadumpLocation);
		}
	}
	
	synchronized public void newHeapdump(JVM jvm, String location) {
		Iterator iter = callbacks.iterator();
		while (iter.hasNext()) {
			CLICallback callback = (CLICallback)iter.next();
			callback.newHeapdump(jvm, location);
		}
	}
	
	synchronized public void newJavadump(JVM jvm, String location) {
		Iterator iter = callbacks.iterator();
		while (iter.hasNext()) {
			CLICallback callback = (CLICallback)iter.next();
			callback.newJavadump(jvm, location);
		}
	}

}
