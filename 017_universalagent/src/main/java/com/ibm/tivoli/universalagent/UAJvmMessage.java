package com.ibm.tivoli.universalagent;

/**
 * Definition class used to carry information about the request from the generic
 * Cortex calls to the socket class.
 */
final class UAJvmMessage {

    /**
     * Holder for one queued message. Event messages are filled by the plugin through the setters.
     * These codes belong to the two control messages.
     */
    private static final int connectMsgType = 2;
    private static final int disconnectMsgType = 3;

	/**
	 * Single shared instances: each Connect or Disconnect queued is this same object, so its
	 * fields should never be set.
	 */
	static final UAJvmMessage connectMessage = new UAJvmMessage(connectMsgType);
	static final UAJvmMessage disconnectMessage = new UAJvmMessage(disconnectMsgType);

    private String smfId;
	private String hostname;
	private String jobName;
	private String jobNumber;
	private String jobStep;
	/**
	 * Filled only for z/OS JVMs and otherwise left at 0.
	 */
	private short asid;
	private String jvmPid;
	/**
	 * All sizes are in KB, truncated to int from the byte values in GCStats.
	 */
	private int maxHeapSizeKbytes;
	private int currHeapSizeKbytes;
	private int heapUsageBeforeGC;
	private int heapUsageAfterGC;
	private int kBytesFreed;
	private int afSizeKbytes;
	/**
	 * Copied unchanged from GCStats. gcTime holds the GC timestamp, which is why it is a long.
	 */
	private int markTime;
	private int sweepTime;
	private int compactTime;
	private long gcTime;
	/**
	 * Stays N unless the plugin asks the JVM for a heapdump while building this message.
	 */
	private String heapdumpRequested="N";
	private String applicationType;
	private String applicationData;
	private String dumpLocation;

	/**
	 * String fields remain null until their setters are called. The plugin sets every one for
	 * event messages.
	 */
	UAJvmMessage() {
		// used for event messages
	}

	private UAJvmMessage(int msgType) {

	}

	/**
	 * @return Returns the afSizeKbytes.
	 */
	int getAfSizeKbytes() {
		return afSizeKbytes;
	}

	/**
	 * @param afSizeKbytes
	 *            The afSizeKbytes to set.
	 */
	void setAfSizeKbytes(int afSizeKbytes) {
		this.afSizeKbytes = afSizeKbytes;
	}

	/**
	 * @return Returns the applicationData.
	 */
	String getApplicationData() {
		return applicationData;
	}

	/**
	 * @param applicationData
	 *            The applicationData to set.
	 */
	void setApplicationData(String applicationData) {
		this.applicationData = applicationData;
	}

	/**
	 * @return Returns the compactTime.
	 */
	int getCompactTime() {
		return compactTime;
	}

	/**
	 * @param compactTime
	 *            The compactTime to set.
	 */
	void setCompactTime(int compactTime) {
		this.compactTime = compactTime;
	}

	/**
	 * @return Returns the currHeapSizeKbytes.
	 */
	int getCurrHeapSizeKbytes() {
		return currHeapSizeKbytes;
	}

	/**
	 * @param currHeapSizeKbytes
	 *            The currHeapSizeKbytes to set.
	 */
	void setCurrHeapSizeKbytes(int currHeapSizeKbytes) {
		this.currHeapSizeKbytes = currHeapSizeKbytes;
	}

	/**
	 * @return Returns the heapUsageAfterGC.
	 */
	int getHeapUsageAfterGC() {
		return heapUsageAfterGC;
	}

	/**
	 * @param heapUsageAftertGC
	 *            The heapUsageAfterGC to set.
	 */
	void setHeapUsageAfterGC(int heapUsageAftertGC) {
		this.heapUsageAfterGC = heapUsageAftertGC;
	}

	/**
	 * @return Returns the heapUsageBeforeGC.
	 */
	int getHeapUsageBeforeGC() {
		return heapUsageBeforeGC;
	}

	/**
	 * @param heapUsageBeforeGC
	 *            The heapUsageBeforeGC to set.
	 */
	void setHeapUsageBeforeGC(int heapUsageBeforeGC) {
		this.heapUsageBeforeGC = heapUsageBeforeGC;
	}

	/**
	 * @return Returns the jobName.
	 */
	String getJobName() {
		return jobName;
	}

	/**
	 * @param jobName
	 *            The jobName to set.
	 */
	void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * @return Returns the kBytesFreed.
	 */
	int getKBytesFreed() {
		return kBytesFreed;
	}

	/**
	 * @param bytesFreed
	 *            The kBytesFreed to set.
	 */
	void setKBytesFreed(int bytesFreed) {
		// The value stored is in KB: usage before GC minus usage after GC, both already in KB.
		kBytesFreed = bytesFreed;
	}

	/**
	 * @return Returns the markTime.
	 */
	int getMarkTime() {
		return markTime;
	}

	/**
	 * @param markTime
	 *            The markTime to set.
	 */
	void setMarkTime(int markTime) {
		this.markTime = markTime;
	}

	/**
	 * @return Returns the maxHeapSizeKbytes.
	 */
	int getMaxHeapSizeKbytes() {
		return maxHeapSizeKbytes;
	}

	/**
	 * @param maxHeapSizeKbytes
	 *            The maxHeapSizeKbytes to set.
	 */
	void setMaxHeapSizeKbytes(int maxHeapSizeKbytes) {
		this.maxHeapSizeKbytes = maxHeapSizeKbytes;
	}

	/**
	 * @return Returns the asid.
	 */
	short getAsid() {
		return asid;
	}

	/**
	 * @param asid
	 *            The asid to set.
	 */
	void setAsid(short asid) {
		this.asid = asid;
	}

	/**
	 * @return Returns the smfid.
	 */
	String getSmfId() {
		return smfId;
	}

	/**
	 * @param smfid
	 *            The smfid to set.
	 */
	void setSmfId(String smfid) {
		this.smfId = smfid;
	}

	/**
	 * @return Returns the hostname.
	 */
	String getHostname() {
		return hostname;
	}

	/**
	 * @param hostname
	 *            The hostname to set.
	 */
	void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * @return Returns the sweepTime.
	 */
	int getSweepTime() {
		return sweepTime;
	}

	/**
	 * @param sweepTime
	 *            The sweepTime to set.
	 */
	void setSweepTime(int sweepTime) {
		this.sweepTime = sweepTime;
	}

	/**
	 * @param jvmPid
	 *            The jvmPid to set.
	 */
	void setJvmPid(String jvmPid) {
	    this.jvmPid = jvmPid;
	}

	/**
	 * @return Returns the jvmPid.
	 */
	String getJvmPid() {
		return this.jvmPid;
	}

	/**
	 * @return Returns the gcTime.
	 */
	long getGcTime() {
		return gcTime;
	}

	/**
	 * @param gcTime
	 *            The gcTime to set.
	 */
	void setGcTime(long gcTime) {
		this.gcTime = gcTime;
	}

	/**
	 * @return Returns the jobStep.
	 */
    String getJobStep() {
        return jobStep;
    }
	/**
	 * @param jobStep
	 *            The jobStep to set.
	 */
    void setJobStep(String jobStep) {
        this.jobStep = jobStep;
    }
    /**
     * @return Returns the jobNumber.
     */
    String getJobNumber() {
        return jobNumber;
    }
    /**
     * @param jobNumber
     *            The jobNumber to set.
     */
    void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }
    /**
     * @return Returns the dumpLocation.
     */
    String getDumpLocation() {
        return dumpLocation;
    }
    /**
     * @param dumpLocation
     *            The dumpLocation to set.
     */
    void setDumpLocation(String dumpLocation) {
        this.dumpLocation = dumpLocation;
    }
    /**
     * @return Returns the applicationType.
     */
    String getApplicationType() {
        return applicationType;
    }
    /**
     * @param applicationType
     *            The applicationType to set.
     */
    void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }
    /**
     * @return Returns the heapdumpRequested.
     */
    String getHeapdumpRequested() {
        return heapdumpRequested;
    }
    /**
     * @param heapdumpRequested
     *            The heapdumpRequested to set.
     */
    void setHeapdumpRequested(String heapdumpRequested) {
        this.heapdumpRequested = heapdumpRequested;
    }
}
