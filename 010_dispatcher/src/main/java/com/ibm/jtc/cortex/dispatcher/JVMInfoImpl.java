/*
 * Holds a host name and process id for the public JVMInfo interface. They come either from an
 * internal MachineInfo or are passed in directly, and neither changes afterwards.
 */
package com.ibm.jtc.cortex.dispatcher;

import com.ibm.jtc.cortex.api.JVMInfo;
import com.ibm.jtc.cortex.internalapi.MachineInfo;

public class JVMInfoImpl implements JVMInfo {

	private String hostname;
	private String pid;
	
	/**
	 * Reads both values once, so later changes to info are not seen.
	 */
	public JVMInfoImpl(MachineInfo info)
	{
		this.hostname=info.getHostName();
		this.pid=info.getPid();
	}
	
	public JVMInfoImpl(String hostName, String pid)
	{
		this.hostname = hostName;
		this.pid = pid;
	}
	
	public String getHostName() {
		return hostname;
	}

	public String getPid() {
		return pid;
	}

}
