package com.ibm.jtc.cortex.util;

import com.ibm.jtc.cortex.logger.LoggerTracker;

/**
* Executes commands implementing the interface <code>Command</code>
* in order of submission.
*
* It extends Thread this allows a single thread to run all
* command of this thread.
*
* @ibm-part
*/
public class CommandRunner extends Thread {
	/**
	* Queue of commands to execute
	*/
	private Queue commandQueue;
	/**
	* Flag used to indicate whether the command runner
	* is shutting down.
	*/
	private RunningFlag runningFlag = new RunningFlag(true);
	/**
	* Logger tracker for the bundle level logger
	*/	
	protected static LoggerTracker logger  = UtilsActivator.getBundleLoggerTracker();
	
	/** 
	 * Creates a CommandRunner thread. Constructor doesn't actually
	 * start the new thread. This is a thread that will execute all the commands
	 * in a single thread.  This class implements a submit command and queue method
	 * for submitting commands to the queue and then executing these commands.  
	 * 
	 * @param name the name of the thread
	 * @param queueLength the number of elements in the queue
	 */
	public CommandRunner(String name, int queueLength) {
		// Names the thread only. The thread is not started here, so commands stay queued until
		// start() is called.
		super(name);
		
		// create a new queue with the specified queue length
		commandQueue = new Queue(queueLength);
	}
	
	/**
	 * Queues a command to be executed. Performs a blocking put,
	 * so the caller waits while the queue is full.
	 * 
	 * @param command the command implementation to execute
	 * @return true if successful
	 */
	public boolean submitCommand(Command command) {
		
		boolean success = false;
		if ( logger.shouldLog(4) )
			logger.log(4, "CommandRunner.submitCommand: submitting "+command+".");
		
		try {
			// Once purge has cleared the flag, no more commands are accepted and the method
			// returns false.
			if ( running() ) {
				commandQueue.put(command);
				success = true;
			}
		} catch (InterruptedException e) {
			// An interrupted put leaves the command unqueued, so the caller sees false.
			success = false;
			logger.log(1, "CommandRunner.submitCommand("+command+") interrupted.",e);
		}
		return success;
		
	}
	
	/**
	 * Queues a command to be executed. Non-blocking, will not queue
	 * the command if the queue is full.
	 * 
	 * @param command the command implementation to execute
	 * @return true if successful
	 */
	public boolean submitCommandNonBlocking(Command command) {
		boolean success = false;
		if ( logger.shouldLog(4) )
			logger.log(4, "CommandRunner.submitCommandNonBlocking: submitting "+command+".");
		try {
			if ( running() ) {
				// putNonBlocking returns false when the queue is full. That result is passed
				// straight back to the caller.
				success = commandQueue.putNonBlocking(command);
			}
		} catch (InterruptedException e) {
			success = false;
			logger.log(1, "CommandRunner.submitCommandNonBlocking("+command+") interrupted.",e);
		}
		return success;
	}
	
	/**
	 * Queues a command to be executed, can cause the Queue entry limit to be exceeded.
	 * Does not block when the queue is full.
	 * 
	 * @param command the command implementation to execute
	 * @return true if successful
	 */
	public boolean submitCommandForce(Command command) {
		boolean success = false;
		if ( logger.shouldLog(4) )
			logger.log(4, "CommandRunner.submitCommand: submitting "+command+".");
		
		try {
			if ( running() ) {
				// putForce never waits on the full flag, so this returns true whenever the runner
				// is still running.
				commandQueue.putForce(command);
				success = true;
			}
		} catch (InterruptedException e) {
			success = false;
			logger.log(1, "CommandRunner.submitCommand("+command+") interrupted.",e);
		}
		return success;
	}
	
	/**
	 * Method to execute commands for this command runner.
	 * @see java.lang.Runnable#run()
	 */
	public void run() {                                                        
          // loop the commands in the command queue
          try {                                                                      
            // Runs while the runner is active or the queue still holds entries, so commands queued
            // before purge are still executed after the flag is cleared.
            while ( running() || commandQueue.size() > 0 ) {    
              // Blocks while the queue is empty. The null that purge queues releases this wait.
              Command nextCommand = (Command)commandQueue.pull();                      
              
              if ( logger.shouldLog(4) ) 
                logger.log(4, "CommandRunner.run() running command "+nextCommand+".");
              
              // Null entries are wake-ups from purge, not commands, so they are skipped.
              if ( nextCommand != null ) {
                nextCommand.execute();
              }
            }
          } catch( InterruptedException ie ) { 
                    // make the purge method wakeup and finish
          }                                                                          
                                                                                               
		// Reached once the queue is drained after stopping, or after an interrupt during pull.
		logger.log(3, "CommandRunner.run() exiting.");
                                                                                               
          // notify anything waiting for me to quit (e.g. the purge method caller).      
          synchronized( this ) { notifyAll(); }          
                                                                    
	}
	
	/**
	 * Indicates whether we are to continue running
	 * @return a boolean indicating if we should continue running
	 */
	public boolean running() {
		return runningFlag.running();
	}
	
	/**
	 * Class to handle setting and checking the running variable
	 */
	private class RunningFlag {
		/**
		 * The field is volatile and also accessed under the flag's own lock.
		 */
		private volatile boolean running;
		/**
		* Constructor specifying initial value
		* @param value
		*/
		public RunningFlag( boolean value ){
			running = value;
		}
		
		public synchronized boolean running(){
			return running;
		}

		public synchronized void stopRunning(){
			running = false;
		}
	}	
	
	/** 
	 * Purges the thread by setting the running flag to false,
	 * queuing a null entry to wake the thread if it is waiting on the queue,
	 * and then waiting up to one second for the thread to finish.
	 *
	 */
	public synchronized void purge() {
		if ( logger.shouldLog(4) )
			logger.log(4, "CommandRunner.purge: Entry.");
                                                                                
		// publish quit request to other threads
		runningFlag.stopRunning();
                                                                                
		// This put blocks if the queue is full, and purge holds this object's lock while it waits.
		// wait(1000) then releases the lock so the run thread can enter its notifyAll block. If
		// the caller is interrupted during that wait, the runner thread is interrupted instead.
		try {
                  // put a noop into the queue if necessary, to wakeup the
                  // CommandRunner thread queue pull in case it's waiting for
                  // a command
                  commandQueue.put(null);
                } catch (InterruptedException e1) {}
		
		// they'll either notify me, or I'll sleep for 1 second.
		// if they can't finish this thread could be blocked on some function.
                                                                                
		try { wait(1000); } catch( InterruptedException e ) { this.interrupt(); }
                                                                                
		// Returns after the notify or after one second, whether or not the runner thread has
		// finished.
		if ( logger.shouldLog(4) )
			logger.log(4, "CommandRunner.purge: Exit.");
		
	}
	
}
