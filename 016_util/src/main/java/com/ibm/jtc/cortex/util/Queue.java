package com.ibm.jtc.cortex.util;

import com.ibm.jtc.cortex.logger.LoggerTracker;

import java.util.LinkedList;
import java.util.List;

/**
 * Bounded FIFO queue. Consumers wait on the list's monitor while it is empty, and producers wait
 * on isFull while it is full.
 */
public class Queue {
	
	private int length;
	private List list;
  private static LoggerTracker logger = UtilsActivator.getBundleLoggerTracker();
	
  public class Flag {
  	public boolean flag;
    
    public Flag(boolean init) {
      flag = init;
    }
  }
  
	/**
	 * Serves as the monitor that blocked producers wait on. pull clears the flag and notifies all
	 * waiters.
	 */
	private Flag isFull = new Flag(false);
  
	public Queue(int length) { 
		this.length = length;		
		list = new LinkedList();
	}
	
	public void put(Object obj) throws InterruptedException {
		// Retries because another producer may fill the queue between leaving the isFull wait and
		// taking the list lock.
		while (true) {
			synchronized (isFull) {
				while (isFull.flag) {
          if ( logger.shouldLog(2) )
            logger.log(2, "Queue.put() queue full ("+list.size()+"/"+length+"), waiting.. "+length);
					isFull.wait();
				}
            }
            // The isFull lock is released before the list lock is taken. pull nests them only as
            // list then isFull, so the two never deadlock.
            synchronized (list) {
            	if (list.size() 
                        < length) {
                          if ( logger.shouldLog(4) )
                            logger.log(4, "Queue.put("+obj+") list.add("+obj+")");
                          list.add(obj);
            					if (list.size() 
                                            >= length)
                              isFull.flag = true;
            				    // Notifies only when the size goes from 0 to 1, because a consumer
            				    // waits only on an empty list.
            				    if (list.size() == 1)
            						  list.notify();
            				    return;
            	}
            }
		}
	}

        public boolean putNonBlocking(Object obj) throws InterruptedException {
            synchronized (list) {
            	if (list.size() 
                        < length) {
                          if ( logger.shouldLog(4) )
                            logger.log(4, "Queue.putNonBlocking("+obj+") list.add("+obj+")");
                          list.add(obj);
            					if (list.size() 
                                            >= length)
                              isFull.flag = true;
            				    if (list.size() == 1)
            						  list.notify();
            				    return true;
            	}
            }
            // The size is read without the lock and used only in the log message.
            if ( logger.shouldLog(2) )
              logger.log(2, "Queue.putNonBlocking(): WARNING - queue full ("+list.size()+"/"+length+") returning. Didn't queue "+obj);
            // didn't queue the command!!
            return false;
	}

  /**
   * Queue the object regardless of queue size.
   * @param obj
   * @throws InterruptedException
   */
  public void putForce(Object obj) throws InterruptedException {
    if ( list.size() >= length 
        && logger.shouldLog(2) )
      logger.log(2, "Queue.putForce(): WARNING - queue full. Queuing anyway, size= "+list.size()+"/"+length);
    
    if ( logger.shouldLog(4) )
      logger.log(4, "Queue.putForce("+obj+") list.add("+obj+")");
    
    synchronized (list) {
      // The size may exceed length here. For example, with length 4, a fifth entry can be added
      // this way.
      list.add(obj);
      if (list.size() >= length)
        isFull.flag = true;
        if (list.size() == 1)
          list.notify();
        return;
    }
  }
        
	/**
	 * pull will block while the queue is empty
	 */
		public Object pull() throws InterruptedException {
			Object obj = null;
			synchronized(list) {
				// The while loop re-checks after every wake-up, so pull returns only with an
				// element.
				while (list.size() 
                                == 0){
                                  if ( logger.shouldLog(4) )
                                    logger.log(4, "Queue.pull() queue empty. Waiting...");
                                  list.wait();
				}
				obj = list.remove(0);
				// After forced puts the flag stays set until the size drops below length. For
				// example, with length 4 and 6 entries, it clears only when 3 remain.
				if (list.size() 
                                < length && isFull.flag) {
					synchronized(isFull) {
						isFull.flag = false;
						isFull.notifyAll();
					}
				}
			}
			if ( logger.shouldLog(4) )
				logger.log(4, "Queue.pull() return: "+obj);
			return obj;
		}
		
		/**
		 * pull will wait up to 'timeout' milliseconds if the queue is empty
		 * @param timeout the timeout in milliseconds, 0 waits forever
		 * @return the pulled object, or null if the queue is still empty
		 */
		public Object pull(int timeout) throws InterruptedException {
			Object obj = null;
			synchronized(list) {
				if ( logger.shouldLog(4) )
					logger.log(4, "Queue.pull("+timeout+") queue empty. Waiting...");
				
				// pull the object from the list.. 
				if ( list.size() 
                                         == 0 )
                                  list.wait(timeout);
				// Waits only once. If the wait times out or another consumer took the element,
				// null is returned, the same value as a queued null entry.
				if ( list.size() > 0 ){
					obj = list.remove(0);
					if (list.size() < length && isFull.flag) {
						synchronized(isFull) {
							isFull.flag = false;
							isFull.notifyAll();
						}
					}
				}
			}
			
			if ( logger.shouldLog(4) )
				logger.log(4, "Queue.pull("+timeout+") return: "+obj);
			return obj;
		}
		
		/**
		 * Return the size of the Queue
		 * @return the number of queued objects
		 */
		public int size() {
			// Read without the list lock, so the value can be stale under concurrent puts or
			// pulls.
			return list.size();
		}
}
