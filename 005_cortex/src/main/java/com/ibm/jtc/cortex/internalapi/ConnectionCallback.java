package com.ibm.jtc.cortex.internalapi;

/**
 * Interface for callback from a {@link Connection}.
 *
 */
public interface ConnectionCallback {

    /**
     * Receives raw bytes arriving on the Connection this callback is registered with.
     */
    void receivedData(byte[] data);
}
