/*
 * Describes a heap dump only by the location string it reports.
 */
package com.ibm.jtc.cortex.api;

public interface Heapdump
{
  String getHeapdumpLocation();
}
