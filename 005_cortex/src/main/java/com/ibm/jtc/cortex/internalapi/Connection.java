/*
 * Named byte channel: outgoing bytes go through send, and registered ConnectionCallback objects
 * take incoming bytes through receivedData.
 */
package com.ibm.jtc.cortex.internalapi;

public interface Connection {
    
    void send(byte[] data);
    
    void registerConnectionCallback(ConnectionCallback callback);
    
    void deregisterConnectionCallback(ConnectionCallback callback);
    
    void close();
    
    String getName();
}
