/*
 * Describes a Java dump only by the location string it reports.
 */
package com.ibm.jtc.cortex.api;

public interface Javadump
{
  String getJavadumpLocation();
}
