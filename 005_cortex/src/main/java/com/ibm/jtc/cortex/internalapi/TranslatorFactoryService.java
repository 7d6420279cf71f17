package com.ibm.jtc.cortex.internalapi;

public interface TranslatorFactoryService {

	/**
	 * Property name for the agent version
	 */
	final static String AGENT_VERSION_KEY = "translator.agentversion"; //$NON-NLS-1$

	/**
	 * Creates a Translator for the given Connection each time it is called.
	 */
	Translator newInstance(Connection connection);
}
