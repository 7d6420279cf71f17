/*
 * Empty placeholder class; it declares no fields, constructors or methods.
 */
package com.ibm.jtc;

public class _Readme
{
}
