/*
 * Immutable holder that pairs a Translator with its to-translator and to-agent topic strings,
 * fixed at construction and returned unchanged by the getters.
 */
package com.ibm.jtc.cortex.agentlistener;

import com.ibm.jtc.cortex.internalapi.Translator;

public class MqttTranslator {
	private final String toTranslatorTopic;
	private final String toAgentTopic;
	private final Translator translator;
	
	public MqttTranslator(Translator translator, String toTranslatorTopic, String toAgentTopic) {
		this.translator = translator;
		this.toTranslatorTopic = toTranslatorTopic;
		this.toAgentTopic = toAgentTopic;
	}
	
	public String getToAgentTopic() {
		return toAgentTopic;
	}

	public String getToTranslatorTopic() {
		return toTranslatorTopic;
	}
	
	public Translator getTranslator(){
		return this.translator;
	}
}
