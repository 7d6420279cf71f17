/*
 * Implemented by components that write their diagnostic state into an FFDC dump stream.
 */
package com.ibm.jtc.cortex.logger;

import java.io.PrintStream;

public interface FFDCCallback {

	public void performFFDC(PrintStream out);
}
