/*
 * Once constructed, a background thread repeatedly walks every registered MethodMetricsWindow,
 * takes the averages each window has gathered since the previous pass, and sends them through the
 * PersistentSocketWriter as colon-separated text lines, one line per method. Each line is a shared
 * prefix built from the JVM identity and the window-wide averages, followed by that method's own
 * figures and a newline. Windows are created and registered through getMethodMetricsWindow,
 * resized together through setWindowSizes, and detached with removeWindow. The windows set is
 * guarded by its own monitor, so a whole summarising pass excludes registration, removal and
 * resizing until it finishes.
 */
package com.ibm.jtc.cortex.uamethodmetricsplugin;

import com.ibm.jtc.cortex.api.JVMInfo;
import com.ibm.jtc.cortex.api.ZOSJVMInfo;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

public class PeriodicSummariser implements Runnable
{
    /**
     * Volatile because setPeriod writes it from another thread while run reads it after each pass
     * to work out the sleep.
     */
    private volatile int period;

    /**
     * Size given to each window created from now on; setWindowSizes keeps it equal to the size of
     * the existing windows.
     */
    private int windowSize;
    
    private LoggerTracker logger;
    private Thread thread;
    private volatile boolean running = true;
    /**
     * Holds MethodMetricsWindow objects, which define no equals, so entries are distinct by
     * identity.
     */
    private HashSet windows = new HashSet();

    private PersistentSocketWriter writer;
    
    private static final char SEPARATOR = ':';
    private static final char EOL = '\n';
	private static final String iso8859_1 = "iso-8859-1";
    
    // Constructor
    public PeriodicSummariser(LoggerTracker logger, 
                              PersistentSocketWriter writer, int period, int windowSize)
    {
        this.logger = logger;
        this.period = period;
        this.writer = writer;
        this.windowSize = windowSize;
        // Start the summariser thread
        thread = new Thread(this, "PeriodicSummariser Thread");
        thread.start();
    }
    
    /**
     * Reused by the summariser thread for every line to avoid a new buffer per message.
     */
    private StringBuffer sb = new StringBuffer();

    public void run()
    {
        logger.log(3, "PeriodicSummariser Thread started.");
        while (running)
        {
            long startTime = System.currentTimeMillis();
            // The lock is held for the whole pass, so windows cannot be added or resized in the
            // middle of an iteration.
            synchronized (windows)
            {
                Iterator iter = windows.iterator();
                while (iter.hasNext())
                {
                    // There's one of these per jvm/tranID/userClass combo
                    MethodMetricsWindow window = (MethodMetricsWindow) iter.next();
                    // get() returns null when nothing was put since the last call, so idle windows
                    // send nothing.
                    MethodMetricsAverage mma = window.get();
                    if(mma != null)
                    {
                        if (logger.shouldLog(4))
                        {
                            logger.log(4, "Getting averages for " + window.toString());
                        }
                        sb.setLength(0);
                        String prefix = metricsPrefixBytes(window, mma);
                        sb.append(prefix);
                        // The prefix length is the point each method line is cut back to, so every
                        // message starts with the same prefix.
                        int prefixLen = sb.length();
                        Iterator entryIter = mma.getMethodEntrys();
                        while(entryIter.hasNext())
                        {
                            // Loop through methods enqueuing each as a separate line
                            MethodMetricsEntryAverage mmea = (MethodMetricsEntryAverage)entryIter.next();
                            sb.setLength(prefixLen);
                            sb.append(metricsAverageEntryToString(mmea));
                            sb.append(EOL);
                            byte[] message;
                            try
                            {
                                // ISO-8859-1 maps each character to one byte; the catch uses the
                                // platform charset.
                                message = sb.toString().getBytes(iso8859_1);
                            }
                            catch(UnsupportedEncodingException uee)
                            {
                                // Default to platform's charset
                                message = sb.toString().getBytes();
                            }
                            if (logger.shouldLog(4))
                            {
                                logger.log(4, "Submitting message " + sb);
                            }
                            // The writer ignores the message while it is not connected, so output
                            // produced during an outage is lost.
                            writer.submitMessage(message);
                        }
                    }
                }
            }

            long timeSpent = System.currentTimeMillis() - startTime;
            // With a period of 1000 and a pass of 300 ms the thread sleeps 700 ms; a pass longer
            // than the period starts the next one at once.
            long sleepPeriod = period - timeSpent;
            if(sleepPeriod > 0)
            {
                try
                {
                    // stop() does not interrupt this sleep, so the thread may take up to one
                    // period to notice running is false; an interrupt just starts the next pass
                    // early.
                    Thread.sleep(sleepPeriod);
                }
                catch(InterruptedException ie)
                {
                }
            }
        }

        logger.log(3, "PeriodicSummariser Thread stopped.");
    }
 
    private StringBuffer sbPrefix = new StringBuffer();

    /**
     * The result always ends in a separator so the method entry can be appended directly.
     */
    protected String metricsPrefixBytes(MethodMetricsWindow window, MethodMetricsAverage mma)
    {
        // Generate the common values for printing each of the method's metrics
        sbPrefix.setLength(0);
        
        JVMInfo jvmInfo = mma.getJVMInfo();
        
        // Only z/OS JVMs supply these five fields; other JVMs get empty fields in the same places.
        if(jvmInfo instanceof ZOSJVMInfo)
        {
            ZOSJVMInfo zosJVMInfo = (ZOSJVMInfo)jvmInfo;
            sbPrefix.append(zosJVMInfo.getSMFID());
            sbPrefix.append(SEPARATOR);
            sbPrefix.append(zosJVMInfo.getJobName());
            sbPrefix.append(SEPARATOR);
            sbPrefix.append(zosJVMInfo.getJobNumber());
            sbPrefix.append(SEPARATOR);
            sbPrefix.append(zosJVMInfo.getJobStepName());
            sbPrefix.append(SEPARATOR);
            sbPrefix.append(zosJVMInfo.getASID());
        }
        else
        {
            // Four separators here plus the one before the pid give five empty fields, keeping
            // later field positions the same on every platform.
            sbPrefix.append(SEPARATOR);
            sbPrefix.append(SEPARATOR);
            sbPrefix.append(SEPARATOR);
            sbPrefix.append(SEPARATOR);
        }

        sbPrefix.append(SEPARATOR);
        sbPrefix.append(jvmInfo.getPid());       
        
        sbPrefix.append(SEPARATOR);
        // The number of samples comes from the window, the other figures from the average built
        // from that window.
        sbPrefix.append(window.getNumSamples());       
        sbPrefix.append(SEPARATOR);
        sbPrefix.append(mma.getMaxMissedEvents());

        sbPrefix.append(SEPARATOR);
        sbPrefix.append(mma.getTranID());
        sbPrefix.append(SEPARATOR);
        sbPrefix.append(mma.getUserClass());
        sbPrefix.append(SEPARATOR);
        sbPrefix.append(convertTime(mma.getFirstTimeStamp()));
        sbPrefix.append(SEPARATOR);
        sbPrefix.append(convertTime(mma.getLastTimeStamp()));

        sbPrefix.append(SEPARATOR);
        sbPrefix.append(mma.getMinProgExecTime());
        sbPrefix.append(SEPARATOR);
        sbPrefix.append(mma.getAvgProgExecTime());
        sbPrefix.append(SEPARATOR);
        sbPrefix.append(mma.getMaxProgExecTime());
        sbPrefix.append(SEPARATOR);
        
        return sbPrefix.toString();
    }
    
    private StringBuffer sbMetrics = new StringBuffer();
    
    /**
     * Gives the method signature followed by min, average and max of call count, exec time and
     * total exec time, nine numbers in all.
     */
    protected String metricsAverageEntryToString(MethodMetricsEntryAverage mmea)
    {
        sbMetrics.setLength(0);
        sbMetrics.append(mmea.getMethodSig());
        
        sbMetrics.append(SEPARATOR);
        sbMetrics.append(mmea.getMinCallCount());
        sbMetrics.append(SEPARATOR);
        sbMetrics.append(mmea.getAvgCallCount());
        sbMetrics.append(SEPARATOR);
        sbMetrics.append(mmea.getMaxCallCount());

        sbMetrics.append(SEPARATOR);
        sbMetrics.append(mmea.getMinExecTime());
        sbMetrics.append(SEPARATOR);
        sbMetrics.append(mmea.getAvgExecTime());
        sbMetrics.append(SEPARATOR);
        sbMetrics.append(mmea.getMaxExecTime());
        
        sbMetrics.append(SEPARATOR);
        sbMetrics.append(mmea.getMinTotalExecTime());
        sbMetrics.append(SEPARATOR);
        sbMetrics.append(mmea.getAvgTotalExecTime());
        sbMetrics.append(SEPARATOR);
        sbMetrics.append(mmea.getMaxTotalExecTime());
        
        return sbMetrics.toString();
    }
    
    /**
     * Private so that only getMethodMetricsWindow adds entries, and only while it holds the
     * windows lock.
     */
    private void addWindow(MethodMetricsWindow window)
    {
        // There's no need to synchronize on windows 
        // here since we're only ever called from a synchronized block
        windows.add(window);
    }
    
    /**
     * After removal the window is no longer summarised, even if put() is still called on it.
     */
    public void removeWindow(MethodMetricsWindow window)
    {
        synchronized (windows)
        {
            windows.remove(window);
        }
    }
    
    public void setPeriod(int period)
    {
        this.period = period;
    }
    
    public int getPeriod()
    {
        return period;
    }
    
    /**
     * The loop ends after the current pass and its sleep; no further messages are submitted after
     * that.
     */
    public void stop()
    {
        running = false;
    }
    
    
	/**
	 * Produces 16 digits: the century digit followed by yyMMddHHmmssSSS, in the default time zone.
	 */
	private static String convertTime(long time)
	{
		String convertedTime;
		
		// First get year, month, day, hour, minute, second, millisecond
		Date d = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS");
		String formattedDate = sdf.format(d);
		
		// Calculate the century offset in order to prepend it to the final string.
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		int year = cal.get(Calendar.YEAR);
		// Example: 2024 gives (2024/100)-19 = 1, and 1999 gives 0. Year 2000 gives 1.
		int century = (year / 100) - 19;
		convertedTime = century + formattedDate;
		return convertedTime;
	}
	
    // Update window sizes across all monitored clients and new client
    // windows created hereafter
    public void setWindowSizes(int size)
    {
        if(size < 1)
        {
            throw new IndexOutOfBoundsException("Window size " + size + " should be >=1");
        }
        // This check reads windowSize without the lock, so only the loop below runs under it.
        if(size == windowSize)
        {
            return;
        }
        synchronized (windows)
        {
            Iterator iter = windows.iterator();
            while (iter.hasNext())
            {
                MethodMetricsWindow window = (MethodMetricsWindow) iter.next();
                // Each window keeps its newest samples when it shrinks.
                window.setWindowSize(size);
            }
            windowSize = size;
        }
    }

    // Returns a new Window registered with this summariser
    public MethodMetricsWindow getMethodMetricsWindow(JVMInfo jvmInfo, String tranID, String userClass)
    {
        MethodMetricsWindow mmw;

        synchronized (windows)
        {
            // The new window gets the same size as the other active windows; creating it
            // under the lock means a concurrent size change cannot miss it.
            mmw = new MethodMetricsWindow(windowSize, jvmInfo, tranID, userClass);
            addWindow(mmw);
        }
        return mmw;
    }

}
