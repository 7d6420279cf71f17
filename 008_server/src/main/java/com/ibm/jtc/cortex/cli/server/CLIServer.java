package com.ibm.jtc.cortex.cli.server;

import com.ibm.jtc.cortex.api.GCStats;
import com.ibm.jtc.cortex.api.GCStatsCallback;
import com.ibm.jtc.cortex.api.Heapdump;
import com.ibm.jtc.cortex.api.HeapdumpCallback;
import com.ibm.jtc.cortex.api.JVM;
import com.ibm.jtc.cortex.api.JVMCallback;
import com.ibm.jtc.cortex.api.JVMDeadException;
import com.ibm.jtc.cortex.api.JavaMonitor;
import com.ibm.jtc.cortex.api.Javadump;
import com.ibm.jtc.cortex.api.JavadumpCallback;
import com.ibm.jtc.cortex.api.command.CommandRegistry;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import java.io.IOException;
import java.util.Set;

import org.osgi.framework.BundleContext;

/**
 * The CLIServer is resonsible for interfaces with the Cortex console client. When the CLIServer starts it
 * opens a tracker for the [shutdownService] and another for the [cortexAPIService]. It also starts listening
 * for Cortex console clients. For each connected client there is a thread of execution running the 
 * [CommandLineWorker] class, which is responsible for interacting with the Cortex console client.
 */

public class CLIServer implements JVMCallback,GCStatsCallback,HeapdumpCallback,JavadumpCallback {
	
	private Thread consoleProgramListenerThread;
    private BundleContext bundleContext;	//for getting services 
	
	private ShutdownTracker shutdownTracker;
	private CortexAPITracker cortexAPITracker;
	private JavaMonitor javaMonitor = null;
	private CommandRegistry commandRegistry = null;
	
	boolean shutdownDone = false;
	
	private JVMList jvmList = new JVMList();
	
	private LoggerTracker logger;
	
	private CLICallbackRegistry callbacks = new CLICallbackRegistry();

	public CLIServer(BundleContext context, LoggerTracker logger) {
		this.bundleContext = context;
		this.logger = logger;
		commandRegistry = new CommandRegistryImpl(logger);
	   	 context.registerService(CommandRegistry.class.getName(), commandRegistry, null);
		
	}

	public void start() {
		trackShutdownService();
		trackCortexAPIService();
		listenForConsoleProgram();
	}

	public boolean isShutdown() {
		return shutdownDone;
	}
	/**Shutdown Tracker (see ShutdownTracker.java).
	 */
	private void trackShutdownService() {
		shutdownTracker = new ShutdownTracker(bundleContext,logger);
		shutdownTracker.open();
	}
	
	/**Construct and open the cortexAPI tracker (see CortexAPITracker.java).
	 */
	private void trackCortexAPIService() {
		cortexAPITracker = new CortexAPITracker(bundleContext,this,logger);
		cortexAPITracker.open();
	}
	/**Thread for listening for console programs.
	 */
	private void listenForConsoleProgram() {
		try {
			ConsoleProgramListener l = new ConsoleProgramListener(this, logger);
			consoleProgramListenerThread = new Thread(l, "ConsoleProgramListener");
			consoleProgramListenerThread.start();
		} catch( IOException e ) {
			logger.log(1,"ConsoleProgramListener failed to bind due to IOException, stopping" );
			logger.log(4, e.toString() );
			stop();
		}

		
	}

	public void stop() {
		shutdownDone = true;
		deregisterAllCallbacks();
		cortexAPITracker.close();
		shutdownTracker.close();
	}

	/** The CLIServer is ordered to close.  Deregister itself as a callback for all JVMs
	 */
	private void deregisterAllCallbacks() {
		JVM[] knownJVM = jvmList.getJVMArray();
		for (int i=0; i<knownJVM.length; i++) {
			JVM jvm = knownJVM[i];
			// only JVMs still running (state 1) accept deregistration
			if( jvm.getState() == 1 ) {
				try {
					jvm.deregisterGCStatsCallback(this);
					jvm.deregisterHeapdumpCallback(this);
					jvm.deregisterJavadumpCallback(this);
				} catch( JVMDeadException e ) {
					// Probably not possible. . .
				}
			}
		}
		if (javaMonitor != null)
		{
			javaMonitor.deregisterJVMCallback(this);
		}
		
	}

	/**
	 * @return JVM[] of all known JVMs
	 */
	public JVM[] getJVMArray() {
		return jvmList.getJVMArray();
	}
	/**
	 * @param jvmPID
	 * @return JVM with the given PID
	 */
	public JVM getJVMByPID(String jvmPID) {
		return jvmList.getJVMByPID(jvmPID);
	}
	/**Sends a request for a heapdump to JVM with the requested JVMPID.
	 * @param jvmPID String version of the PID
	 * @return false if the JVM is not found
	 */
	public boolean requestHeapDump(String jvmPID)  {
		boolean requestOK = false;
		JVM jvm =jvmList.getJVMByPID(jvmPID);
		if (jvm!=null) {
			try {
				jvm.generateHeapdump();
				requestOK = true;
			} catch( JVMDeadException jde ) {
				// JVM our side about to be marked as dead.
				requestOK = false;
			}
		}
		logger.log(4,"CLIServer: request heapdump from " + jvmPID);
		return requestOK;
	}
	
	/** Sends a request for a Javadump to JVM with the requested JVMPID
	 * @param jvmPID String version of the PID
	 * @return false if the JVM is not found
	 */
	public boolean requestJavaDump(String jvmPID)  {
		boolean requestOK = false;
		JVM jvm =jvmList.getJVMByPID(jvmPID);
		if (jvm!=null) {
			try {
				jvm.generateJavadump();
				requestOK = true;
			} catch( JVMDeadException jde ) {
				// JVM our side about to be marked as dead.
				requestOK = false;
			}
		}
		logger.log(4,"CLIServer: request javadump from " + jvmPID);
		return requestOK;
	}

	/** Sends a request for a Systemdump to JVM with the requested JVMPID
	 * @param jvmPID String version of the PID
	 * @return false if the JVM is not found
	 */
	public boolean requestSystemDump(String jvmPID)  {
		boolean requestOK = false;
		JVM jvm =jvmList.getJVMByPID(jvmPID);
		if (jvm!=null) {
			try {
				jvm.generateSystemdump();
				requestOK = true;
			} catch( JVMDeadException jde) {
				// JVM our side about to be marked as dead.
				requestOK = false;
			}
		}
		logger.log(4,"CLIServer: request systemdump from " + jvmPID);
		return requestOK;
	}
	
	public boolean requestShutdown() {		
		logger.log(4,"CLIServer requestShutdown called");
		if (shutdownTracker.getShutdownService()!= null ) {
			logger.log(4,"CLIServer requestShutdown got service, call shutdown()");
			shutdownTracker.getShutdownService().shutdown();
			logger.log(4,"CLIServer requestShutdown got service, returned from shutdown()");
			shutdownDone = true;
			return true;
		} else {
			logger.log(4,"CLIServer requestShutdown no service");
			return false;
		}
	}
	
	/**For the cortexAPI Service Tracker (see CortexAPITracker.java).
	 */
	public void addingCortexAPIService(JavaMonitor givenJavaMonitor) {
		if (givenJavaMonitor!=null) {
			this.javaMonitor = givenJavaMonitor;
			javaMonitor.registerJVMCallback(this);
			logger.log(4,"CLIServer: registered for JVMCallback");
		}
		
	}
	
	// CallBack methods
	// ----------------
	
    /**
     * The given JVM has departed and can no longer be controlled by this
     * framework.
     * @param jvm The JVM that has died.
     */
    public void deadJVM(JVM jvm) {
		callbacks.deadJVM(jvm, jvmList.getHeapdumpLocation(jvm), jvmList.getJavadumpLocation(jvm));
		jvmList.removeJVM(jvm);
    }

    /**
     * New JVM.  Keep a list and register with it. 
     * @param jvm The newly connected JVM.  
     * @see com.ibm.jtc.cortex.api.JVMCallback
     */
    public void newJVM(final JVM jvm) {
    	try {
    		jvm.registerGCStatsCallback(this);
    		jvm.registerHeapdumpCallback(this);
    		jvm.registerJavadumpCallback(this);
    	} catch( JVMDeadException e ) {
    		// JVM already dead; it is still added to the list below
    	}
    	jvmList.addJVM(jvm);
    }

    /**
     * GC statistics are ignored.
     * @param jvm The JVM that sent the gcStats
     * @param gcStats The new GCStats from the JVM
     * @see com.ibm.jtc.cortex.api.GCStatsCallback
     */
    public void newGCStats(JVM jvm, GCStats gcStats) {
    }
	/**
	 * Handle new Heapdump
	 * @param jvm The JVM that created the heapdump
	 * @param heapdump The locations, etc. of the heapdump
	 * @see com.ibm.jtc.cortex.api.HeapdumpCallback
	 */
	public void newHeapdump(JVM jvm, Heapdump heapdump) {
		jvmList.addHeapdumpLocation(jvm, heapdump.getHeapdumpLocation());
		callbacks.newHeapdump(jvm, heapdump.getHeapdumpLocation()); 
	}
    /**
     * Handle new Javadump
     * @param jvm The JVM that created the javadump
     * @param javadump The location, etc. of the javadump
     * @see com.ibm.jtc.cortex.api.JavadumpCallback
     */
    public void newJavadump(JVM jvm, Javadump javadump) {
    	String javadumpLocation = javadump.getJavadumpLocation();
    	jvmList.addJavadumpLocation(jvm, javadumpLocation);
   		callbacks.newJavadump(jvm, javadumpLocation);
    }
    
	/** Returns the heapdump location, if available, of the JVM with the given PID.
	 * @param jvmPID
	 */
	public String getHeapdumpLocationByPID(String jvmPID) {
		return jvmList.getHeapdumpLocationByPID(jvmPID);
	}
	
	public Set getHeapdumpLocations() {
		return jvmList.getHeapdumpLocationSet();
	}
	
	/** Returns the Javadump location, if available, of the JVM with the given PID.
	 * @param jvmPID
	 */
	public String getJavadumpLocationByPID(String jvmPID) {
		return jvmList.getJavadumpLocationByPID(jvmPID);
	}
    
	public Set getJavadumpLocations() {
		return jvmList.getJavadumpLocationSet();
	}
	
	/** To be implemented by the CLIClients for callbacks from the server when 
	 * interesting things happen.
	 * @param callback
	 */
	public void registerCallback(CLICallback callback) {
		callbacks.registerCallback(callback);
	}
	
	public void deregisterCallback(CLICallback callback) {
		callbacks.deregisterCallback(callback);
	}
	
	CommandRegistry getCommandRegistry() {
		return commandRegistry;
	}
}
