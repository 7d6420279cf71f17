package com.ibm.jtc.cortex.api;

/**
 * A javadump callback is used to asynchronously process
 * a new javadump when it is created.
 * 
 */
public interface JavadumpCallback
{
  
  /**
   * Called from the communications layer when a new javadump is
   * available.
   * 
   * @param jvm the JVM which created the javadump.
   * @param javadump the javadump.
   */
  public void newJavadump(JVM jvm, Javadump javadump);
}
