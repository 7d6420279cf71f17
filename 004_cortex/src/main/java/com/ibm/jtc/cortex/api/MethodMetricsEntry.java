package com.ibm.jtc.cortex.api;

/**
 * Holds one method's statistics, with its own children indexed from 0 to getNumberChildren() - 1.
 * Cumulative time sums all invocations, so three calls taking 2, 5 and 8 give cumulative 15, min 2
 * and max 8.
 */
public interface MethodMetricsEntry
{
  /**
   * Returns the number of times this method has been called.
   * @return the call count.
   */
   public int getCallCount();

  /**
   * Returns the cumulative execution time for this method.
   * This will be the sum of all execution times of the method invocations included in the statistics.
   * 
   * @return the cumulative execution time.
   */
   public int getCumulativeExecutionTime();

  /**
   * Returns the minimum execution time for this method.
   * @return the minimum execution time.
   */
   public int getMinExecutionTime();

  /**
   * Returns the maximum execution time for this method.
   * @return the maximum execution time.
   */
   public int getMaxExecutionTime();

   /**
    * Returns the method signature.
    * @return the method signature.
    */
   public String getMethodSignature();

  /**
   * Returns a numerical value indicating how many children entries this object contains.
   * @return the number of children entries.
   */
  public int getNumberChildren();

  /**
   * Returns the child entry at the specified index.
   * @param index the index of the child to return.
   * @return the entry.
   * @throws IndexOutOfBoundsException if the index is out of range (index < 0 || index >= getNumberChildren()).
   */
  public MethodMetricsEntry getChild(int index) throws IndexOutOfBoundsException;
}
