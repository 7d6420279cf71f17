/*
 * Describes a JVM running on z/OS, adding job name, job number, job step name, SMFID and ASID to
 * the host and pid info kept by JVMInfoImpl. The values come either from a ZOSMachineInfo or from
 * the caller directly, and are fixed once constructed.
 */
package com.ibm.jtc.cortex.dispatcher;

import com.ibm.jtc.cortex.api.ZOSJVMInfo;
import com.ibm.jtc.cortex.internalapi.ZOSMachineInfo;

public class ZOSJVMInfoImpl extends com.ibm.jtc.cortex.dispatcher.JVMInfoImpl implements ZOSJVMInfo {

	/**
	 * Each value is read once from machineInfo, so later changes there are not seen here.
	 */
	public ZOSJVMInfoImpl(ZOSMachineInfo machineInfo) {
                super(machineInfo);
		this.jobname = machineInfo.getJobName(); 
		this.jobnumber = machineInfo.getJobNumber();
		this.jobstepname = machineInfo.getJobStepName();
		this.SMFID = machineInfo.getSMFID();
		this.asid = machineInfo.getASID();
	}
        
	/**
	 * Hostname and pid go to the superclass; the remaining values are stored as given, with no
	 * checks.
	 */
	public ZOSJVMInfoImpl(String hostname, String pid, String jobname, String jobnumber, String jobstepname, String SMFID, short asid){
            super(hostname,pid);
            this.jobname = jobname; 
            this.jobnumber = jobnumber;
            this.jobstepname = jobstepname;
            this.SMFID = SMFID;
            this.asid = asid;         
        }

	public String getJobName() {
		return jobname;
	}

	public String getJobNumber() {
		return jobnumber;
	}

	public String getJobStepName() {
		return jobstepname;
	}

	public String getSMFID() {
		return SMFID;
	}

	public short getASID() {
		return asid;
	}

	//
	// Private fields...
	//
	private String jobname;
	private String jobnumber;
	private String jobstepname;
	private String SMFID;
	private short asid;

}
