/*
 * Implements MachineInfo as a holder of a host name and process id, both returned unchanged by
 * public getters.
 */
package com.ibm.jtc.cortex.ibmjvmtranslator;

import com.ibm.jtc.cortex.internalapi.MachineInfo;

public class MachineInfoImpl implements MachineInfo
{
	private String hostname;
	private String pid;
	
	public MachineInfoImpl(String host, String pid)
	{
		this.hostname = host;
		this.pid = pid;
	}
	
	public String getHostName() { return this.hostname; }
	
	public String getPid() { return this.pid; }
}
