package com.ibm.jtc.cortex.internalapi;

/**
 * JVM handler that serve as hook to the agent which is associated with the given JVM.
 *
 */
public interface JVMHook {

	void postGCStats(GCStats stats);

	/**
	 * Heap and Java dumps are reported by file path rather than by contents.
	 */
	void postHeapDump(String filePath);

	void postJavaDump(String filePath);

	void postAppInfo(String levelId, String fileName);

	void postMethodMetrics(MethodMetrics methodMetrics);

}
