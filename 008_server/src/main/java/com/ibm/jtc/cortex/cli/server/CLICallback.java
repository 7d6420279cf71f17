package com.ibm.jtc.cortex.cli.server;

import com.ibm.jtc.cortex.api.JVM;

/**
 * Methods called by the CLIServer when various events happen.
 */

public interface CLICallback {
	
	
	void deadJVM(JVM jvm, String heapdumpLocation, String javadumpLocation);
	void newHeapdump(JVM jvm, String heapdumpLocation);
	void newJavadump(JVM jvm, String javadumpLocation);

}
