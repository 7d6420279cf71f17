/*
 * Builds a new translator for each agent connection, giving each one the logger and dispatcher
 * service this factory was constructed with, and exposes a static property table that names the
 * agent version it serves.
 */
package com.ibm.jtc.cortex.ibmjvmtranslator;

import com.ibm.jtc.cortex.internalapi.Connection;
import com.ibm.jtc.cortex.internalapi.DispatcherService;
import com.ibm.jtc.cortex.internalapi.Translator;
import com.ibm.jtc.cortex.internalapi.TranslatorFactoryService;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Service that creates translators for agent connections
 */
public class TranslatorFactoryServiceImpl implements TranslatorFactoryService {
    /**
     * Static, so getProperties returns null until the first instance is built, and each
     * constructor call replaces the table that all instances share.
     */
    private static Dictionary properties;

    protected DispatcherService dispatcherService;

    protected LoggerTracker logger;

    private static String className = "TranslatorFactoryServiceImpl"; //$NON-NLS-1$

    public TranslatorFactoryServiceImpl(LoggerTracker logger,
            DispatcherService dispatcherService) {

        properties = new Hashtable();
        properties.put("translator.agentversion",
                "IBMJVMSovRI_1.1.0");

        this.dispatcherService = dispatcherService;
        this.logger = logger;
    }

    public static Dictionary getProperties() {
        return properties;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.jtc.cortex.internalapi.TranslatorFactoryService#newInstance(com.ibm.jtc.cortex.internalapi.Connection)
     */
    public Translator newInstance(Connection conn) {
        // Each call yields a fresh translator, whose constructor registers it as the connection's
        // callback.
        TranslatorImpl newTranslator = new TranslatorImpl(logger,
                dispatcherService, conn);
        return newTranslator;
    }
}
