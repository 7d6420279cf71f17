package com.ibm.jtc;

import java.io.Serializable;

/**
 * Factory class for JTC is a utility class that delegates to a singleton FactoryImpl.
 * Note that all methods here are static.
 *
 * @see FactoryImpl
 */
public final class Factory implements Serializable {

	/**
	 * Member instance for singleton construction of this FactoryImpl.
	 */
	private static FactoryImpl instance = null;

	/**
	 * Private constructor to prevent creating a instance from this factory.
	 * All methods in this class are static.
	 */
	private Factory() {
		// Private, so the class is used only through its static methods.
		super();
	}

	/**
	 * Returns the singleton instance of FactoryImpl, used to lazily instantiate FactoryImpl.
	 *
	 * @return FactoryImpl is the instance associated with this factory.
	 * @see FactoryImpl
	 */
	public static FactoryImpl getInstance () {
		// Created on first use. Calling setInstance before the first use replaces the default
		// FactoryImpl.
		if (instance == null)
			instance = new FactoryImpl();
		return instance;
	}

	/**
	 * Returns an object of the specified java class.
	 *
	 * @param packageName is the name of the class whose instance is to be returned.
	 * @see Factory
	 */
	public static Object newInstance(String packageName) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		// Not shared, so the class name passed as shared name is never used as a key.
		return getInstance().newInstance(packageName,packageName,false);
	}

	/**
	 * Returns an object of the specified java class.
	 *
	 * @param packageName is the name of the class whose instance is to be returned.
	 * @param sharedName in the name of the package to be used in a shared context.
	 * @param isShared indicates if this class is to be shared or not.
	 * @see Factory
	 */
	public static Object newInstance(String packageName,
			String sharedName,
			boolean isShared) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		return getInstance().newInstance(packageName,sharedName,isShared);
	}
	public static Object newInstance(String packageName,
			boolean isShared) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		// The class name doubles as the shared key, so shared calls for the same class return one
		// object.
		return getInstance().newInstance(packageName,packageName,isShared);
	}

	/**
	 * Returns new instances of the specified array of java classes.
	 *
	 * @param packageNames are the names of the classes whose instances are to be returned.
	 * @return the List of instances of these classes.
	 * @see FactoryImpl
	 */
	public static java.util.List newInstances(String[] packageNames) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		// Every instance is created fresh; the registry is neither read nor written.
		return getInstance().newInstances(packageNames,false);
	}
	public static java.util.List newInstances(String[] packageNames,
			String[] sharedNames,
			boolean isShared) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		return getInstance().newInstances(packageNames,sharedNames,isShared);
	}
	public static java.util.List newInstances(String[] packageNames,
			boolean isShared) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		// Class names serve as shared keys, one per array element.
		return getInstance().newInstances(packageNames,packageNames,isShared);
	}
	public static void removeInstance(String sharedName) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		// Only drops the registry entry. Objects already handed out are unaffected.
		getInstance().removeInstance(sharedName);
	}
	public static void removeInstances(String[] sharedNames) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		getInstance().removeInstances(sharedNames);
	}

	/**
	 * Sets the default FactoryImpl with one that can be subclassed.
	 *
	 * @param factoryImpl is the FactoryImpl to be used.
	 * @see FactoryImpl
	 */
	public static void setInstance(FactoryImpl factoryImpl) {
		// A null is ignored, so the singleton cannot be reset to force a new default.
		if (factoryImpl != null)
			instance = factoryImpl;
	}
}
