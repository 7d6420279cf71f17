/*
 * Implements every BundleContext method with no framework behind it. Lookups answer null, an empty
 * collection or an empty array, and listener calls do nothing. Registering a service throws
 * IllegalStateException, and installing a bundle throws BundleException. Properties come from the
 * JVM's system properties, and filters are parsed by FrameworkUtil. A test that needs registration
 * to succeed overrides registerService, as CLIServerTest does.
 */
package com.ibm.jtc.cortex.logger;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.BundleListener;
import org.osgi.framework.Filter;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceObjects;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * A BundleContext with no framework behind it, for a LoggerTracker created before its bundle
 * has started. It has no services, so such a tracker prints its messages to its stream. Its
 * bundle is named after this class, so that LogLevelControl hands out a handle for it.
 */
public class DummyBundleContext implements BundleContext {

	/**
	 * Used as the bundle's symbolic name.
	 */
	private static final String DUMMY_BUNDLE_NAME = DummyBundleContext.class.getName();

	public Filter createFilter(String filter) throws InvalidSyntaxException {
		// A malformed filter string surfaces here as InvalidSyntaxException.
		return FrameworkUtil.createFilter(filter);
	}

	/**
	 * A bundle that answers only its symbolic name; every other call answers null.
	 */
	public Bundle getBundle() {
		// A new proxy is built on each call. The handler looks only at the method name.
		return (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class[] { Bundle.class },
				(proxy, method, args) -> method.getName().equals("getSymbolicName") ? DUMMY_BUNDLE_NAME : null);
	}

	public String getProperty(String key) {
		// Values set with System.setProperty are visible through the context.
		return System.getProperty(key);
	}

	/**
	 * No listener is kept, so no service, bundle or framework event is ever delivered.
	 */
	public void addServiceListener(ServiceListener listener, String filter) {
	}

	public void addServiceListener(ServiceListener listener) {
	}

	public void removeServiceListener(ServiceListener listener) {
	}

	public void addBundleListener(BundleListener listener) {
	}

	public void removeBundleListener(BundleListener listener) {
	}

	public void addFrameworkListener(FrameworkListener listener) {
	}

	public void removeFrameworkListener(FrameworkListener listener) {
	}

	public ServiceReference[] getServiceReferences(String clazz, String filter) {
		// Null is how these lookups report that no service matches.
		return null;
	}

	public ServiceReference[] getAllServiceReferences(String clazz, String filter) {
		return null;
	}

	public ServiceReference getServiceReference(String clazz) {
		return null;
	}

	public <S> ServiceReference<S> getServiceReference(Class<S> clazz) {
		return null;
	}

	public <S> Collection<ServiceReference<S>> getServiceReferences(Class<S> clazz, String filter) {
		// The typed form returns a collection, so "none" is an empty list rather than null.
		return Collections.emptyList();
	}

	public Object getService(ServiceReference reference) {
		return null;
	}

	public boolean ungetService(ServiceReference reference) {
		return false;
	}

	public <S> ServiceObjects<S> getServiceObjects(ServiceReference<S> reference) {
		return null;
	}

	public ServiceRegistration registerService(String[] clazzes, Object service, Dictionary properties) {
		// Every registerService overload throws the same way, so a service can only be offered by
		// a subclass that overrides one.
		throw new IllegalStateException("No framework behind this context");
	}

	public ServiceRegistration registerService(String clazz, Object service, Dictionary properties) {
		throw new IllegalStateException("No framework behind this context");
	}

	public <S> ServiceRegistration<S> registerService(Class<S> clazz, S service, Dictionary<String, ?> properties) {
		throw new IllegalStateException("No framework behind this context");
	}

	public <S> ServiceRegistration<S> registerService(Class<S> clazz, ServiceFactory<S> factory,
			Dictionary<String, ?> properties) {
		throw new IllegalStateException("No framework behind this context");
	}

	public Bundle installBundle(String location, InputStream input) throws BundleException {
		// BundleException is the checked exception these signatures declare.
		throw new BundleException("No framework behind this context");
	}

	public Bundle installBundle(String location) throws BundleException {
		throw new BundleException("No framework behind this context");
	}

	public Bundle getBundle(long id) {
		return null;
	}

	public Bundle[] getBundles() {
		// An empty array, not null: there are no bundles to list.
		return new Bundle[0];
	}

	public Bundle getBundle(String location) {
		return null;
	}

	public File getDataFile(String filename) {
		// Null is what OSGi returns when no file system storage is available.
		return null;
	}
}
