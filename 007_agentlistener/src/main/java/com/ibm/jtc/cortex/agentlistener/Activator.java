package com.ibm.jtc.cortex.agentlistener;

import com.ibm.jtc.cortex.logger.LoggerTracker;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The Activator is used to start the AgentListener, which accepts agent
 * connections and launches corresponding Translators.
 */
public class Activator implements BundleActivator
{
    private AgentListener theListener;
    private LoggerTracker logger;

    /**
     * When this bundle is started, this method needs to initialize the
     * AgentListener.
     *
     * @param context The context for the bundle in which the agent listener
     * 		was started. 
     */
    public void start(BundleContext context) throws Exception {
        // The logger is created first because the AgentListener constructor takes it and logs from
        // start() onwards.
        logger = new LoggerTracker(context, System.out);

        // Start up the AgentListener.
        theListener = new AgentListener(logger, context);
        theListener.start();
        
        // Log our build id so we know what version etc is running.
        String buildId = (String)context.getBundle().getHeaders().get("build-identifier");
        // The build id is logged at level 3, the same level the listener uses for its own start
        // and stop messages.
        logger.log(3, buildId);
        
        return;
    } // start()

    /**
     * When this bundle is stopped, shutdown the AgentListener.
     *
     * @param context The context for the bundle in which the agent listener
     * 		was started.  We ignore this on the stop.
     */
    public void stop(BundleContext context) throws Exception
    {
        theListener.stop();
        // Closed only after the listener has stopped, because AgentListener.stop() still logs
        // through it.
        logger.close();
        return;
    } // stop()
} // Activator
