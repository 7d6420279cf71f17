/*
 * Holds a host name and process id pair, set once by the constructor and read through
 * package-private getters.
 */
package com.ibm.jtc.cortex.ibmjvmtranslator;

public class DeregistrationRequest 
{
	private String hostname;
	private String pid;
	
	public DeregistrationRequest(String host, String pid)
	{
		this.hostname = host;
		this.pid = pid;
	}
	
	String getHostName() { return this.hostname; }
	
	String getPid() { return this.pid; }
}
