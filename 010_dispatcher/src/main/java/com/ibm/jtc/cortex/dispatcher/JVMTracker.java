package com.ibm.jtc.cortex.dispatcher;

import com.ibm.jtc.cortex.api.GCStatsCallback;
import com.ibm.jtc.cortex.api.HeapdumpCallback;
import com.ibm.jtc.cortex.api.JVM;
import com.ibm.jtc.cortex.api.JVMDeadException;
import com.ibm.jtc.cortex.api.JVMInfo;
import com.ibm.jtc.cortex.api.JavadumpCallback;
import com.ibm.jtc.cortex.api.MethodMetricsCallback;
import com.ibm.jtc.cortex.internalapi.GCStats;
import com.ibm.jtc.cortex.internalapi.JVMHook;
import com.ibm.jtc.cortex.internalapi.MachineInfo;
import com.ibm.jtc.cortex.internalapi.MethodMetrics;
import com.ibm.jtc.cortex.internalapi.Translator;
import com.ibm.jtc.cortex.internalapi.ZOSMachineInfo;
import com.ibm.jtc.cortex.logger.LoggerTracker;
import com.ibm.jtc.cortex.util.Command;
import com.ibm.jtc.cortex.util.CommandScheduler;

import java.util.Iterator;
import java.util.Vector;

/**
 * Tracks one monitored JVM and fans data posted through JVMHook out to callbacks registered
 * through JVM, running each delivery as a scheduler command. State starts at 1 (live). Only
 * shutdown writes it, setting it to 2. Once it is 2, posts are ignored and register, deregister
 * and generate calls throw JVMDeadException.
 */
public class JVMTracker implements JVMHook, JVM
{
	/** Identifies this class in trace */
	private static final String className = "JVMTracker";
	
  // Private data
	/** Translator for this JVM */
	private Translator translator;
  /** State of the JVM being monitored (1 = live, 2 = dead). */
	private volatile int state = 1;
	/** JVM information object. */
	private JVMInfoImpl jvmInfo;	
	/** Statistics for this JVM */
	private GCStatsImpl gcStats;
	/** The scheduler. */
	private CommandScheduler scheduler;

	/** Application information type. */
	private String appInfoType;
	/** Application information. */
	private String appInfoString;

	protected LoggerTracker logger;

	/**
	 * Constructor for JVMTracker.
	 * 
	 * Constructs a JVMTracker for a specified machine.
	 * @param logService The logger to trace to.
	 * @param scheduler The scheduler used to run callback commands.
	 * @param jvmInfo Information about the machine the JVM runs on.
	 * @param translator The translator for this JVM.
	 */
	public JVMTracker(LoggerTracker logService, 
					  CommandScheduler scheduler, 
					  MachineInfo jvmInfo, 
					  Translator translator)
	{
		// A z/OS machine gets the z/OS specific info subclass. Every other machine gets the plain
		// one.
		this.translator = translator;
		logger = logService; 
		// Create the API JVM info based on the type of machine running the JVM
		if( jvmInfo instanceof ZOSMachineInfo )
			this.jvmInfo = new ZOSJVMInfoImpl((ZOSMachineInfo)jvmInfo);
		else
			this.jvmInfo = new JVMInfoImpl(jvmInfo);
			
		this.scheduler = scheduler;
	}
	
	public Translator getTranslator() {
		return translator;
	}
	/**
	 * Method postAppInfo.  Post application information to the JVM
	 * @param type
	 * @param appInfo
	 */
	public synchronized void postAppInfo(String type, String appInfo)
	{
		// Synchronized so postGCStats reads the type and string as a pair.
		appInfoType = type;
		appInfoString = appInfo;
		if( logger.shouldLog(4) )
			logger.log(4, "JVMTracker.postAppInfo("+type+":"+appInfo+").");
	}
	
	/**
	 * NewGCStatsCommand - Command used to send a new GCStats to the GCStatsCallbacks.
	 */
	public class NewGCStatsCommand implements Command
	{
		/** Most recent GCStats for JVM. */
		com.ibm.jtc.cortex.api.GCStats stats;
		
		/**
		 * Shadows the outer class's className inside this command.
		 */
		private String className = "JVMTracker.NewGCStatsCommand";

		/**
		 * Constructor for NewGCStatsCommand.
		 * @param gcStats
		 */
		public NewGCStatsCommand(com.ibm.jtc.cortex.api.GCStats gcStats)
		{
			stats = gcStats;
		}

		/**
		 * @see com.ibm.jtc.cortex.util.Command#execute()
		 */
		public void execute()
		{
			Iterator iter;
			GCStatsCallback ourCallback;
			// Better be careful not to add anything to the entire body of this loop which would
			// take a lock against a GCStatsCallback.
			synchronized(gcStatsCallbacks){
				// The list's own lock is held only while a copy is taken, so callbacks run
				// without it and register and deregister calls do not wait for delivery.
				iter = new Vector(gcStatsCallbacks).iterator();
			}
			while (iter.hasNext())
			{
				ourCallback = (GCStatsCallback)iter.next();
				if (logger.shouldLog(4)) logger.log(4, className + ".NewStatsCommand.execute: Executing" + ourCallback);
				try{
					// Throwable is caught per callback so one failing listener does not stop
					// delivery to the rest.
					ourCallback.newGCStats(JVMTracker.this,stats);
				} catch(Throwable t){
					logger.log(1, className + ".execute(): Exception thrown when calling GCStatsCallback " + ourCallback, t);
				}
			}
		}
	}

	/**
	 * Method postGCStats.  Post new GCStats to the JVM.
	 * @param newGCStats
	 */
	public void postGCStats(GCStats newGCStats)
	{
		if( logger.shouldLog(4) )
			logger.log(4, "JVMTracker.postGCStats(" + newGCStats +".");
		NewGCStatsCommand ourCommand;

		synchronized(this){
			// Checking liveness and taking the snapshot under this lock keeps them atomic with
			// shutdown, which holds the same lock. Stats posted after shutdown are dropped without
			// error.
			if (getState() != 1){		
				if( logger.shouldLog(2) )
					logger.log(2, "JVMTracker.postGCStats("+newGCStats+") JVM not live - returning.");
				return;
			}

			// Created lazily on the first live post, so getGCStats returns null until then.
			if( gcStats == null ){
				gcStats = new GCStatsImpl();
			}

			gcStats.setStats(newGCStats);
			// Application info is attached only after postAppInfo has set a type. Both fields are
			// written under the same lock, so the type and the string always match.
			if( appInfoType != null ){
				gcStats.setAppInfo(appInfoType,appInfoString);
			}

			// Clone under the lock so the command carries a snapshot: a later post mutates the
			// shared gcStats object, and callbacks running on the scheduler must not see those
			// changes halfway through delivery.
			ourCommand = new NewGCStatsCommand((GCStatsImpl)gcStats.clone());
		}

		// Schedule this command outside of the synchronized block
		scheduler.submitCommandNonBlocking(ourCommand,this);
	}

	/**
	 * NewHeapdumpCommand - Command used to send a new Heapdump to the HeapdumpCallbacks.
	 */
	public class NewHeapdumpCommand implements Command
	{

		/** Name of the heapdump file. */
		String heapdumpString;

		/**
		 * Constructor for NewHeapdumpCommand.
		 */
		public NewHeapdumpCommand(String heapdump)
		{
			heapdumpString = heapdump;
		}

		/**
		 * @see com.ibm.jtc.cortex.util.Command#execute()
		 */
		public void execute()
		{
			HeapdumpCallback ourCallback;
			// One HeapdumpImpl is built per command and the same object is passed to every
			// callback.
			HeapdumpImpl heapdump = new HeapdumpImpl(heapdumpString);
			synchronized(heapdumpCallbacks)
			{
				Iterator iter = heapdumpCallbacks.iterator();
				while (iter.hasNext())
				{
					ourCallback = (HeapdumpCallback)iter.next();
					try{
						if (logger.shouldLog(4)) logger.log(4, "JVMTracker.NewHeapdumpCommand.execute: Executing \""+heapdumpString+"\"" + ourCallback);
						ourCallback.newHeapdump(JVMTracker.this,heapdump);
					} catch(Throwable t){
						logger.log(1, "NewHeapdumpCommand.execute(\""+heapdumpString+"\") thrown exception. ",t);
					}
				}
			}
		}
	}

	/**
	 * Method postHeapdump.  Post a new heapdump for the JVM.
	 * @param heapDumpLocation
	 */
	public void postHeapDump(String heapDumpLocation)
	{
		// Same liveness rule as the other posts: dumps arriving after shutdown are dropped and
		// logged at level 2.
		if( logger.shouldLog(3))
			logger.log(3,"JVMTracker.postHeapDump("+heapDumpLocation+") Entry.");

		if (getState() != 1){
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.postHeapDump("+heapDumpLocation+") JVM not live - returning.");
			return;
		}
	
		NewHeapdumpCommand ourCommand = new NewHeapdumpCommand(heapDumpLocation);
		scheduler.submitCommandForce(ourCommand, this);
	}
	
	/**
	 * NewJavadumpCommand - Command used to send a new Javadump to the JavadumpCallbacks.
	 */
	public class NewJavadumpCommand implements Command
	{

		/** Name of the Javadump file. */
		String javadumpString;

		/**
		 * Constructor for NewJavadumpCommand.
		 */
		public NewJavadumpCommand(String javadump)
		{
			javadumpString = javadump;
		}

		/**
		 * @see com.ibm.jtc.cortex.util.Command#execute()
		 */
		public void execute()
		{
			JavadumpCallback ourCallback;
			JavadumpImpl javadump = new JavadumpImpl(javadumpString);
			synchronized(javadumpCallbacks){
				Iterator iter = javadumpCallbacks.iterator();
				while (iter.hasNext()){
					ourCallback = (JavadumpCallback)iter.next();
					try{
						if (logger.shouldLog(4)) logger.log(4, "JVMTracker.NewJavadumpCommand.execute: Executing \""+javadumpString+"\"" + ourCallback);
						ourCallback.newJavadump(JVMTracker.this,javadump);
					} catch(Throwable t){
						logger.log(1, "NewJavadumpCommand.execute(\""+javadumpString+"\") thrown exception. ",t);
					}
				}
			}
		}
	}

	/**
	 * Method postJavadump.  Post a new javadump for the JVM.
	 * @param javaDumpLocation
	 */
	public void postJavaDump(String javaDumpLocation)
	{
		if( logger.shouldLog(3))
			logger.log(3,"JVMTracker.postJavaDump("+javaDumpLocation+") Entry.");

		if (getState() != 1){
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.postJavaDump("+javaDumpLocation+") JVM not live - returning.");
			return;
		}
	
		NewJavadumpCommand ourCommand = new NewJavadumpCommand(javaDumpLocation);
		scheduler.submitCommandForce(ourCommand, this);
	}

	/** Vector of GCStatsCallbacks registered for this JVM */
	protected Vector gcStatsCallbacks = new Vector();

	/**
	 * Method registerGCStatsCallback.  
	 * @see JVM#registerGCStatsCallback(GCStatsCallback)
	 */
	public synchronized void registerGCStatsCallback(GCStatsCallback listener)
	throws JVMDeadException
	{
		if (logger.shouldLog(3))
			logger.log(3,"JVMTracker.registerGCStatsCallback("+listener+") entry.");
		// Checked under this object's lock, which shutdown also holds, so registration cannot
		// interleave with shutdown.
		if (getState() != 1){
			JVMDeadException jde = new JVMDeadException("JVM "+ jvmInfo.getHostName() + ":" + jvmInfo.getPid() + " is not available.");
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.registerGCStatsCallback("+listener+") JVM not live - throwing JVMDeadException.",jde);
			throw jde;
		}

		// Lock order is this object, then the list. The first listener starts collection at the
		// translator, and the check and the add share one lock so two concurrent registrations
		// cannot both see an empty list.
		synchronized( gcStatsCallbacks ){
			if( gcStatsCallbacks.size() == 0 ){
				if (logger.shouldLog(3))
					logger.log(3,"JVMTracker.registerGCStatsCallback("+listener+") starting GCStats collection.");
				translator.startStats();
			}

			gcStatsCallbacks.add(listener);
		}
	}

	/**
	 * Method deregisterGCStatsCallback.  
	 * @see JVM#deregisterGCStatsCallback(GCStatsCallback)
	 */
	public synchronized void deregisterGCStatsCallback(GCStatsCallback listener)
	throws JVMDeadException
	{
		if (logger.shouldLog(3))
			logger.log(3,"JVMTracker.deregisterGCStatsCallback("+listener+") entry.");

		if (getState() != 1){
			JVMDeadException jde = new JVMDeadException("JVM "+ jvmInfo.getHostName() + ":" + jvmInfo.getPid() + " is not available.");
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.deregisterGCStatsHeapdumpCallback("+listener+") JVM not live - throwing JVMDeadException.",jde);
			throw jde;
		}
		
		synchronized( gcStatsCallbacks ){
			gcStatsCallbacks.remove(listener);

			// The last removal stops collection. Removing a listener that was never added still
			// calls stopStats when the list is already empty. Vector allows duplicates, so a
			// listener registered twice is notified twice and needs two deregistrations.
			if( gcStatsCallbacks.size() == 0 ){
				if (logger.shouldLog(3))
					logger.log(3,"JVMTracker.deregisterGCStatsCallback("+listener+") stopping GCStats collection.");
				translator.stopStats();
			}
		}
		
	}

	/** Vector of HeapdumpCallbacks registered for this JVM. */
	protected Vector heapdumpCallbacks = new Vector();

	/**
	 * Method registerHeapdumpCallback.
	 * @see JVM#registerHeapdumpCallback(HeapdumpCallback)
	 */
	public void registerHeapdumpCallback(HeapdumpCallback listener)
	throws JVMDeadException
	{
		if (logger.shouldLog(3))
			logger.log(3,"JVMTracker.registerHeapdumpCallback("+listener+") entry.");

		// This method does not take this object's lock, so the liveness check is not atomic with
		// shutdown.
		if (getState() != 1){
			JVMDeadException jde = new JVMDeadException("JVM "+ jvmInfo.getHostName() + ":" + jvmInfo.getPid() + " is not available.");
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.registerHeapdumpCallback("+listener+") JVM not live - throwing JVMDeadException.",jde);
			throw jde;
		}

		synchronized( heapdumpCallbacks ){
			if( heapdumpCallbacks.size() == 0 ){
				if (logger.shouldLog(3))
					logger.log(3,"JVMTracker.registerHeapdumpCallbacks("+listener+") starting heapdump generation.");
				translator.startHeapdumps();
			}

			heapdumpCallbacks.add(listener);
		}
	}

	/**
	 * Method deregisterHeapdumpCallback.
	 * @see JVM#deregisterHeapdumpCallback(HeapdumpCallback)
	 */
	public void deregisterHeapdumpCallback(HeapdumpCallback listener)
	throws JVMDeadException
	{
		if (logger.shouldLog(3))
			logger.log(3,"JVMTracker.deregisterHeapdumpCallbacks("+listener+") entry.");
		
		if (getState() != 1){
			JVMDeadException jde = new JVMDeadException("JVM "+ jvmInfo.getHostName() + ":" + jvmInfo.getPid() + " is not available.");
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.deregisterHeapdumpCallbacks("+listener+") JVM not live - throwing JVMDeadException.",jde);
			throw jde;
		}
		
		synchronized( heapdumpCallbacks ){
			heapdumpCallbacks.remove(listener);

			if( heapdumpCallbacks.size() == 0 ){
				if (logger.shouldLog(3))
					logger.log(3,"JVMTracker.deregisterHeapdumpCallbacks("+listener+") stopping heapdump generation.");
				translator.stopHeapdumps();
			}
		}
				
	}

	/** Vector of JavadumpCallbacks registered for this JVM. */
	protected Vector javadumpCallbacks = new Vector();

	/**
	 * Method registerJavadumpCallback.
	 * @see JVM#registerJavadumpCallback(JavadumpCallback)
	 */
	public void registerJavadumpCallback(JavadumpCallback listener)
	throws JVMDeadException
	{
		if (logger.shouldLog(3))
			logger.log(3,"JVMTracker.registerJavadumpCallback("+listener+") entry.");

		if (getState() != 1){
			JVMDeadException jde = new JVMDeadException("JVM "+ jvmInfo.getHostName() + ":" + jvmInfo.getPid() + " is not available.");
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.registerJavadumpCallback("+listener+") JVM not live - throwing JVMDeadException.",jde);
			throw jde;
		}

		synchronized( javadumpCallbacks ){
			if( javadumpCallbacks.size() == 0 ){
				if (logger.shouldLog(3))
					logger.log(3,"JVMTracker.registerJavadumpCallbacks("+listener+") starting javadump generation.");
				translator.startJavadumps();
			}

			javadumpCallbacks.add(listener);
		}
	}

	/**
	 * Method deregisterJavadumpCallback.
	 * @see JVM#deregisterJavadumpCallback(JavadumpCallback)
	 */
	public void deregisterJavadumpCallback(JavadumpCallback listener)
	throws JVMDeadException
	{
		if (logger.shouldLog(3))
			logger.log(3,"JVMTracker.deregisterJavadumpCallbacks("+listener+") entry.");
		
		if (getState() != 1){
			JVMDeadException jde = new JVMDeadException("JVM "+ jvmInfo.getHostName() + ":" + jvmInfo.getPid() + " is not available.");
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.deregisterJavadumpCallbacks("+listener+") JVM not live - throwing JVMDeadException.",jde);
			throw jde;
		}
		
		synchronized( javadumpCallbacks ){
			javadumpCallbacks.remove(listener);

			if( javadumpCallbacks.size() == 0 ){
				if (logger.shouldLog(3))
					logger.log(3,"JVMTracker.deregisterJavadumpCallbacks("+listener+") stopping javadump generation.");
				translator.stopJavadumps();
			}
		}
				
	}

	/**
	 * Method generateHeapdump.  
	 * @see JVM#generateHeapdump()
	 */
	public void generateHeapdump() throws JVMDeadException
	{
		if (getState() != 1){
			JVMDeadException jde = new JVMDeadException("JVM "+ jvmInfo.getHostName() + ":" + jvmInfo.getPid() + " is not available.");
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.generateHeapdump() JVM not live - throwing JVMDeadException.",jde);
			throw jde;
		}
		// Only liveness is checked here. The request goes straight to the translator with no lock
		// held.
		translator.generateHeapdump();
	}

	/**
	 * Method generateJavadump.  
	 * @see JVM#generateJavadump()
	 */
	public void generateJavadump() throws JVMDeadException
	{
		if (getState() != 1){
			JVMDeadException jde = new JVMDeadException("JVM "+ jvmInfo.getHostName() + ":" + jvmInfo.getPid() + " is not available.");
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.generateJavadump() JVM not live - throwing JVMDeadException.",jde);
			throw jde;
		}
		translator.generateJavadump();
	}

	/**
	 * Method generateSystemdump.  
	 * @see JVM#generateSystemdump()
	 */
	public void generateSystemdump() throws JVMDeadException
	{
		if (getState() != 1){
			JVMDeadException jde = new JVMDeadException("JVM "+ jvmInfo.getHostName() + ":" + jvmInfo.getPid() + " is not available.");
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.generateSystemdump() JVM not live - throwing JVMDeadException.",jde);
			throw jde;
		}
		translator.generateSystemdump();
	}

	/**
	 * Method getGCStats.  
	 * @see JVM#getGCStats()
	 */
	public synchronized com.ibm.jtc.cortex.api.GCStats getGCStats()
	{
		if (gcStats != null){
			// Return a copy of the gc stats
			return (com.ibm.jtc.cortex.api.GCStats) gcStats.clone();
		} else {
			return null;
		}
	}

	/**
	 * Method getJVMInfo.  
	 * @see JVM#getJVMInfo()
	 */
	public JVMInfo getJVMInfo()
	{
		return jvmInfo;
	}

	/**
	 * Method getState.  
	 * @see JVM#getState()
	 */
	public int getState()
	{
		// Read without locking. The field is volatile so unsynchronized callers see the write made
		// by shutdown.
		return state;
	}

	/** Shutdown this JVMTracker. */
	public synchronized void shutdown()
	{
		synchronized( gcStatsCallbacks ){
			gcStatsCallbacks.clear();
		}

		synchronized( heapdumpCallbacks ){
			heapdumpCallbacks.clear();
		}

		synchronized( javadumpCallbacks ){
			javadumpCallbacks.clear();
		}
		
		synchronized (methodMetricsCallbacks) {
			methodMetricsCallbacks.clear();
		}
		// Lists are cleared before the state flips. Each clear takes that list's lock, so it waits
		// for any delivery already iterating that list.
		state = 2;
	}

	/**
	 * Method toString.  
	 * @see Object#toString()
	 */
	public String toString() {
		// Any state other than 1 prints as DEAD.
		return "JVMTracker: " + jvmInfo.getHostName() + ", " + jvmInfo.getPid() + (state == 1 ? " LIVE " : " DEAD ");
	}
	
	/** Vector of MethodMetricsCallbacks registered for this JVM. */
	protected Vector methodMetricsCallbacks = new Vector();

	/**
	 * Method registerMethodMetricsCallback.
	 * @see JVM#registerMethodMetricsCallback(MethodMetricsCallback)
	 */
	public void registerMethodMetricsCallback(MethodMetricsCallback callback)	throws JVMDeadException 	{
		if (logger.shouldLog(3))
			logger.log(3,"JVMTracker.registerMethodMetricsCallback("+callback+") entry.");

		if (getState() != 1){
			JVMDeadException jde = new JVMDeadException("JVM "+ jvmInfo.getHostName() + ":" + jvmInfo.getPid() + " is not available.");
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.registerMethodMetrics() JVM not live - throwing JVMDeadException.",jde);
			throw jde;
		}
		
		synchronized( methodMetricsCallbacks ){
			// Unlike the other lists, adding or removing metrics listeners never starts or stops
			// anything at the translator.
			methodMetricsCallbacks.add(callback);
		}
	}

	/**
	 * Method deregisterMethodMetricsCallback.
	 * @see JVM#deregisterMethodMetricsCallback(MethodMetricsCallback)
	 */
	public void deregisterMethodMetricsCallback(MethodMetricsCallback callback)
	throws JVMDeadException
	{
		if (logger.shouldLog(3))
			logger.log(3,"JVMTracker.deregisterMethodMetricsCallback("+callback+") entry.");
		
		if (getState() != 1){
			JVMDeadException jde = new JVMDeadException("JVM "+ jvmInfo.getHostName() + ":" + jvmInfo.getPid() + " is not available.");
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.deregisterHeapdump() JVM not live - throwing JVMDeadException.",jde);
			throw jde;
		}
		
		// If we get here, the JVM is live.
		synchronized( methodMetricsCallbacks ){
			methodMetricsCallbacks.remove(callback);
		}
	}

	
	/**
	 * Most recent metrics accepted by postMethodMetrics.
	 */
	private MethodMetrics lastMetrics = null;
	
	/**
	 * @see com.ibm.jtc.cortex.internalapi.JVMHook
	 */
	public void postMethodMetrics(MethodMetrics metrics) {
		if( logger.shouldLog(4)){
			logger.log(4,"JVMTracker.postMethodMetrics() Entry.");
		}

		if (getState() != 1){
			if (logger.shouldLog(2))
				logger.log(2,"JVMTracker.postMethodMetrics() JVM not live - returning.");
			return;
		}
	
		NewMethodMetricsCommand ourCommand = new NewMethodMetricsCommand(metrics);
		scheduler.submitCommand(ourCommand, this);
		// Set only when the JVM is live and after the command is submitted. It is the value
		// returned by getMethodMetrics.
		lastMetrics = metrics;
	}
	
	
	/**
	 * MethodMetricsCommand - Command used to send a Method performance data to 
	 * the MethodMetricsCallbacks.
	 */
	private class NewMethodMetricsCommand implements Command {
		private MethodMetrics metrics;
		/**
		 * Constructor for NewMethodMetricsCommand.
		 */
		public NewMethodMetricsCommand(MethodMetrics m){
			metrics = m;
		}

		/**
		 * @see com.ibm.jtc.cortex.util.Command#execute()
		 */
		public void execute(){
			MethodMetricsCallback ourCallback;
			// One wrapper is built per command and shared by all callbacks.
			com.ibm.jtc.cortex.api.MethodMetrics extMetrics = new MethodMetricsImpl(metrics);
			synchronized(methodMetricsCallbacks){
				Iterator iter = methodMetricsCallbacks.iterator();
				while (iter.hasNext()){
					ourCallback = (MethodMetricsCallback)iter.next();
					try{
						ourCallback.newMethodMetrics(JVMTracker.this,extMetrics);
					} catch(Throwable t){
						logger.log(1, "MethodMetricsCommand.execute(\"\") thrown exception. ",t);
					}
				}
			}
		}		
	}
	/**
	 * @see com.ibm.jtc.cortex.api.JVM#getMethodMetrics()
	 */
	public com.ibm.jtc.cortex.api.MethodMetrics getMethodMetrics() {
		// A new wrapper on each call. Before any metrics are posted, lastMetrics is null and is
		// passed as is.
		return new MethodMetricsImpl(lastMetrics);		
	}
}
