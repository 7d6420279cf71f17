package com.ibm.jtc.cortex.ibmjvmtranslator;

import com.ibm.jtc.cortex.internalapi.ZOSMachineInfo;

/**
 * Implementation class for the ZOSMachineInfo interface
 *
 */
public class ZOSMachineInfoImpl implements ZOSMachineInfo {

    /**
     * Plain value holder for z/OS machine details; nothing is checked, so null strings are stored
     * and returned as given.
     */
    private String host;
    private String pid;
    private String smfid;
    private String jobname;
    private String jobnumber;
    private String stepname;
    /**
     * Kept as a short, matching the value the constructor and getASID use.
     */
    private short asid;

    /**
     * Constructor to assign member variables
     * @param hostname the host name
     * @param pid the process ID
     * @param smfid the SMF ID 
     * @param jobname the job name
     * @param jobnumber the job number 
     * @param stepname the step name
     * @param asid the address space ID 
     */
    public ZOSMachineInfoImpl (String hostname, String pid, String smfid, String jobname, String jobnumber, String stepname, short asid) {
        // The hostname parameter is stored as host and returned by getHostName.
        this.host = hostname;
        this.pid = pid;
        this.smfid = smfid;
        this.jobname = jobname;
        this.jobnumber = jobnumber;
        this.stepname = stepname;
        this.asid = asid;
    }
    
    /**
     * Gets the host name
     */
    public String getHostName() {
        return host;
    }

    /**
     * @return the process ID (pid)
     */
    public String getPid() {
        return pid;
    }

    /**
     * @return the job name
     */
    public String getJobName() {
        return jobname;
    }

    /**
     * @return the job number
     */
    public String getJobNumber() {
        return jobnumber;
    }

    /**
     * @return the job step name
     */
    public String getJobStepName() {
        return stepname;
    }

    /**
     * @return the SMF ID
     */
    public String getSMFID() {
        return smfid;
    }

    /**
     * @return the address space ID 
     */
    public short getASID() {
        return asid;
    }

}
