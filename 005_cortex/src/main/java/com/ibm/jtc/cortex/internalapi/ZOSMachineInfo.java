/*
 * Extends MachineInfo with z/OS job details: job name, job number, step name, SMFID and ASID.
 */
package com.ibm.jtc.cortex.internalapi;

public interface ZOSMachineInfo extends MachineInfo{
    String getSMFID();
    
    String getJobName();
    
    String getJobNumber();
    
    String getJobStepName();
    
    short getASID();
}
