package com.ibm.jtc;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * FactoryImpl is the implementation that creates instances of
 * named classes at runtime, optionally sharing them by name.
 *
 * @see Factory
 */
public class FactoryImpl implements Serializable {

	/**
	 * Member registry of shared Objects
	 */
	protected Hashtable sharedObjects = new Hashtable(1,2);

	/**
	 * Returns an object of the specified java class.
	 *
	 * @param packageName is the name of the class whose instance is to be returned.
	 * @see Factory
	 */
	public Object newInstance(String packageName) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		// Not shared: a new object on every call.
		return newInstance(packageName,packageName,false);
	}

	/**
	 * Returns an object of the specified java class.
	 *
	 * @param packageName is the name of the class whose instance is to be returned.
	 * @param sharedName in the name of the package to be used in a shared context.
	 * @param isShared indicates if this class is to be shared or not.
	 * @see Factory
	 */
	public Object newInstance(String packageName,
			String sharedName,
			boolean isShared) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		// A null class name is reported as ClassNotFoundException rather than
		// NullPointerException.
		if (packageName == null)
			throw new ClassNotFoundException();

		Object instance = null;

		if (isShared) {
			// Hashtable rejects null keys, so a null sharedName throws NullPointerException here.
			instance = sharedObjects.get(sharedName);
			if (instance != null)
				return instance;
		}
		// The single-name newInstances call is non-shared, so creation happens there and
		// registration happens below.
		instance = newInstances(new String[] {packageName}).get(0);
		if (isShared) {
			// If creation threw, nothing is registered under sharedName.
			sharedObjects.put(sharedName,instance);
		}
		return instance;
	}
	public Object newInstance(String packageName,
			boolean isShared) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		return newInstance(packageName,packageName,isShared);
	}

	/**
	 * Returns new instances of the specified array of java classes.
	 *
	 * This is the more general method for instantiating the java classes.
	 *
	 * @param packageNames are names of the classes whose instances are to be returned.
	 * @return the List of instances of these classes.
	 * @see FactoryImpl
	 */
	public java.util.List newInstances(String[] packageNames) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		return newInstances(packageNames,false);
	}
	public java.util.List newInstances(String[] packageNames,
			String[] sharedNames,
			boolean isShared) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		// When isShared, sharedNames is indexed in step with packageNames and must be at least as
		// long.
		if (packageNames == null || sharedNames == null)
			throw new ClassNotFoundException();

		if (sharedNames == null)
			throw new ClassNotFoundException();

		int numberOfObjects = packageNames.length;
		// Starts with room for every result and grows by 2 if needed.
		Vector instances = new Vector(numberOfObjects,2);
		Class theClass = null;
		Object newInstance = null;
		int index = 0;
		while (index < numberOfObjects) {
			if (isShared) {
				newInstance = sharedObjects.get(sharedNames[index]);
				if (newInstance == null) {
					// Class.newInstance needs an accessible no-arg constructor. If a later name
					// fails, objects already created in this loop stay registered.
					theClass = Class.forName(packageNames[index]);
					newInstance = theClass.newInstance();
					sharedObjects.put(sharedNames[index],newInstance);
					instances.addElement(newInstance);
				} else {
					instances.addElement(newInstance);
				}
			} else {
				theClass = Class.forName(packageNames[index]);
				newInstance = theClass.newInstance();
				instances.addElement(newInstance);
			}
			index++;
		}
		return instances;
	}
	public java.util.List newInstances(String[] packageNames,
			boolean isShared) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		return newInstances(packageNames,packageNames,isShared);
	}
	public void removeInstance(String sharedName) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		if (sharedName == null)
			throw new ClassNotFoundException();
		// Removing a name that is not registered does nothing.
		sharedObjects.remove(sharedName);
	}
	public void removeInstances(String[] sharedNames) throws
			ClassNotFoundException,
			InstantiationException,
			IllegalAccessException {
		if (sharedNames == null)
			throw new ClassNotFoundException();
		// A null element throws ClassNotFoundException after the earlier names have been removed.
		for (int i = 0; i < sharedNames.length; i++)
			removeInstance(sharedNames[i]);
	}
}
