package com.ibm.jtc.cortex.ibmjvmtranslator;

import com.ibm.jtc.cortex.internalapi.Connection;
import com.ibm.jtc.cortex.internalapi.ConnectionCallback;
import com.ibm.jtc.cortex.internalapi.DispatcherService;
import com.ibm.jtc.cortex.internalapi.GCStats;
import com.ibm.jtc.cortex.internalapi.JVMHook;
import com.ibm.jtc.cortex.internalapi.MachineInfo;
import com.ibm.jtc.cortex.internalapi.MethodMetrics;
import com.ibm.jtc.cortex.internalapi.Translator;
import com.ibm.jtc.cortex.logger.LoggerTracker;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Implementation class for the Translator Interface
 */
public class TranslatorImpl implements Translator, ConnectionCallback  {
    /** Classname used for tracing */
    public static final String className = "TranslatorImpl";

    /**
     * Compared against the first trace datum to recognise app info tracepoints in the default
     * branch.
     */
    private final static String APPINFO_EYECATCH = "JavaMonitorIDEntry"; //$NON-NLS-1$

    /** We are only interested in GC related tracepoints. These are them: */
    static final int TR_GCMIDDLEWAREHEAP_ENTRY = 0x41DB;
    static final int TR_GCMIDDLEWAREHEAP_EXIT1 = 0x41DC;
    static final int TR_MANAGEALLOCFAILURE_ENTRY = 0x40C0;
    static final int TR_MANAGEALLOCFAILURE_EXIT1 = 0x40C1;
    static final int TR_MANAGEALLOCFAILURE_EXIT2 = 0x40C2;
    static final int TR_MANAGETRANSIENTALLOCFAILURE_ENTRY = 0x4375;
    static final int TR_MANAGETRANSIENTALLOCFAILURE_EXIT = 0x4376;
    static final int TR_ST_VERBOSEGC_EVENT1 = 0x4798;
    private static final int TR_DGGENERATEHEAPDUMP_EXIT2 = 0x02d0;
    private static final int TR_DGHEAPDUMPPRINTROUTINECREATEFILE_EVENT = 0x02cc;
    private static final int TR_FLUSHPRINTBUFFERTOFILE_ENTRY = 0x0272;
    private static final int TR_FLUSHPRINTBUFFERTOFILE_FOPENFAIL = 0x0273;
    private static final int TR_FLUSHPRINTBUFFERTOFILE_EXITSUCCESS = 0x0274;

    /**
     * Integer.toHexString gives lowercase hex with no leading zeros, so this reads
     * "41db,41dc,40c0,40c1,40c2,4375,4376,4798".
     */
    private static final String gcTracepointIDs = 
            Integer.toHexString(TR_GCMIDDLEWAREHEAP_ENTRY)   + "," +
            Integer.toHexString(TR_GCMIDDLEWAREHEAP_EXIT1)   + "," +
            Integer.toHexString(TR_MANAGEALLOCFAILURE_ENTRY) + "," +
            Integer.toHexString(TR_MANAGEALLOCFAILURE_EXIT1) + "," +
            Integer.toHexString(TR_MANAGEALLOCFAILURE_EXIT2) + "," +
            Integer.toHexString(TR_MANAGETRANSIENTALLOCFAILURE_ENTRY) + "," +
            Integer.toHexString(TR_MANAGETRANSIENTALLOCFAILURE_EXIT) + "," +
            Integer.toHexString(TR_ST_VERBOSEGC_EVENT1);

    /**
     * Turns on external tracing for the GC tracepoints above, plus JavaMonitorID.
     */
    private static final String enableGCTraceString    = "external=tpid(" + gcTracepointIDs + ")," + "JavaMonitorID";
    /**
     * Same list with "!" before tpid and JavaMonitorID, so the disable request mirrors the enable
     * request.
     */
    private static final String disableGCTraceString   = "external=!tpid(" + gcTracepointIDs + ")," + "!JavaMonitorID";

    protected DispatcherService dispatcherService;

    private final Connection conn;

    protected final String clientID;

    protected final String toStringCache;

    private final LoggerTracker logger;

    private JVMHook jvmHook;

    /**
     * ISO-8859-1 encodes one byte per character, so the payload length in traceSet equals the
     * option string's length.
     */
    private static final String iso8859_1 = "iso-8859-1"; //$NON-NLS-1$


    // holds the most recently generated heap dump name
    String lastHeapDumpName;

    // holds the most recently generated java dump name
    String lastJavaDumpName;

    // the GC statistics object used for constructing the GCStats objects.
    GCParser gcStats;

    // flag to see if we should publish gc stats
    private boolean publishGCStats = false;

    // flag to see if we should publish heap dumps
    private boolean publishHeapDump = false;

    // flag to see if we should publish java dumps
    private boolean publishJavaDump = false;

    // message to request a heap dump
    // GRP (4 chars) msg-len ACMDHDMP msg-prob-desc-len prob-desc
    private static final byte[] heapDumpMsg = { 71, 82, 80, 32, 0, 0, 0, 12, 65,
            67, 77, 68, 72, 68, 77, 80, 0, 0, 0, 0 };

    //message to request a java dump
    // GRP (4 chars) msg-len ACMDJDMP msg-prob-desc-len prob-desc
    private static final byte[] javaDumpMsg = { 71, 82, 80, 32, 0, 0, 0, 12, 65,
            67, 77, 68, 74, 68, 77, 80, 0, 0, 0, 0 };

    //message to request a system dump
    // GRP (4 chars) msg-len ACMDSDMP msg-prob-desc-len prob-desc
    private static final byte[] sysDumpMsg = { 71, 82, 80, 32, 0, 0, 0, 12, 65,
            67, 77, 68, 83, 68, 77, 80, 0, 0, 0, 0 };

    /**
     * Creates a translator for the given agent connection.
     * @param logger The logger
     * @param dispatcherService The dispatcher service
     * @param conn The connection to the agent
     */
    public TranslatorImpl(LoggerTracker logger,
            DispatcherService dispatcherService, Connection conn) {
        //record the Dispatcher Service we've been given
        this.dispatcherService = dispatcherService;
        
        // The connection
        this.conn = conn;

        // The logger
        this.logger = logger;
     
        // Set the client ID of the translator impl
        clientID = conn.getName().replaceFirst("JVMC", "JVMT");
 
        // Set the cached toString of the translator impl
        toStringCache = clientID;
        
        // Create the GC parser, prefixing its log output with the client ID
        gcStats = new GCParser(logger, clientID + ": ");
        
        // Kept last so the fields receivedData relies on are set before the connection can deliver
        // data.
        this.conn.registerConnectionCallback(this);
        
        // The "JVMC" to "JVMT" swap gives e.g. "JVMC1" -> "JVMT1"; a name without "JVMC" is used
        // unchanged.
        if (shouldLog(4)) 
            logger.log(4, clientID + ":" + className + ".<init>(): "
                    + "Created translator for connection " + conn.getName());

    }

    /**
     * Request a generation of a heap dump. The resulting heap dump is written to
     * disk at the agent.
     */
    public void generateHeapdump() {
       if (shouldLog(3)) {
            logger.log(3, clientID + ":" + className + ".generateHeapdump()");
       }
        conn.send(heapDumpMsg);
    }

    /**
     * Request the generation of a java dump. The resulting java dump is written to
     * disk at the agent.
     */
    public void generateJavadump() {
        if (shouldLog(3)) {
            logger.log(3, clientID + ":" + className + ".generateJavadump()");
        }
        conn.send(javaDumpMsg);
    }

    /**
     * Request the generation of a system dump. The resulting system dump is written to
     * disk at the agent.
     */
    public void generateSystemdump() {
        if (shouldLog(3)) {
            logger.log(3, clientID + ":" + className + ".generateSystemdump()");
        }
        conn.send(sysDumpMsg);
    }

    /**
     * Start generating GCStats.
     */
    public void startStats() {
        if (shouldLog(3)) {
            logger.log(3, clientID + ":" + className + ".startStats()");
        }
        // The parser is reset and the flag raised after the enable request is sent; the flag is
        // what lets GC tracepoints reach parseGC.
        traceSet(enableGCTraceString);
        gcStats.reset();
        publishGCStats = true;
    }

    /**
     * Stop generating GCStats.
     */
    public void stopStats() {
        if (shouldLog(3)) {
            logger.log(3, clientID + ":" + className + ".stopStats()");
        }
        // Disabling also resets the parser, so a later startStats never sees leftovers from this
        // session.
        traceSet(disableGCTraceString);
        gcStats.reset();
        publishGCStats = false;
    }

    /**
     * Enable heap dump publishing through the heap dump tracepoints
     */
    public void startHeapdumps() {
        if (shouldLog(3)) {
            logger.log(3, clientID + ":" + className + ".startHeapDumps()");
        }
        // These IDs must stay equal to TR_DGHEAPDUMPPRINTROUTINECREATEFILE_EVENT (0x02cc) and
        // TR_DGGENERATEHEAPDUMP_EXIT2 (0x02d0), written in lowercase hex.
        traceSet("external=tpid(2cc,2d0)");
        publishHeapDump = true;
    }

    /**
     * Disable heap dump publishing through the heap dump tracepoints
     */
    public void stopHeapdumps() {
        if (shouldLog(3)) {
            logger.log(3, clientID + ":" + className + ".stopHeapDumps()");
        }
        traceSet("external=!tpid(2cc,2d0)");
        publishHeapDump = false;
    }

    /**
     * Enable java dump publishing through the java dump tracepoints
     */
    public void startJavadumps() {
        if (shouldLog(3)) {
            logger.log(3, clientID + ":" + className + ".startJavaDumps()");
        }
        // Must stay equal to the TR_FLUSHPRINTBUFFERTOFILE_* constants 0x0272, 0x0273 and 0x0274.
        traceSet("external=tpid(272,273,274)");
        publishJavaDump = true;
    }

    /**
     * Disable java dump publishing through the java dump tracepoints
     */
    public void stopJavadumps() {
        if (shouldLog(3)) {
            logger.log(3, clientID + ":" + className + ".stopJavaDumps()");
        }
        traceSet("external=!tpid(272,273,274)");
        publishJavaDump = false;
    }

    /**
     * Deregisters the JVMHook from the dispatcher and closes the connection
     */
    public void shutdown() {
        // Only a translator that has registered a hook deregisters it, drops its callback and
        // closes the connection; before the first MachineInfo this does nothing.
        if (jvmHook!=null) {
            if (shouldLog(4)) 
                logger.log(4,clientID + ":" + className + ".shutdown(): " + "deregistering jvmhook " + jvmHook);
            dispatcherService.deregisterTranslator(jvmHook);
            conn.deregisterConnectionCallback(this);
            conn.close();
        }
    }

    /**
     * Return the JVMHook which this translator is associated with.
     * @return the JVMHook
     */
    public JVMHook getJVMHook() {
        return jvmHook;
    }

    /**
     * Send special message to set dynamic trace options on the agent
     * @param traceOpts the new options string
     */
    private void traceSet(String traceOpts) {

        // assemble the control message with new trace options

        try {
            // Builds "GRP ", a 4-byte length, "ACMDTSET", a 4-byte payload length, then the
            // payload. For "external=tpid(2cc,2d0)" (22 bytes) the message is 42 bytes and the
            // length field is 34.
            byte[] tsetData = traceOpts.getBytes(iso8859_1);
            byte[] msg = new byte[20 + tsetData.length];
            ByteBuffer msgWriter = ByteBuffer.wrap(msg);
            msgWriter.order(ByteOrder.BIG_ENDIAN);
            msgWriter.put("GRP ".getBytes(iso8859_1), 0, 4); //$NON-NLS-1$
            // The 12 counts the 8-byte command plus the 4-byte payload length field that follow.
            msgWriter.putInt(12 + tsetData.length);
            msgWriter.put("ACMDTSET".getBytes(iso8859_1), 0, 8); //$NON-NLS-1$
            msgWriter.putInt(tsetData.length);
            msgWriter.put(tsetData);
            
            // send the message to the agent
            conn.send(msg);
            
            if (shouldLog(4)) 
                logger.log(4, clientID + ":" + className + ".traceSet: published");
            
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a standard charset on every Java platform. If the encoding did fail,
            // nothing is sent and the agent's trace settings stay as they were.
            e.printStackTrace();
        }

    }

    /**
     * Handles data arrived on the connection.
     * Processes tracepoints, machine information, deregistration requests
     * and method metrics, delivering them to the hook registered for
     * this translator.
     * 
     * @param data the data which has arrived
     * 
     */
    public void receivedData(byte [] data) {
        if (shouldLog(4)) 
            logger.log(4, clientID + ":" + className + ".publishedArrived(" + data + "): " +
                    "Entry (" + data.length + " bytes)" );

        // Multi-byte fields are read big-endian, matching how traceSet writes them.
        ByteBuffer msgReader = ByteBuffer.wrap(data);
        msgReader.order(ByteOrder.BIG_ENDIAN);

        try {
            // process all messages contained in buffer. Maybe more than one
            while (msgReader.hasRemaining()) {
                // One buffer can hold several messages, so each parse has to consume bytes for the
                // loop to finish.
                Object msg = MessageParser.parseMessage(msgReader, gcStats);

                // is this a new tracepoint ?
                if (msg instanceof TracePoint) {
                    TracePoint tp = (TracePoint)msg;
                    handleTracepoint(tp);

                }

                // if it's machine information, communicate to the hook
                // and create the hook instance
                else if (msg instanceof MachineInfo) {
                    MachineInfo mi = (MachineInfo)msg;

                    // create a new client
                    if (jvmHook == null) {
                        // Only the first MachineInfo registers the translator with the dispatcher;
                        // the hook it returns is then used for every post.
                        jvmHook = dispatcherService.registerTranslator(mi, this);
                        
                        if (shouldLog(3))
                            logger.log(3, clientID + ":" + className + 
                                    ".publishArrived: jvmhook " + jvmHook);
                    } else {
                        // Later MachineInfo messages are only logged at level 2 and never
                        // re-register.
                        logger.log(2, clientID + ":" + className + ".publishArrived: " +
                                "Translator " + toString() +" already registered with JVMHook " + jvmHook);
                        
                    }
                }

                // if the monitored VM died, signal
                else if (msg instanceof DeregistrationRequest) {
                    // shutdown the agent and clean up resources
                    shutdown();
                }
                
                else if ((jvmHook != null) && (msg instanceof MethodMetricsImpl)) {
                    // Method metrics that arrive before a hook exists are dropped, as are message
                    // types not handled here.
                    jvmHook.postMethodMetrics ((MethodMetrics) msg) ;
                }
            }
        } catch (BadMessageFormatException e) {
            // A parse error abandons the rest of this buffer, including any messages after the bad
            // one.
            if (shouldLog(1)) 
                logger.log(1, clientID + ":" + className + ".publishArrived: " + clientID + ": Error parsing message from agent: " + e.getMessage() );
        }
        
        if (shouldLog(4)) 
            logger.log(4, clientID + ":" + className + ".publishedArrived(" + data + "): " +
                    "Exit");
    }

    /**
     * Handles a trace point. Looks for the tracepoint ID to see if it is either a
     * Dump Name, Dump Complete, or an AppInfo and processes the point accordingly.
     * Looks at the GC Stats messages if they are enabled and processes the point 
     * if GC Stats messages are enabled.
     * 
     * @param tp the tracepoint message
     */
    private void handleTracepoint(TracePoint tp) {

        // Dump names arrive in one tracepoint and are published on a later completion tracepoint.
        switch (tp.getId()) {

        // name of the generated heap dump, remember it, will be sent over **after** generation completes.
        case TR_DGHEAPDUMPPRINTROUTINECREATEFILE_EVENT:
            // The first trace datum is expected to be the file name as a String.
            lastHeapDumpName = (String)tp.getTraceData()[0];
            if (shouldLog(4)) 
                logger.log(4, clientID + ":" + className + ".publishArrived: " +
                        "Heapdumpname: " + lastHeapDumpName);
            break;

        // heapdump generation is complete, publish the last heapdump
        // generation name produced by agent
        case TR_DGGENERATEHEAPDUMP_EXIT2:
            if (publishHeapDump) {
                if (shouldLog(4))
                    logger.log(4, clientID + ":" + className + ".publishArrived: " +
                            "Publish heapdump: " + lastHeapDumpName);
                // Posts the most recent name seen, which is null if no create-file event came
                // first.
                jvmHook.postHeapDump(lastHeapDumpName);
            }
            break;

        // javadump generation starting
        case TR_FLUSHPRINTBUFFERTOFILE_ENTRY:
            // The name is remembered even when java dumps are not being published.
            lastJavaDumpName = (String)tp.getTraceData()[0];
            if (shouldLog(4)) 
                logger.log(4, clientID + ":" + className + ".publishArrived: " +
                        "Javadumpname: " + lastJavaDumpName);
            break;

        // javadump generation completed, publish the last javadump name
        case TR_FLUSHPRINTBUFFERTOFILE_EXITSUCCESS:
            if (publishJavaDump) {
                if (shouldLog(4)) 
                    logger.log(4, clientID + ":" + className + ".publishArrived: " +
                            "Publish javadump: " + lastJavaDumpName);
                jvmHook.postJavaDump(lastJavaDumpName);
            }
            break;

            // javadump file creation failed. Cleanup
        case TR_FLUSHPRINTBUFFERTOFILE_FOPENFAIL:
            // After a failed open, a later success with no new entry tracepoint posts null.
            lastJavaDumpName = null;
            break;

        case TR_GCMIDDLEWAREHEAP_ENTRY:
        case TR_GCMIDDLEWAREHEAP_EXIT1:
        case TR_MANAGEALLOCFAILURE_ENTRY: 
        case TR_MANAGEALLOCFAILURE_EXIT1:
        case TR_MANAGEALLOCFAILURE_EXIT2:
        case TR_MANAGETRANSIENTALLOCFAILURE_ENTRY:
        case TR_MANAGETRANSIENTALLOCFAILURE_EXIT:
        case TR_ST_VERBOSEGC_EVENT1:
            // if we are publishing GC stats, trying parsing this tracepoint wrt
            // gc
            if (publishGCStats) {
                // A null result means this tracepoint produced no stats to publish.
                GCStats stats = gcStats.parseGC(tp);
                if (stats != null) {
                    if (shouldLog(4)) 
                        logger.log(4, clientID + ":" + className + ".publishArrived: " +
                            "Publish GCStats: " + stats);
                    jvmHook.postGCStats(stats);
                }
            }
            break;

            // any other tracepoint
        default:

            // app info tracepoints carry the eyecatcher followed by two strings
            Object[] traceData = tp.getTraceData();
            // App info needs exactly three data items: the eyecatcher, a String, and a String or
            // null. It is posted only while GC stats are on.
            if (publishGCStats && (traceData != null) && (traceData.length == 3) &&
                    traceData[0] instanceof String && ((String)traceData[0]).equals(APPINFO_EYECATCH) &&
                    traceData[1] instanceof String && (traceData[2] instanceof String || traceData[2] == null)) {

                // only publish this data if we are a gc stats hook and this is a app info trace point
                if (shouldLog(4)) 
                    logger.log(4, clientID + ":" + className + ".publishArrived: " +
                            "Publish appInfo: " +(String)traceData[1] + ": " + (String)traceData[2]);
                jvmHook.postAppInfo((String)traceData[1], (String)traceData[2]);
                // Leaving here skips the "ignored" log below.
                break;
            }
            if (shouldLog(4)) 
                logger.log(4, clientID + ":" + className + ".publishArrived: " +
                        "Ignored trace point " + tp.getId());
            break;
        }
    }

    /**
     * @return The cached server description string
     */
    public String toString() {
        // Fixed at construction to the client ID.
        return toStringCache;
    }

    /**
     * @param logLevel The level to log at
     * @return True if we should log, false otherwise
     */
    private boolean shouldLog(int logLevel) {
        // A null logger is treated as logging disabled.
        return ((logger != null) && logger.shouldLog(logLevel));
    }

}
