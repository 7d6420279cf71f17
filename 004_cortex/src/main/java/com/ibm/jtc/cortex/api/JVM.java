package com.ibm.jtc.cortex.api;

/**
 * This interface is used to describe a JVM that is accessed using the Cortex API.
 */
public interface JVM
{
  // **** state of the JVM ****
  public static final int STATE_LIVE = 1;
  /**
   * getState returns one of these two values. A dead JVM answers agent-backed getters such as
   * getGCStats from cached values. The register, deregister and generate methods declare
   * JVMDeadException.
   */
  public static final int STATE_DEAD = 2;

  /**
   * The unique identifier for this JVM.
   * 
   * @return A unique identifier for the JVM.
   */
  public JVMInfo getJVMInfo();
  
  /**
   * The state of the JVM - either live or dead. If the JVM is dead then any of its properties that involve communicating with the Cortex agent for 
   * this JVM will return the cached value that was last communicated by this agent.
   * 
   * @return The current state of the JVM.
   */
  public int getState();
  
  /**
   * Adding a GCStats listener declares JVMDeadException for a dead JVM. getGCStats still returns
   * the last set that was received.
   */
  public void registerGCStatsCallback(GCStatsCallback gcStatsCallback) throws JVMDeadException;
  /**
   * This also declares JVMDeadException, so callers must handle it even when they only remove a
   * listener from a JVM that has since died.
   */
  public void deregisterGCStatsCallback(GCStatsCallback gcStatsCallback) throws JVMDeadException;
  
  /**
   * Get the last set of GCStats received from this JVM.
   * 
   * @return The last set of GCStats received from this JVM.
   */
  public GCStats getGCStats();
  
  /**
   * Requests a Heapdump be circulated by this JVM to all registered HeapdumpCallback's
   * @throws JVMDeadException 
   */
  public void generateHeapdump() throws JVMDeadException;
  
  /**
   * Requests a Javadump be circulated by this JVM to all registered JavadumpCallback's
   * @throws JVMDeadException 
   */
  public void generateJavadump() throws JVMDeadException;
  
  /**
   * Requests a Systemdump be circulated for this JVM.
   * @throws JVMDeadException 
   */
  public void generateSystemdump() throws JVMDeadException;
  
  /**
   * Registers a HeapdumpCallback to be invoked when a Heapdump call is received for this JVM
   * @param callback The callback to register
   * @throws JVMDeadException 
   */
  public void registerHeapdumpCallback(HeapdumpCallback callback) throws JVMDeadException;

  /**
   * Deregisters a HeapdumpCallback so that it no longer listens to Heapdump's for this JVM 
   * @param callback The callback to deregister
   * @throws JVMDeadException 
   */
  public void deregisterHeapdumpCallback(HeapdumpCallback callback) throws JVMDeadException;
 
  /**
   * Register a javadump callback.  The registered callback will be called
   * on all javadumps from this JVM.
   * 
   * @param callback the callback to register.
   * 
   * @throws JVMDeadException if this JVM is dead.
   */
  public void registerJavadumpCallback(JavadumpCallback callback) throws JVMDeadException;
  /**
   * This is the counterpart to registerJavadumpCallback and declares JVMDeadException the same
   * way.
   */
  public void deregisterJavadumpCallback(JavadumpCallback callback) throws JVMDeadException;

  /**
   * Registers a MethodMetricsCallback to be invoked when a MethodMetrics call is received for this JVM
   * @param callback The callback to register
   * @throws JVMDeadException 
   */
  public void registerMethodMetricsCallback(MethodMetricsCallback callback) throws JVMDeadException;

  /**
   * Deregisters a MethodMetricsCallback so that it no longer listens to MethodMetrics for this JVM 
   * @param callback The callback to deregister
   * @throws JVMDeadException 
   */
  public void deregisterMethodMetricsCallback(MethodMetricsCallback callback) throws JVMDeadException;
 
  /**
   * Get the last set of MethodMetrics received from this JVM.
   * 
   * @return The last set of MethodMetrics received from this JVM.
   */
  public MethodMetrics getMethodMetrics();
}
