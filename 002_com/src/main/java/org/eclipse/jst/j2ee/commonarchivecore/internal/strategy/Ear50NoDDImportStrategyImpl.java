package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.ApplicationFactory;
import org.eclipse.jst.j2ee.application.ConnectorModule;
import org.eclipse.jst.j2ee.application.EjbModule;
import org.eclipse.jst.j2ee.application.JavaClientModule;
import org.eclipse.jst.j2ee.application.Module;
import org.eclipse.jst.j2ee.application.WebModule;
import org.eclipse.jst.j2ee.application.internal.impl.WTPSystemProperties;
import org.eclipse.jst.j2ee.application.internal.impl.WebModuleImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonArchiveResourceHandler;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveManifest;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminator;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminatorImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.SaveFilter;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.EARFileImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.RootEJBJarDescriminatorImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.RootWarDescriminatorImpl;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.WARFileImpl;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseApplication;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseConfigRegister;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseModule;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseconfigFactory;
import org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal.LooseconfigPackage;
import org.eclipse.jst.j2ee.internal.common.XMLResource;

/**
 * Constructs a minimum viable J2EE-5 EAR. Useful to mimic a J2EE-5 EAR without a deployment descriptor. Ie Scans the 
 * archives in the EAR, imports those, and constructs the J2EE bean from the module contents. 
 * 
 * @see org.eclipse.jst.j2ee.commonarchivecore.internal.Archive.ModuleVersionEnum
 */
public class Ear50NoDDImportStrategyImpl extends XmlBasedImportStrategyImpl {
	
	private static final String className = Ear50NoDDImportStrategyImpl.class.getName();
	
	/**
	 * Passed to setLooseArchive to choose the loose module type; web modules pass its negation.
	 */
	private static final boolean IS_EJB_MODULE = true; 
	/**
	 * Platform file separator used to join loose module binaries and resources paths.
	 */
	private static final String SEPARATOR = System.getProperty("file.separator");

	protected static Discriminator discriminator;
	public static class Discriminator extends ArchiveTypeDiscriminatorImpl {

		private static final String className = Discriminator.class.getName();
		
		/**
		 * Answers true if the supplied archive can be opened as an EAR file. The result is cached on the archive.
		 * @param anArchive archive to test
		 * @return true if the file can be opened as an ear
		 */
		@Override
		public boolean canImport(Archive anArchive) {
			String methodName = "canImport";
			XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "ENTRY archive [ {0} ]", anArchive);
			
			// Answers from the per-archive EAR50 cache when an earlier call already decided.
			if (anArchive.isSetCanImportAs(Archive.ModuleVersionEnum.EAR50)) {
				boolean canImport = anArchive.getCanImportAs(Archive.ModuleVersionEnum.EAR50);
				XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN cached EAR50 value [ {0} ]", Boolean.toString(canImport));
				return canImport;
			}
			boolean canImport = hasEarContents(anArchive);
			// Caches the result on the archive so the scan runs once per archive.
			anArchive.setCanImportAs(Archive.ModuleVersionEnum.EAR50, canImport);
			// Closes the EAR's zip and its children's zips after probing, so a check opens no file
			// handles that outlive it; the cached answer above lets later calls skip reopening.
			anArchive.closeArchiveZipFile();
			anArchive.closeChildArchiveZipFiles();

			XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN EAR50 [ {0} ]", Boolean.toString(canImport));
			return canImport;
		}

		/**
		 * Answers true if the archive satisfies J2EE-5 EAR module requirements.
		 * In the absence of a DD, an EAR file must contain a WAR, EJB archive, Connector
		 * or Application Client module outside the 'lib' directory.
		 */
		private boolean hasEarContents(Archive anArchive) {
			String archiveURI = anArchive.getURI();
			String methodName = "hasEarContents"; 
			XmlBasedImportStrategyImpl.logger.entering(className, methodName);

			// Archives without the .ear extension are only accepted as unblocked directories
			if (! archiveURI.endsWith(".ear")) {
				// Check to see if this archive is a directory
				boolean isDirectory = anArchive.getLoadStrategy() instanceof DirectoryArchiveLoadStrategyImpl;
				
				// A name without ".ear" is accepted only when loaded from a directory, and only if
				// its extension is not claimed by another module type.
				if (! isDirectory) {
					XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN false - file archive [ {0} ] does not end with the .ear file extension", archiveURI);
					return false;
				}

				if (XmlBasedImportStrategyImpl.hasBlockingExtension(archiveURI, Archive.ModuleTypeEnum.EAR)) {
					XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN Blocked by other file extension");
					return false;
				}
			}
			
			XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "No blocking extensions");

			//
			// Check the loose config registry for an application loose file
			// that was added for this ear module
			//
			LooseApplication looseapp = LooseConfigRegister.singleton().findLooseApplication(archiveURI);
			// A registered loose application is accepted without scanning its contents.
			if (looseapp != null) {
				// Recording the loose application on the load strategy lets
				// loadDeploymentDescriptor find it later and attach loose modules.
				anArchive.getLoadStrategy().setLooseArchive(looseapp);
				XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN true - Archive [ {0} ] is a loose application", archiveURI);
				return true;
			}
			
			// Avoid having to initialize metadata if it is not required
			if (XmlBasedImportStrategyImpl.containsBlockingDescriptor(anArchive, Archive.ModuleTypeEnum.EAR)) {
				XmlBasedImportStrategyImpl.logger.exiting(className, methodName, "RETURN false - Blocked by other descriptor");
				return false;
			}
			
			XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "No blocking descriptors");
			
			List archiveList = anArchive.getArchiveFiles();
			
			// Check to see if the EAR contains WARs, resource adapters or application clients
			// using the quicker (file extension) check first
			for (Iterator archiveIterator = archiveList.iterator();
			archiveIterator.hasNext();) {
				Archive a = (Archive) archiveIterator.next();
				String name = a.getURI();
				// If the archive is in the 'lib' directory it cannot be a module
				if (name.startsWith("lib/")) continue;

				if (name.endsWith(".war")) {
					XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN true - Archive is a Web module (WAR)");
					return true;
				} else if (name.endsWith(".rar")) {
					XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN true - Archive is a Connector module (RAR)");
					return true;
				} else if (name.endsWith(".jar") && Ear50NoDDImportStrategyImpl.isAppClientModule(a)) { 
					XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN true - Archive is an Application Client module (JAR)");
					return true;
				}
			}
			
			// Try again, this time using the more expensive (EJB discriminator)
			// check.
			
			ArchiveTypeDiscriminator ejbDiscriminator = RootEJBJarDescriminatorImpl.singleton();
			
			// Only reached when the first pass found no WAR, RAR or client jar.
			for (Iterator archiveIterator = archiveList.iterator();
			archiveIterator.hasNext();) {
				Archive a = (Archive) archiveIterator.next();
				String name = a.getURI();
				if (name.startsWith("lib/")) continue;
				if (ejbDiscriminator.canImport(a))  {
					XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN true - Archive is an EJB module (JAR)");
					return true;
				}
			}
			XmlBasedImportStrategyImpl.logger.logp(Level.FINER, className, methodName, "RETURN false - Could not find anything in archive contents to indicate that it is an EAR file");

			if (XmlBasedImportStrategyImpl.logger.isLoggable(Level.FINEST)) { 
				XmlBasedImportStrategyImpl.logger.logp(Level.FINEST, className, methodName, "Debug data for archive with no EAR contents\n" + Arrays.toString(Thread.currentThread().getStackTrace()));
			}
			
			return false;
		}
		
		@Override
		public ImportStrategy createImportStrategy(Archive old, Archive newArchive) {
			// Each call returns a new strategy; neither archive argument is used.
			return new Ear50NoDDImportStrategyImpl();
		}
		
		public String getUnableToOpenMessage() {
			// The message names application.xml as the descriptor that could not be opened.
			return getXmlDDMessage(CommonArchiveResourceHandler.EAR_File, "META-INF/application.xml");
		}
		
		/* 
		 * Create an empty EARFile.
		 * 
		 * @see org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.ArchiveTypeDiscriminatorImpl#createConvertedArchive()
		 */
		@Override
		public Archive createConvertedArchive() {
			// Returns an empty EARFile; the descriptor is built later by loadDeploymentDescriptor.
			return Ear50NoDDImportStrategyImpl.getArchiveFactory().createEARFile();
		}
	}
	
	/*============================================================================
	 * Discriminator access
	 */
	public ImportStrategy createImportStrategy(Archive old, Archive newArchive) {
		return getDiscriminator().createImportStrategy(old, newArchive);
	}

	public static ArchiveTypeDiscriminator getDiscriminator() {
		// Created on first call and reused afterwards.
		return (discriminator == null) ? discriminator = new Discriminator() : discriminator;
	}
	
	/*============================================================================
	 *  Import strategy methods
	 */

	public EARFile getEARFile() {
		return (EARFile) getArchive();
	}
	
	@Override
	public boolean isNoDDStrategy() {
		return true;
	}

	/*
	 * @see ImportStrategy#importMetaData()
	 */
	public void importMetaData() throws Exception {
		// Metadata import builds the descriptor from the EAR's modules rather than parsing one.
		loadDeploymentDescriptor();
	}
	
	/** Answers true if a null input source for the deployment descriptor is OK */
	@Override
	protected boolean allowNullResource() {
		// The EAR is expected to have no application.xml, so a missing descriptor source is not an
		// error.
		return true;
	}
	
	/**
	 * Builds an application deployment descriptor from the modules found in the EAR.
	 */
	public void loadDeploymentDescriptor() throws Exception {
		String methodName = "loadDeploymentDescriptor";
		String displayName = archive.getName();
		logger.logp(Level.FINER, className, methodName, "ENTRY Creating an application.xml for EAR [ {0} ]", displayName);
		Application app;
		ApplicationFactory appFactory = ApplicationFactory.eINSTANCE;
		app = appFactory.createApplication();
		app.setVersion("5");

		// We just need an empty DD. Set its version id
		// so it gets saved out at that level.
		EARFile earFile = getEARFile();

		XMLResource resource = (XMLResource) earFile.makeDeploymentDescriptorResource();
		// Both the new descriptor resource and the EAR's own resource, when it has one, are marked
		// version 50 so they are saved at that level.
		resource.setModuleVersionID(50);
		XMLResource xmlRes = (XMLResource) earFile.eResource();
		if (xmlRes != null ) {
			xmlRes.setModuleVersionID(50);
		}
		// Runs after the version is set to "5" so the check sees the J2EE-5 version.
		versionCheck(app);

		EList modules = app.getModules();

		if (displayName.endsWith(".ear")) {
			// Strips the extension for the display name, e.g. "shop.ear" (8 chars) gives "shop".
			displayName = displayName.substring(0, displayName.length()-4);
		}

		app.setDisplayName(displayName);
		earFile.setDeploymentDescriptor(app);
		// Marks the descriptor as generated rather than read from the archive.
		earFile.setGeneratedDD(true);

		SaveFilter saveFilter = new Ear50NoDDSaveFilter();
		// The EAR gets this save filter for later saves.
		earFile.setSaveFilter(saveFilter);

		//
		// Determine if this ear is a loose application
		//
		LoadStrategy loadStrategy = earFile.getLoadStrategy();
		LooseApplication looseApplication = (LooseApplication) loadStrategy.getLooseArchive();
		boolean isLooseApplication = (looseApplication!=null);
		String earBinariesPath = null;

		logger.logp(Level.FINER, className, methodName, "loose application [ {0} ] ", Boolean.toString(isLooseApplication));

		try {
			earBinariesPath = getEARFile().getBinariesPath();
			logger.logp(Level.FINER, className, methodName, "EAR binaries path [ {0} ]", earBinariesPath);
		}
		catch(FileNotFoundException e){
			logger.logp(Level.FINER, className, methodName, "Ignoring FileNotFoundException while getting EAR's binaries path"); 
		}

		ArchiveTypeDiscriminator ejbDiscriminator = RootEJBJarDescriminatorImpl.singleton();
		ArchiveTypeDiscriminator warDiscriminator = RootWarDescriminatorImpl.singleton();
		List archiveList = earFile.getArchiveFiles(); // don't use getFiles as it closes too early
		Iterator moduleIterator = archiveList.iterator();

		while (moduleIterator.hasNext()) {
			Archive archiveFile = (Archive) moduleIterator.next();
			String name = archiveFile.getURI();

			logger.logp(Level.FINER, className, methodName, "Examining archive [ {0} ]", archiveFile);

			// Modules can't be in lib directory
			if (name.startsWith("lib/")) {
				logger.logp(Level.FINER, className, methodName, "Skipping archive [ {0} ] as modules can't be in lib directory", archiveFile);
				continue;
			}
			
			// An EJB match wins over an application client match, so a jar that satisfies both
			// becomes an EJB module; jars that satisfy neither are left out of the application.
			if (name.endsWith(".jar")) {
				if (ejbDiscriminator.canImport(archiveFile)) {
					EjbModule ejbMod = appFactory.createEjbModule();
					ejbMod.setUri(name);
					ejbMod.setApplication(app);
					modules.add(ejbMod);

					if (isLooseApplication) {
						setLooseArchive(IS_EJB_MODULE, earBinariesPath, looseApplication, archiveFile.getLoadStrategy(), ejbMod);
					}

					logger.logp(Level.FINER, className, methodName, "Added archive [ {0} ] to list of EJB Modules", archiveFile);
					logger.logp(Level.FINER, className, methodName, "Container for EJB Module is [ {0} ]", archiveFile.getContainer());
				} else if (isAppClientModule(archiveFile)) {
					JavaClientModule appClientMod = appFactory.createJavaClientModule();
					appClientMod.setUri(name);
					appClientMod.setApplication(app);
					modules.add(appClientMod);
					logger.logp(Level.FINER, className, methodName, "Added archive [ {0} ] to list of Application Client Modules", archiveFile);
				}
			} else if (name.endsWith(".war")) {
				// A ".war" not accepted by the WAR discriminator is left out of the application.
				if (warDiscriminator.canImport(archiveFile)) {
					WebModule webMod = appFactory.createWebModule();
					webMod.setUri(name);
					// Enhanced scanning defers the context root until it is asked for, so the WAR
					// is not opened during import; otherwise the WAR is opened now to read its
					// context root.
					if (WTPSystemProperties.enhancedScanningEnabled) {
						// Prepare a contextRoot getter/parser to defer calculations until needed.
						
						// To avoid holding a reference to the import strategy (which has a
						// reference to the archive), capture only the logger, the EAR file
						// and the module URI.
						final Logger useLogger = logger;
						// The getter captures only these three values, so it holds no reference to
						// this strategy or its archive.
						final EARFileImpl useEARFile = (EARFileImpl) getEARFile();
						final String moduleUri = name;
						logger.logp(Level.FINER, className, methodName, "Setting deferred context root for web module [ {0} ]", moduleUri);
						WebModuleImpl.DeferredContextRootGetter contextRootGetter = new WebModuleImpl.DeferredContextRootGetter() {
							@Override
							public String getContextRoot() {
								String innerMethodName = "getContextRoot";
								useLogger.logp(Level.FINER, className, innerMethodName, "ENTER [ {0} ]", moduleUri);
								WARFileImpl warFile;
								try { 
									warFile = (WARFileImpl) useEARFile.getFile(moduleUri);
								} catch (FileNotFoundException e) {
									useLogger.logp(Level.FINER, className, innerMethodName, "Failed to locate module file [ {0} ] [ {1} ]: using default", new Object[] { moduleUri, e.getMessage() });
									useLogger.throwing(className, innerMethodName, e);
									warFile = null;
								}								
								String contextRoot = (warFile != null) ? warFile.getContextRoot() : null;
								String contextRootCase;
								if (contextRoot == null) {
									// Default context root is the module URI minus its
									// four-character extension, e.g. "shop.war" gives "/shop";
									// this branch only sees names ending in ".war".
									contextRoot = '/' + moduleUri.substring(0, moduleUri.length() - 4);
									contextRootCase = "default";
								} else {
									contextRootCase = "extension based";									
								}
								if ( logger.isLoggable(Level.FINER) ) {
									useLogger.logp(Level.FINER, className, innerMethodName, "RETURN [ {0} ] [ {1} ]", new Object[] { contextRoot , contextRootCase } );
								}
								return contextRoot;
							}
						};
						((WebModuleImpl) webMod).setContextRootGetter(contextRootGetter);
					} else {
						
						// Convert
						Archive arch = warDiscriminator.openArchive(archiveFile);
						
						logger.logp(Level.FINER, className, methodName, "Convert archive [ {0} ]", archiveFile);
						logger.logp(Level.FINER, className, methodName, "Converted  to archive [ {0} ]", arch);
						
						String contextRoot = null;
						
						if (arch != null && arch instanceof WARFileImpl) {
							// The converted WAR is given the EAR as its container before its
							// context root is read.
							arch.setContainer(earFile);
							contextRoot =  ((WARFileImpl) arch).getContextRoot();
						}
						if (contextRoot == null) {
							contextRoot = '/' + name.substring(0, name.length() - 4);
						}
						webMod.setContextRoot(contextRoot);
					}
										
					webMod.setApplication(app);
					modules.add(webMod);
					if (isLooseApplication) {
						setLooseArchive(! IS_EJB_MODULE, earBinariesPath, looseApplication, archiveFile.getLoadStrategy(), webMod);
					}
					logger.logp(Level.FINER, className, methodName, "Added archive [ {0} ] to list of Web Modules", archiveFile);
				}
			} else if (name.endsWith(".rar")) {
				// Any non-lib ".rar" becomes a connector module without a content check, as in
				// hasEarContents.
				ConnectorModule connMod = appFactory.createConnectorModule();
				connMod.setUri(name);
				connMod.setApplication(app);
				modules.add(connMod);
				
				logger.logp(Level.FINER, className, methodName, "Added archive [ {0} ] to list of Connector Modules", archiveFile);
			}
		}
		logger.logp(Level.FINER, className, methodName, "application.xml created for [ {0} ]", displayName);

		// Drops the EAR's cached file list and closes every nested archive opened during the scan,
		// then getFiles below reads the list again, so later access starts from a fresh list.
		earFile.clearFiles();
		
		for (Iterator closeIterator = archiveList.iterator();
		closeIterator.hasNext();) {
			Archive archiveFile = (Archive) closeIterator.next();
			logger.logp(Level.FINER, className, methodName, "Close archive file [ {0} ]", archiveFile.getURI());
			archiveFile.close();
		}
		earFile.getFiles();
		logger.exiting(className, methodName);
	}
	
	private static boolean isAppClientModule(Archive archive) {
		String methodName = "isAppClientModule";
		String displayName = archive.getName();
		logger.logp(Level.FINER, className, methodName, "ENTRY Checking [ {0} ]", displayName);

		boolean isApplicationClientModule = false;

		// Small performance win. If already known not to be a client, answer
		if ( archive.isSetCanImportAs(Archive.ModuleTypeEnum.CLIENT) && ! archive.getCanImportAs(Archive.ModuleTypeEnum.CLIENT)) {
			isApplicationClientModule = false;
		} else if (archive.containsFile("META-INF/application-client.xml")) {
			isApplicationClientModule = true;
		} else {
			ArchiveManifest manifest = archive.getManifest();
			// If there's a client jar manifest entry point we can
			// assume it's a dynamic client jar
			if (manifest != null) {
				// A Main-Class manifest entry is taken as a client jar even without
				// application-client.xml.
				if (manifest.getMainClass() != null) {
					isApplicationClientModule = true;
				}
			}
		}

		logger.logp(Level.FINER, className, methodName, "RETURN [ {0} ]", Boolean.toString(isApplicationClientModule));
		return isApplicationClientModule;
	}
	
	/*
	 * If there is a LooseArchive object defined, associate the module with
	 * its corresponding loose module configuration object
	 */
	private void setLooseArchive(boolean isEjbModule, String earBinariesPath, LooseApplication looseApplication, LoadStrategy loadStrategy, Module module) {
		String methodName = "setLooseArchive";
		String moduleUri = module.getUri();
		
		logger.logp(Level.FINER, className, methodName, "ENTRY", moduleUri);
		
		// Create the loose module, if the
		// load strategy is a directory impl (loose archive)
		if (loadStrategy instanceof DirectoryLoadStrategyImpl) {
			EList looseArchives = looseApplication.getLooseArchives();
			
			// Do not create duplicate loose modules
			if (!containsLooseModule(looseArchives, moduleUri)) {
				LooseconfigFactory lcFactory =  (LooseconfigFactory) LooseconfigPackage.eINSTANCE.getEFactoryInstance();
				// EJB modules get a plain loose module, all others a loose WAR file; both are used
				// through the LooseModule type below.
				Object looseModule = ( isEjbModule ? lcFactory.createLooseModule() : lcFactory.createLooseWARFile() );
				((LooseModule)looseModule).setUri(module.getUri());
				((LooseModule)looseModule).setAltDD(module.getAltDD());
				
				// Update the loose module with module binaries location
				// The binaries path is the loose application binaries path + file separator + module uri
				String path = looseApplication.getBinariesPath() + SEPARATOR + ((LooseModule)looseModule).getUri();
				((LooseModule)looseModule).setBinariesPath(path);
				
				logger.logp(Level.FINER, className, methodName, "Set loose module binaries path [ {0} ]", path);
				
				// Update the loose module with module resource location
				String resourceURI = ((LooseModule)looseModule).getAltDD();
				// An empty or null alternate descriptor falls back to the module URI, e.g.
				// resources path "/res" and URI "web.war" give "/res" + separator + "web.war".
				if (resourceURI == null || resourceURI.length() == 0) {
					resourceURI = ((LooseModule)looseModule).getUri();
				}	
				
				path = looseApplication.getResourcesPath() + SEPARATOR + resourceURI;
				((LooseModule)looseModule).setResourcesPath(path);
				
				logger.logp(Level.FINER, className, methodName, "Set loose module resources path [ {0} ]", path);
				
				// Now add it to the loose application
				looseApplication.getLooseArchives().add(looseModule);
			}
		}	
		
		logger.logp(Level.FINER, className, methodName, "RETURN");
	}

	private static boolean containsLooseModule(EList looseArchives, String uri) {
		for (Iterator it = looseArchives.iterator(); it.hasNext();) {
			Object looseArchive = it.next();
			if (looseArchive instanceof LooseModule && uri != null && uri.equals(((LooseModule) looseArchive).getUri())) {
				return true;
			}
		}
		return false;
	}
}
