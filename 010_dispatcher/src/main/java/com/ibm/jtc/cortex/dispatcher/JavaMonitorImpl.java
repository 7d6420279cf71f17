/*
 * Keeps the set of monitored JVMs and the set of registered JVMCallback listeners, and tells each
 * listener when a JVM appears or goes away. registerTranslator wraps each new JVM in a JVMTracker,
 * makes it a scheduler key and queues a NewJVMCommand per callback. deregisterTranslator queues a
 * DeadJVMCommand per callback before dropping and shutting down the tracker. A callback registered
 * later is told about every JVM already known by direct calls. Both lists are locked in the order
 * jvmTrackers then callbacks, so a JVM arriving while a callback registers is reported to it
 * exactly once.
 */
package com.ibm.jtc.cortex.dispatcher;

import com.ibm.jtc.cortex.api.JVMCallback;
import com.ibm.jtc.cortex.api.JavaMonitor;
import com.ibm.jtc.cortex.internalapi.DispatcherService;
import com.ibm.jtc.cortex.internalapi.JVMHook;
import com.ibm.jtc.cortex.internalapi.MachineInfo;
import com.ibm.jtc.cortex.internalapi.Translator;
import com.ibm.jtc.cortex.logger.FFDCCallback;
import com.ibm.jtc.cortex.logger.FFDCRegister;
import com.ibm.jtc.cortex.logger.LoggerTracker;
import com.ibm.jtc.cortex.util.Command;
import com.ibm.jtc.cortex.util.CommandScheduler;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.Vector;

public class JavaMonitorImpl implements JavaMonitor, DispatcherService, FFDCCallback {
    
    /**
     * Holds JVMCallback listeners and is guarded by its own monitor; jvmTrackers holds one
     * JVMTracker per registered translator. Where both are locked, jvmTrackers is taken first.
     */
    private Vector callbacks = new Vector();
    private Vector jvmTrackers = new Vector();
    /**
     * Runs the queued notification commands on worker threads; each JVMTracker is also registered
     * with it as a key, and commands are submitted against that key.
     */
    private CommandScheduler scheduler;
   
    
    protected LoggerTracker logger;

    private static final String className = "JavaMonitorImpl"; 
    
    public JavaMonitorImpl(LoggerTracker logService) {
        callbacks = new Vector();
        jvmTrackers = new Vector();
        logger = logService;
        // Thread count and queue depth come from system properties, defaulting to 4 and 1001;
        // Integer.getInteger uses the default when the property is absent or not an integer.
        int crThreads = Integer.getInteger("com.ibm.jtc.cortex.dispatcher.crthreads", 4).intValue();
        int crQDepth = Integer.getInteger("com.ibm.jtc.cortex.dispatcher.crqdepth", 1001).intValue();
        scheduler = new CommandScheduler(crThreads, crQDepth);
        // Makes performFFDC part of the FFDC dump; shutdown removes this registration.
        FFDCRegister.getInstance().registerCallback(this);
    }
	
	/**
	 * Removes only the first equal entry, and the callback gets no deadJVM for JVMs still tracked.
	 * It just stops receiving notifications queued from now on.
	 */
	public void deregisterJVMCallback(JVMCallback callback) {
        if (logger.shouldLog(3)) {
            logger.log(3, "JavaMonitorImpl.deregisterJVMCallback("+callback+") entry.");
        }
        
        /* no need to check for null callback as Vector.remove can handle nulls */
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
        if (logger.shouldLog(3)) {
            logger.log(3, "JavaMonitorImpl.deregisterJVMCallback("+callback+"( exit.");
        }
    }
	
	/**
	 * The iterator walks a snapshot, so JVMs registered or removed during iteration don't affect
	 * it and no lock is held while the caller iterates.
	 */
	public java.util.Iterator getJVMs() {
        if (logger.shouldLog(3)) {
            logger.log(3, "JavaMonitorImpl.getJVMs(): Entry.");
        }
        /* clone the vector inside synch block in case a JVM comes or goes while caller performs
         * iteration.
         */
        Iterator iterator;
        synchronized (jvmTrackers) {
            iterator = ((Vector)jvmTrackers.clone()).iterator();
            if (logger.shouldLog(3)) {
                logger.log(3, "JavaMonitorImpl.getJVMs(): Exit.");
            }
        }
        return iterator;
    }
	
	/**
	 * A null callback is logged at level 2 and ignored. Otherwise, holding both locks means no
	 * translator can register between adding the callback and walking the trackers, so the
	 * callback sees each JVM either here or through a queued command, not both.
	 */
	public void registerJVMCallback(JVMCallback callback) {
        if (callback == null) {
            logger.log(2, new StringBuffer().append("JavaMonitorImpl.registerJVMCallback(").append(callback).append(")").toString()); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        if (logger.shouldLog(3)) {
            logger.log(3, "JavaMonitorImpl.registerJVMCallback("+callback+"): Entry.");
        }
        
        synchronized (jvmTrackers) {
            synchronized (callbacks) {
                // Tell the new callback about every JVM already known
                assert !callbacks.contains(callback);
                callbacks.add(callback);
                Iterator iterator = jvmTrackers.iterator();
                while (iterator.hasNext()) {
                    JVMTracker jvmTracker = (JVMTracker)iterator.next();
                    try {
                        // Called directly on the caller's thread with both locks held, unlike the
                        // queued commands. A failure is logged and the loop moves on to the next
                        // tracker.
                        callback.newJVM(jvmTracker);
                    } catch (Throwable e) {
                        logger.log(1, "JavaMonitorImpl.registerJVMCallback: error thrown calling JVMCallback.newJVM()", e); //$NON-NLS-1$
                    }
                }
            }
        }
        if (logger.shouldLog(3)) {
            logger.log(3, "JavaMonitorImpl.registerJVMCallback(): Exit.");
        }
    }
	
	/**
	 * The tracker is made a scheduler key before any command is submitted against it. Callbacks
	 * learn of the new JVM later, on scheduler threads, and the returned tracker is the hook the
	 * caller must pass to deregisterTranslator.
	 */
	public JVMHook registerTranslator(MachineInfo jvmInfo, Translator translator) {
        JVMTracker jvmHook = new JVMTracker(logger, scheduler, jvmInfo, translator);
        scheduler.scheduleKey(jvmHook);
        if (logger.shouldLog(3)) {
            logger.log(3, "JavaMonitorImpl.registerTranslator("+jvmInfo+","+translator+"): Entry");
        }
        
        synchronized (jvmTrackers) {
            synchronized (callbacks) {
                // Queue a newJVM notification for every registered callback
                assert !jvmTrackers.contains(jvmHook);
            
                jvmTrackers.add(jvmHook);
        
                Iterator iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    JVMCallback callback = (JVMCallback)iterator.next();
                    NewJVMCommand command = new NewJVMCommand(callback, jvmHook);
                    scheduler.submitCommandForce(command, jvmHook);
                };
            }
        }
        if (logger.shouldLog(3)) {
            logger.log(3, "JavaMonitorImpl.registerTranslator(): Exit, returning "+jvmHook);
        }
        return jvmHook;
    }
	
	/**
	 * Expects a hook returned by registerTranslator, since it is cast to JVMTracker. The deadJVM
	 * commands are submitted before the tracker is removed and shut down. The scheduler key is
	 * released only after the locks are dropped and all commands for this JVM are queued.
	 */
	public void deregisterTranslator(JVMHook jvmHook) {		
        if (logger.shouldLog(3)) {
            logger.log(3, "JavaMonitorImpl.deregisterTranslator("+jvmHook+") entry."); //$NON-NLS-1$ //$NON-NLS-2$
        }

        synchronized (jvmTrackers) {
            synchronized (callbacks) {
                assert jvmTrackers.contains(jvmHook);
            
                // Queue a deadJVM notification for every registered callback
                Iterator iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    JVMCallback callback = (JVMCallback)iterator.next();
                    DeadJVMCommand command = new DeadJVMCommand(callback, (JVMTracker)jvmHook);
                    scheduler.submitCommandForce(command, jvmHook);
                };
                jvmTrackers.remove(jvmHook);
                ((JVMTracker)jvmHook).shutdown();
            }
        }
        scheduler.descheduleKey(jvmHook);
        if (logger.shouldLog(3)) {
            logger.log(3, "JavaMonitorImpl.deregisterTranslator() exit."); //$NON-NLS-1$
        }
    }
	
	/**
	 * Trackers are shut down first and then the scheduler; the trackers stay in the list and no
	 * deadJVM notifications are sent.
	 */
	public void shutdown() {
        if (logger.shouldLog(3)) {
            logger.log(3, "JavaMonitorImpl.shutdown(): Entry."); //$NON-NLS-1$
        }

        // first shutdown all our jvmTrackers    
        synchronized (jvmTrackers) {
            Iterator iterator = jvmTrackers.iterator();
            while (iterator.hasNext()) {
                JVMTracker tracker = (JVMTracker)iterator.next();
                tracker.shutdown();
            }
        }
        scheduler.shutdown();
        FFDCRegister.getInstance().deregisterCallback(this);
        if (logger.shouldLog(3)) {
            logger.log(3, "JavaMonitorImpl.shutdown(): Exit."); //$NON-NLS-1$
        }
    }
    
    /**
     * @see com.ibm.jtc.cortex.logger.FFDCCallback#performFFDC(java.io.PrintStream)
     */
    public void performFFDC(PrintStream out) {
        out.println();
        out.println("Dispatcher FFDC"); //$NON-NLS-1$

        out.println("---------------"); //$NON-NLS-1$

        out.println();
        out.println("Registered JVMs"); //$NON-NLS-1$
        out.println("---------------"); //$NON-NLS-1$

        out.println();
        
        // The lock keeps the list from changing while each tracker's toString is written to the
        // dump.
        synchronized (jvmTrackers) {
            Iterator iter = jvmTrackers.iterator();
            while(iter.hasNext()) {
                JVMTracker tracker = (JVMTracker)iter.next();
                out.println(tracker.toString());
            }
        }
        
        out.println();
        out.println("End of Dispatcher FFDC"); //$NON-NLS-1$

        out.println();        
    }
	
	/**
	 * An inner class so execute can use the outer logger. Catching Throwable turns a failing
	 * callback into a level 1 log entry rather than letting it escape execute.
	 */
	class NewJVMCommand implements Command {
	    private JVMCallback callback;
        private JVMTracker jvmTracker;
	    
		private static final String className = "JavaMonitorImpl.NewJVMCommand"; 
		
	    public NewJVMCommand(JVMCallback callback, JVMTracker jvmTracker) {
	        this.callback = callback;
	        this.jvmTracker = jvmTracker;
	    }
	    
	    public void execute() {		    	
	        try {
	            callback.newJVM(jvmTracker);
	        } catch (Throwable e) {
	            logger.log(1, "JavaMonitorImpl.NewJVMCommand.execute: error thrown calling ((JVMCallback)"+callback+").newJVM()", e); //$NON-NLS-1$ //$NON-NLS-2$
	        }
	    }
	}

	/**
	 * Mirrors NewJVMCommand for departures; it holds the tracker even after deregisterTranslator
	 * has shut it down and removed it.
	 */
	class DeadJVMCommand implements Command {
	    private JVMCallback callback;
        private JVMTracker jvmTracker;
	    
		private static final String className = "JavaMonitorImpl.DeadJVMCommand"; 
		
	    public DeadJVMCommand(JVMCallback callback, JVMTracker jvmTracker) {
	        this.callback = callback;
	        this.jvmTracker = jvmTracker;
	    }
	    
	    public void execute() {		    	
	        try {
	            callback.deadJVM(jvmTracker);
	        } catch (Throwable e) {
	            logger.log(1, "JavaMonitorImpl.DeadJVMCommand.execute(): error thrown calling ((JVMCallback)"+callback+").deadJVM()", e); //$NON-NLS-1$ //$NON-NLS-2$
	        }
	    }
	}
	
	
}
