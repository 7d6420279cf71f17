package com.ibm.jtc.cortex.internalapi;

/**
 * A Translator is attached to a JVM or process and translates messages and commands between the JVM and the agent.  
 * The Translator has facilities to enable/disable various JVM data gathering capabilities.
 *
 */
public interface Translator {

    /**
     * request an immediate heap dump
     */
    void generateHeapdump();

    /**
     * request an immediate java dump
     */
    void generateJavadump();

    /**
     * request an immediate system dump
     */
    void generateSystemdump();

    /**
     * start collecting GC stats
     */
    void startStats();

    /**
     * stop collecting GC stats
     */
    void stopStats();

    /**
     * start automatically generating heapdumps
     */
    void startHeapdumps();

    /**
     * stop automatically generating heapdumps
     */
    void stopHeapdumps();

    /**
     * start automatically generating javadumps
     */
    void startJavadumps();

    /**
     * stop automatically generating javadumps
     */
    void stopJavadumps();

    /**
     * shut down the translator.
     */
    void shutdown();
}
