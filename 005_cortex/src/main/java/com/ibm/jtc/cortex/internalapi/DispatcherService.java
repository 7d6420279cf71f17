package com.ibm.jtc.cortex.internalapi;

/**
 * Pairs a Translator with its JVM's MachineInfo; the returned JVMHook later undoes the
 * registration.
 */
public interface DispatcherService {

    /**
     * 
     * @param machineInfo
     * @param translator
     * @return jvmHook hook to communicate with the Agent
     */
    JVMHook registerTranslator(MachineInfo machineInfo, Translator translator);

    /**
     * 
     * @param jvmHook previously created with a call to {@link #registerTranslator(MachineInfo, Translator)}
     */
    void deregisterTranslator(JVMHook jvmHook);
}
