package com.ibm.tivoli.universalagent;

import com.ibm.jtc.cortex.api.AppInfo;
import com.ibm.jtc.cortex.api.GCStats;
import com.ibm.jtc.cortex.api.GCStatsCallback;
import com.ibm.jtc.cortex.api.Heapdump;
import com.ibm.jtc.cortex.api.HeapdumpCallback;
import com.ibm.jtc.cortex.api.JVM;
import com.ibm.jtc.cortex.api.JVMCallback;
import com.ibm.jtc.cortex.api.JVMDeadException;
import com.ibm.jtc.cortex.api.JVMInfo;
import com.ibm.jtc.cortex.api.JavaMonitor;
import com.ibm.jtc.cortex.api.ZOSJVMInfo;
import com.ibm.jtc.cortex.api.command.CommandRegistry;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

/**
 * This is the main bundle of the UAJvmAggregator Plugin.
 * It contains the entry points for when the bundle is started or stopped.
 */

public class UAJvmAggregatorPlugin implements BundleActivator, JVMCallback, GCStatsCallback, HeapdumpCallback {

	/**
	 * Service references are held for the life of the bundle. The objects obtained from them are
	 * the ones used later.
	 */
	private ServiceReference logServiceRef;

	private ServiceReference cortexAPIServiceRef;

	private ServiceReference commandRegistryAPIServiceRef;

	private LogService logger;

	private JavaMonitor javaMonitor;

	private CommandRegistry commandRegistry;

    private MessageQueue messageQueue;

    /**
     * Zero, the value when the property is absent or unparsable, means createMessage never
     * requests a heapdump.
     */
    private int heapdumpThreshold = 0;

/**
 * Called when the plugin is first started.
 * The logger object is created first so that the plugin can write messages as
 * early as possible in the start-up process. We then get the two service
 * references and associated service objects. The javaMonitor object is what
 * we register to receive JVM events on.
 *
 * Once the service objects have been obtained we then create instances of the
 * SocketWriter and MessageQueue classes. The SocketWriter class handles
 * writing the information out to the server whilst the MessageQueue object
 * buffers messages that have not yet been written.
 *
 * A Connect message is placed into the queue once the necessary inits have been
 * done and the plugin is then registered as wanting to receive JVM events.
 *
 * @param context A reference to the bundleContext, needed for obtaining service references.
 *
 * @exception Exception declared by BundleActivator; failures during start-up are logged rather than thrown.
 */
public void start(BundleContext context) throws Exception {

		// Any failure during start-up is logged and the stack trace printed.

        try {

			// Created before anything else so putLogger writes through it instead of falling back
			// to System.err.
			this.logger = new LoggerTracker(context, System.out);

            // Looked up by class name. The result is null when no such service is registered.
            cortexAPIServiceRef = context.getServiceReference("com.ibm.jtc.cortex.api.JavaMonitor");

    // Get the JavaMonitor API object.

            if (cortexAPIServiceRef != null)
           		this.javaMonitor = (JavaMonitor) context.getService(cortexAPIServiceRef);
            else
        		System.err.println("UAJvmAggregatorPlugin: javaMonitor object null");

    // Get the CommandRegistry API object for handling commands.

    	     this.commandRegistryAPIServiceRef = context.getServiceReference("com.ibm.jtc.cortex.api.command.CommandRegistry");

           	 // Without a registry, start carries on and simply registers no commands.
           	 if (commandRegistryAPIServiceRef != null)
                this.commandRegistry = (CommandRegistry) context.getService(commandRegistryAPIServiceRef);
            else
           		putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Could not locate CommandRegistry");

             putLogger(LogService.LOG_INFO, "UAJvmAggregatorPlugin: Start request received");

			 SocketWriter socketWriter = new SocketWriter(logger);

             // Every message, including Connect, Disconnect and event messages, goes through this
             // one queue.
             messageQueue = new MessageQueue(socketWriter,logger);

     // Register the command handlers if a registry was found.
             if (commandRegistry != null)
		         UAJvmAggregatorCommandHandler.registerCommands(logger, commandRegistry,messageQueue);

     // Now write a Connect message
             messageQueue.add(UAJvmMessage.connectMessage);

     // Get the retry count from the arguments.
             String rc = System.getProperty("com.ibm.tivoli.universalagent.UAJvmAggregator.RetryCount");

             // Absent property gives the default. A present but bad value gets the same default
             // through the catch below.
             if (rc == null)
             {
              // Set a default of 20.
                 messageQueue.setRetryCount(20);
                 putLogger(LogService.LOG_INFO, "UAJvmAggregatorPlugin: RetryCount not supplied - defaulting to 20");
             }
             else
             {
              // The property contains something. Check it is numeric.
                   try
                   {
                   	  // Integer.parseInt rejects empty, non-numeric or out-of-int-range text,
                   	  // which the catch turns into 20. Zero and negative values pass through
                   	  // unchanged.
                   	  messageQueue.setRetryCount(Integer.parseInt(rc));
                   }
                   catch (Exception e)
                   {
                     // force a retry count
                   	  messageQueue.setRetryCount(20);
                 	  putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Error reading RetryCount - defaulting to 20");
                   	  e.printStackTrace();
                   }
             }

     // Get the retry interval from the arguments, in milliseconds.

             String intrvl = System.getProperty("com.ibm.tivoli.universalagent.UAJvmAggregator.RetryInterval");

             if (intrvl == null)
             {
              // Set a default of 5000ms.
                 messageQueue.setRetryInterval(5000);
                 putLogger(LogService.LOG_INFO, "UAJvmAggregatorPlugin: RetryInterval not supplied - defaulting to 5000 milliseconds");
             }
             else
             {
              // The property contains something. Check it is numeric.
                   try
                   {
                   	    // Same parsing rules as RetryCount, with a default of 5000 milliseconds.
                   	    messageQueue.setRetryInterval(Integer.parseInt(intrvl));
                   }
                   catch (Exception e)
                   {
                     // force a retry interval
                   	  messageQueue.setRetryInterval(5000);
                 	  putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Error reading RetryInterval - defaulting to 5000 milliseconds");
                   	  e.printStackTrace();
                   }
             }

             String retrymsg = "UAJvmAggregatorPlugin: Retry interval is : " + messageQueue.getRetryInterval() +
                                      ", retry count is: " + messageQueue.getRetryCount();

             putLogger(LogService.LOG_INFO, retrymsg);

 // Get the target heapdump threshold.

             String threshold = System.getProperty("com.ibm.tivoli.universalagent.UAJvmAggregator.HeapdumpThreshold");

             if (threshold != null)
             {

                // assess the threshold value, if provided.
		       try
		       {
			     // Whatever parses is stored before the range check below. Unparsable text leaves
			     // the field at 0.
			     this.setHeapdumpThreshold(Integer.parseInt(threshold));

			     // Only 1 to 99 is reported as accepted, since createMessage compares a whole
			     // percentage against it.
			     if ((this.getHeapdumpThreshold() > 0) & (this.getHeapdumpThreshold() < 100))
			     {
		            String thmess = "UAJvmAggregatorPlugin: Threshold is :" + this.getHeapdumpThreshold();
		            putLogger(LogService.LOG_INFO, thmess);
			     }
			     else
			     {
		            String thmess = "UAJvmAggregatorPlugin: Invalid threshold parameter supplied :" + this.getHeapdumpThreshold() + " - rejected";
		            putLogger(LogService.LOG_ERROR, thmess);
			     }

		       }
		       catch (Exception e)
		       {
		            String thmess = "UAJvmAggregatorPlugin: Invalid threshold parameter supplied :" + threshold + " - rejected";
		            putLogger(LogService.LOG_ERROR, thmess);
		       }
             }
             else
             {
		         putLogger(LogService.LOG_INFO, "UAJvmAggregatorPlugin: No threshold parameter provided - no heapdumps will be requested");
             }


 // Get the allowed message depth on the queue.
             String messageDepth = System.getProperty("com.ibm.tivoli.universalagent.UAJvmAggregator.MessageDepth");

             if (messageDepth == null)
             {
              // Set a default of 5000.
                 messageQueue.setMessageDepth(5000);
                 putLogger(LogService.LOG_INFO, "UAJvmAggregatorPlugin: MessageDepth not supplied - defaulting to 5000");
             }
             else
             {
              // The property contains something. Check it is numeric.
                   try
                   {
                   	  // Same parsing rules as RetryCount. createMessage drops events once the
                   	  // queue grows past this depth.
                   	  messageQueue.setMessageDepth(Integer.parseInt(messageDepth));
                   }
                   catch (Exception e)
                   {
                     // force a Message Depth
                   	  messageQueue.setMessageDepth(5000);
                 	  putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Error reading MessageDepth - defaulting to 5000");
                   	  e.printStackTrace();
                   }
             }


             String depthmess = "UAJvmAggregatorPlugin: Queue MessageDepth is :" + messageQueue.getMessageDepth();

             putLogger(LogService.LOG_INFO, depthmess);

      // Now register to receive JVM events.
             javaMonitor.registerJVMCallback(this);

		}
		catch (Exception e) {
			// Any exception above lands here, including registration with a JavaMonitor that was
			// never found. start still returns normally, so OSGi treats the bundle as started.
			putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Start request failed - see exception stack trace");
			e.printStackTrace();
		}

        // Read outside the try so the build identifier is logged even when start-up failed.
        String buildId = (String) context.getBundle().getHeaders().get("build-identifier");
		putLogger(LogService.LOG_INFO, buildId);

	}

/**
 * Called when the plugin is stopped.
 * All we do here is write a Disconnect message to the message queue,
 * terminate the message writing thread and deregister from JVM events.
 *
 * @param context a reference to the bundleContext object needed to obtain services.
 * @exception Exception thrown if the bundle fails to stop for some reason.
 */
	
	public void stop(BundleContext context) throws Exception {
 
		// Disconnect is queued before the writer thread is told to stop. JVM callbacks are removed
		// only after that.
		messageQueue.add(UAJvmMessage.disconnectMessage);
		messageQueue.terminateThread();
		if (javaMonitor != null)
			javaMonitor.deregisterJVMCallback(this);
	    putLogger(LogService.LOG_INFO, "UAJvmAggregatorPlugin: Stop request received");
	}

/**
 * Called when a heapdump is generated.
 * Creates a message for it using the current GC stats and puts that message on the queue.
 *
 * @param jvm the JVM instance from which this event originated.
 * @param heapdump a Heapdump class containing information about the heapdump.
 */
	public void newHeapdump(JVM jvm, Heapdump heapdump) {

		 // Only a warning. The event is still turned into a message and queued for a later
		 // connection.
		 if (!messageQueue.isConnected())
		 {
		     // Log that the server is not connected.
             putLogger(LogService.LOG_WARNING,"UAJvmAggregatorPlugin: Request queued - Server not connected");
		 }

         // The heapdump event carries no GC stats, so the JVM's current ones are read.
         GCStats stats = jvm.getGCStats();

         createMessage(jvm, stats, heapdump);

    }

/**
 * Called when new GC statistics are available for a JVM.
 * Creates a message for them and puts that message on the queue.
 *
 * @param jvm the JVM instance from which this event originated.
 * @param stats the GC statistics.
 */
	public void newGCStats(JVM jvm, GCStats stats) {

   		 if (!messageQueue.isConnected())
		 {
		     // Log that the server is not connected.
             putLogger(LogService.LOG_WARNING,"UAJvmAggregatorPlugin: Request queued - Server not connected");
		 }

         // A null dump marks a GC event, the only kind allowed to trigger a heapdump request.
         createMessage(jvm, stats, null);

};

/**
 * This method is called when a new JVM connects.
 * Since we want to receive events from all JVMs, we need to register ourself here
 * so that we get all further callbacks.
 *
 * @param jvm the JVM instance from which this event originated.
 */
	public void newJVM(JVM jvm) {
		   try
		    {
		        // Registration is per JVM. If the JVM dies here, the heapdump callback is not
		        // registered either.
		        jvm.registerGCStatsCallback(this);
		        jvm.registerHeapdumpCallback(this);
		    }
		    catch (JVMDeadException e)
		    {
            putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: JVMDeadException while registering callbacks - see exception stack trace");
 		    e.printStackTrace();
		    }

	}

/**
* Called when a previously connected JVM no longer exists.
* Nothing is done for this event.
*/

	public void deadJVM(JVM jvm) {
		// Callbacks on the dead JVM are not deregistered here.
		return;
	}

    /**
     * Common method for creating messages.
     * For event triggered messages (as opposed to the connect and disconnect messages) the main data items
     * come from the Cortex classes so we provide a common method for creating these. Application data is
     * only populated when the application type is CICS.
     *
     * @param jvm
     * @param stats
     * @param dump
     */
    public void createMessage(JVM jvm, GCStats stats, Heapdump dump) {

        // Uses ">", so a message is still accepted when the queue holds exactly MessageDepth
        // entries. Above that the event is dropped, not deferred.
        if (messageQueue.getQueueSize() > messageQueue.getMessageDepth())
        {
            putLogger(LogService.LOG_ERROR, "UAJvmAggregatorPlugin: Request to create message rejected, the MessageDepth value has been exceeded");
    		 return;
        }

        UAJvmMessage uaM = new UAJvmMessage();

        JVMInfo jvmInfo = jvm.getJVMInfo();

        // z/OS JVMs supply job, SMF and ASID details. Other JVMs get empty strings for these.
        if (jvm.getJVMInfo() instanceof ZOSJVMInfo)
        {
     // This is a z/OS JVM.
            ZOSJVMInfo zosJvmInfo = (ZOSJVMInfo) jvm.getJVMInfo();

            uaM.setSmfId(zosJvmInfo.getSMFID());
            uaM.setHostname(zosJvmInfo.getHostName());
            uaM.setJobName(zosJvmInfo.getJobName());
            uaM.setJobNumber(zosJvmInfo.getJobNumber());
            uaM.setJobStep(zosJvmInfo.getJobStepName());
            uaM.setJvmPid(zosJvmInfo.getPid());
            uaM.setAsid(zosJvmInfo.getASID());
        }
        else
        {
     // This is a non-z/OS JVM.
            uaM.setSmfId("");
            uaM.setHostname(jvmInfo.getHostName());
            uaM.setJobName("");
            uaM.setJobNumber("");
            uaM.setJobStep("");
            // ASID is never set for non-z/OS JVMs, so it stays 0.
            uaM.setJvmPid(jvmInfo.getPid());
        }

        // Bytes become KB by long division and then an int cast. For example, 268435456 bytes
        // gives 262144 KB.
        uaM.setMaxHeapSizeKbytes((int)(stats.getMaxHeapSize() / 1024));
        uaM.setCurrHeapSizeKbytes((int)(stats.getCurHeapSize() / 1024));
        uaM.setHeapUsageBeforeGC((int)(stats.getOldHeapUsage() / 1024));
        uaM.setHeapUsageAfterGC((int)(stats.getNewHeapUsage() / 1024));
        // Computed from the already truncated KB values. For example, 300000 before and 200000
        // after gives 100000.
        uaM.setKBytesFreed(uaM.getHeapUsageBeforeGC() - uaM.getHeapUsageAfterGC());
        uaM.setAfSizeKbytes((int)(stats.getAllocationFailureObjectSize() / 1024));

        uaM.setHeapdumpRequested("N");

     // Does this message want to request a heapdump and is a threshold value in play?

        if ((dump == null) & (this.getHeapdumpThreshold() > 0))
        {
             // For example, 200000 KB used after GC with a 262144 KB maximum gives 76.29,
             // truncated to 76.
             double used = ((double)(uaM.getHeapUsageAfterGC()) / (double)(uaM.getMaxHeapSizeKbytes())) * 100;

             int percent = (int) used;

             // Strictly greater, so usage equal to the threshold requests nothing. With threshold
             // 75, 76 triggers and 75 does not.
             if (percent > this.getHeapdumpThreshold())
             {
                try
                {
                    // Y is set before the request, so it stays Y even if generateHeapdump throws.
                    uaM.setHeapdumpRequested("Y");
                    jvm.generateHeapdump();
                } catch (Exception e)
                {
                    // Failures to request a heapdump are ignored.
     	         }

             }
        }

        uaM.setMarkTime(stats.getMarkTime());
        uaM.setSweepTime(stats.getSweepTime());
        uaM.setCompactTime(stats.getCompactTime());
        uaM.setGcTime(stats.getTimeStamp());

		AppInfo aI = stats.getAppInfo();

        if (aI != null)
        {
            String aT = aI.getApplicationType();

            // Only the exact, case-sensitive string CICS keeps the application type and data.
            if (aT.equals("CICS"))
            {
    		 // Yes, it is valid

                uaM.setApplicationType(aT);
                uaM.setApplicationData(aI.getApplicationInfo());
            }
            else
            {
    		 // No, it is not valid

                uaM.setApplicationType(" ");
                // Placeholder used whenever application data is not kept, whether or not AppInfo
                // was present.
                uaM.setApplicationData(" : : ");
        	}
     	}
	    else
        {
    		// No application information available

            uaM.setApplicationType(" ");
            uaM.setApplicationData(" : : ");
    	}

        if (dump != null )
        {
     // default the dump location to a space if there is no heap dump.
          uaM.setDumpLocation(dump.getHeapdumpLocation());
        }
        else
        {
          // A single space stands for no dump, so the field is never null.
          uaM.setDumpLocation(" ");
        }

        String newmessage = "UAJvmAggregatorPlugin: Created message for process:" + uaM.getJvmPid();
        putLogger(LogService.LOG_DEBUG, newmessage);

        // The depth check at the top is the only point where an event message is rejected.
        messageQueue.add(uaM);
    }

    // Common method to log messages.

    private void putLogger(int logType, String msg) {
		 // Messages logged before the logger exists, or if it was never created, go to System.err.
		 if (this.logger != null) {
		 this.logger.log(logType, msg);
		 } else {
		 System.err.println(msg);
		 }
		}



    /**
     * @return Returns the heapdumpThreshold.
     */
    int getHeapdumpThreshold() {
        return heapdumpThreshold;
    }
    /**
     * @param heapdumpThreshold The heapdumpThreshold to set.
     */
     void setHeapdumpThreshold(int heapdumpThreshold) {
        this.heapdumpThreshold = heapdumpThreshold;
    }
}
