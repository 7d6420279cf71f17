/*
 * Holds a javadump location string given at construction and returns it unchanged.
 */
package com.ibm.jtc.cortex.dispatcher;

import com.ibm.jtc.cortex.api.Javadump;

public class JavadumpImpl implements Javadump {
	String javadump;
	public JavadumpImpl(String javadump){
		this.javadump = javadump;		 
	}
	public String getJavadumpLocation() {
		return javadump;
	}
}
