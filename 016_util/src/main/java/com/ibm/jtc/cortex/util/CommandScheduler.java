package com.ibm.jtc.cortex.util;

import com.ibm.jtc.cortex.logger.LoggerTracker;

import java.util.HashMap;

/**
 * Schedules commands to be run by command runners. Activates a number
 * of command runners. Schedules keys to specific command runners
 * as they are added, and removes them when they are descheduled.
 * 
 * Submit commands using submit commands. These methods will route the command to the
 * command runner running the specific key. No need to worry about multi threading
 * with command runners...
 * 
 */
public class CommandScheduler {
	static private String className = "CommandScheduler";
	
  /**
   * Array of CommandRunner
   */
	CommandRunner[] commandRunners;
	
  /**
   * Keeps a count of the number of keys scheduled to each command runner.
   */
  int[] commandRunnerKeyCount;
	
  /**
   * The logger tracker
   */
	static LoggerTracker logger              = UtilsActivator.getBundleLoggerTracker();
	
  /**
   * Maps a key to the index of the command runner it is scheduled to.
   */
	HashMap keyCommandRunnerMapping;
  
  /**
   * CommandScheduler
   * @param threads number of command runners to start
   * @param queueDepth queue depth of each command runner
   */
  public CommandScheduler (int threads, int queueDepth){
		// inputs are sane, otherwise fix them and set defaults...
		if ( threads < 1 ) {
			// At least one runner is always created, so the arrays are never empty.
			logger.log(1,className+".CommandScheduler(): "+threads+" CommandRunners requested. Changing this to 1.");
			threads = 1;
		}
		
		if ( queueDepth < 4 ) {
			// Depths below 4 are raised to 4. For example, a requested depth of 0 gives each
			// runner a queue of 4.
			logger.log(1,className+".CommandScheduler(): "+queueDepth+" queue depth requested. Changing this to 4.");
			queueDepth = 4;
		}
		
		// these are sane values, create empty arrays to store CRs and their
		// CR Subscription counts in.
		commandRunners = new CommandRunner[threads];
    
    // Indexed in parallel with commandRunners: entry n counts the keys mapped to runner n.
    commandRunnerKeyCount = new int[threads];
		
		logger.log(3,className+".CommandScheduler(): Creating CommandScheduler "+threads+" CommandRunners, "+queueDepth+" Queue depth.");
		for (int n = 0; n < threads; n++) {
			// Threads are named "Dispatcher CR-0", "Dispatcher CR-1" and so on, and start running
			// at construction.
			commandRunners[n] = new CommandRunner("Dispatcher CR-"+n, queueDepth);
			commandRunners[n].start();
      commandRunnerKeyCount[n] = 0;
		}
    keyCommandRunnerMapping = new HashMap(threads);
  }
    
  /**
   * Schedules a key to the command runner with the fewest keys until it is
   * descheduled.
   * @param key Object to schedule
   * @ibm-api
   */
  public synchronized void scheduleKey(Object key) {
    
    // Chooses the runner with the fewest keys. The strict comparison sends ties to the lowest
    // index. For example, counts {2,1,1} choose runner 1.
    int minCount = Integer.MAX_VALUE;
    int minCRNum = 0;
    for (int cnt=0; cnt<commandRunners.length; cnt++) {
      if ( commandRunnerKeyCount[cnt] < minCount ) {
        // this is the new minimum command runner...
        minCount = commandRunnerKeyCount[cnt];
        minCRNum = cnt;
      }
    }
    if ( logger.shouldLog(4) )
        logger.log(4,className+".scheduleKey("+key+"): mapping to "+minCRNum);
    // add the count, and store the mapping
    commandRunnerKeyCount[minCRNum] = commandRunnerKeyCount[minCRNum] + 1;
    // Scheduling a key that is already mapped replaces its index, but the count of the runner it
    // was mapped to before is left as it was.
    keyCommandRunnerMapping.put(key, new Integer(minCRNum));
  }
  
  /**
   * Deschedules a key. Decrements the count of keys on its command runner.
   * @param key Object to deschedule
   * @throws IllegalArgumentException key not found in map...
   * @ibm-api
   */
  public synchronized void descheduleKey(Object key) throws IllegalArgumentException{
    // Removes the key and looks it up in one step. An unknown key throws before any count changes.
    Integer crnum = (Integer)keyCommandRunnerMapping.remove(key);
    if ( crnum == null ) {
      // throw an IllegalArgumentException: element not found
      throw new IllegalArgumentException();
    }
    
    // find the command runner they've mapped to
    commandRunnerKeyCount[crnum.intValue()] = commandRunnerKeyCount[crnum.intValue()] - 1;
            
    if ( logger.shouldLog(4) )
       logger.log(4,className+".descheduleKey("+key+"):"+"CR-"+crnum.intValue()+", count = "+ commandRunnerKeyCount[crnum.intValue()]);
  }    
  /**
   * Submits a command for running.
   * @param key Object to submit command for.
   * @return false if the command was not queued, as when the runner's queue is full
   * @throws IllegalArgumentException key not found in map...
   * @ibm-api
   */
  public boolean submitCommandNonBlocking(Command command, Object key) throws IllegalArgumentException {
    Integer crnum;
    // The lock is held only for the lookup, so a blocking submit does not hold the scheduler lock
    // while the runner's queue is full.
    synchronized( this ) {
      crnum = (Integer)keyCommandRunnerMapping.get(key);
    }
    if ( crnum == null ) {
      // throw an IllegalArgumentException: element not found
      throw new IllegalArgumentException();
    }
    
    // Every command for a given key goes to the same runner, so commands for one key run in
    // submission order.
    CommandRunner cr = commandRunners[crnum.intValue()];
    if ( logger.shouldLog(4) )
       logger.log(4,className+".submitCommandNonBlocking("+command+", "+key+"):"+" submitting command to "+crnum.toString());
    return cr.submitCommandNonBlocking(command);
    
  }
  
  /**
   * Submits a command for running.
   * @param key Object to submit command for.
   * @throws IllegalArgumentException key not found in map...
   * @ibm-api
   */
  public void submitCommand(Command command, Object key) throws IllegalArgumentException {
    Integer crnum;
    synchronized( this ) {
      crnum = (Integer)keyCommandRunnerMapping.get(key);
    }
    if ( crnum == null ) {
      // throw an IllegalArgumentException: element not found
      throw new IllegalArgumentException();
    }
    
    CommandRunner cr = commandRunners[crnum.intValue()];
    if ( logger.shouldLog(4) )
       logger.log(4,className+".submitCommand("+command+", "+key+"):"+" submitting command to "+crnum.toString());
    // Blocks the caller while this runner's queue is full.
    cr.submitCommand(command);
    
  }
  
  /**
   * Submits a command for running.
   * @param key Object to submit command for.
   * @throws IllegalArgumentException key not found in map...
   * @ibm-api
   */
  public void submitCommandForce(Command command, Object key) throws IllegalArgumentException {
    Integer crnum;
    synchronized( this ) {
      crnum = (Integer)keyCommandRunnerMapping.get(key);
    }
    if ( crnum == null ) {
      // throw an IllegalArgumentException: element not found
      throw new IllegalArgumentException();
    }
    
    CommandRunner cr = commandRunners[crnum.intValue()];
    if ( logger.shouldLog(4) )
       logger.log(4,className+".submitCommandForce("+command+", "+key+"):"+" submitting command to "+crnum.toString());
    cr.submitCommandForce(command);
    
  }
  
  /**
   * Shuts down all the CommandRunner threads of this CommandScheduler.
   */
  public synchronized void shutdown () {
    for (int cnt=0; cnt<commandRunners.length; cnt++) {
      // Each purge waits up to one second, so shutting down n runners can take up to about n
      // seconds.
      commandRunners[cnt].purge();
      commandRunners[cnt] = null;
      if ( logger.shouldLog(4) )
        logger.log(3,className+".shutdown(): Purged CR-"+cnt);
    }
  }
}
