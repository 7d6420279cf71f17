/*
 * Wraps one heapdump location string, set at construction, for the public Heapdump interface.
 */
package com.ibm.jtc.cortex.dispatcher;

import com.ibm.jtc.cortex.api.Heapdump;

public class HeapdumpImpl implements Heapdump
{

	String heapdump;
	
	public HeapdumpImpl(String heapdump) 
	{
		this.heapdump = heapdump;
	}
	public String getHeapdumpLocation() 
	{
		return heapdump;
	}
	
}
