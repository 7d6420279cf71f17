package com.ibm.jtc.cortex.ibmjvmtranslator;

import com.ibm.jtc.cortex.internalapi.GCStats;
import com.ibm.jtc.cortex.logger.LoggerTracker;

/**
 * turns a stream of gc tracepoints into one GCStats per gc cycle. A start tracepoint begins a
 * cycle, verbose gc lines fill in values, and a matching end tracepoint emits the result.
 */
public class GCParser 
{
	// maximum heap size. tracepoint data does not give this info,
	// so it has to be set by the owner of the instance.
	private long maxHeapSize;
	
	// the following properties are cleared upon instantiation and on reset.
	private long allocFailureObjectSize;
	private long curHeapSize;
	private long newHeapUsage;
	private long oldHeapUsage;
	private long timeStamp;
	private int compactTime;
	private int markTime;
	private int sweepTime;
	
	// the tracepoint id that starts the gc parsing
	private int initiatingTracepointID;

	// whether we are in the middle of building up data from gc tracepoints
	private boolean building;

	// where to log messages; may be null, which disables logging
	private final LoggerTracker logger;
	private final String logPrefix;
	
	// tracepoint data prefixes and suffixes. these are placed here as
	// constants to separate them from the parsing logic.
	private final static String afPrefix = "<AF[";
	private final static String afSuffix = "]: ";

	private final static String afObjFailurePrefix = "Allocation Failure. need ";
	private final static String afObjFailureSuffix = " bytes,";

	private final static String gcPrefix = "  <GC(";
	private final static String gcSuffix = "): ";

	private final static String gcFreedPrefix = "freed ";
	private final static String gcFreedSuffix = " bytes,";
	private final static String gcCurFreePrefix = "% free (";
	private final static String gcCurFreeSuffix = "/";
	private final static String gcOldHeapsizeSuffix = "), in ";

	private final static String gcMarkTimePrefix = "mark: ";
	private final static String gcSweepTimePrefix = " ms, sweep: ";
	private final static String gcCompactTimePrefix = " ms, compact: ";
	private final static String gcCompactTimeSuffix = " ms>";

	private final static String gcExpandPrefix = "expanded heap ";
	private final static String gcShrankPrefix = "shrank heap ";
	private final static String gcNewHeapsizePrefix = " to ";
	private final static String gcNewHeapsizeSuffix = " bytes,";

	/**
	 * Creates an instance of the parser for tracepoint gc stats.
	 * 
	 * @param logger where to log messages, may be null, which will disable logging.
	 * @param logPrefix if given, will be used as base prefix when logging messages.
	 */
	public GCParser(LoggerTracker logger, String logPrefix)
	{
		this.logger = logger;
		this.logPrefix = logPrefix;

		// starts in the idle state with all per-cycle values at zero.
		this.reset();
	}

	/**
	 * maxHeapSize and initiatingTracepointID are left untouched, so the max heap size carries over
	 * across cycles.
	 */
	public synchronized void reset()
	{
		this.allocFailureObjectSize = 0;
		this.curHeapSize = 0;
		this.newHeapUsage = 0;
		this.oldHeapUsage = 0;
		this.timeStamp = 0;
		this.compactTime = 0;
		this.markTime = 0;
		this.sweepTime = 0;
		
		this.building = false;
	}

	/**
	 * Called repeatedly for relevant tracepoints and creates a gc stats
	 * instance upon a gc cycle end tracepoint.
	 * @param vgcTp the tracepoint to consider for gc stat parsing.
	 * 
	 * @return An instance of {@link GCStats} upon a gc cycle end tracepoint,
	 * or null.
	 */
	public synchronized GCStats parseGC(TracePoint vgcTp)
	{
		int tpid = vgcTp.getId();
		
		switch (tpid) 
		{

		// gc cycle start tracepoints 0x40c0, 0x41db, 0x4375
		case 16576:	
		case 16859:
		case 17269:
		{
			// we should only ever encounter a begin tracepoint if we are
			// not already building up gc stats.
			if (!building)
			{
				if (shouldLog(4))
				{
					logger.log(4, 
							logPrefix + "parseGC() gc cycle started via tracepoint " 
								+ Integer.toHexString(tpid));
				}
				
				this.initiatingTracepointID = tpid;
				this.building = true;
				// the cycle's timestamp comes from the start tracepoint, not the end one.
				this.timeStamp = vgcTp.getTimeMillis();
			}
			else
			{
				if (shouldLog(2))
				{
					logger.log(2, 
							logPrefix + "parseGC() is ignoring tracepoint " 
								+ Integer.toHexString(tpid) 
								+ " because it is already processing a gc cycle started by tracepoint " 
								+ Integer.toHexString(this.initiatingTracepointID));
				}
			}
			break;
		} // end case gc cycle start tracepoints

		// allocation failure end tracepoint 0x40c1
		case 16577:
		{
			// we should only ever encounter an end allocation tracepoint if it
			// corresponds to the tracepoint that began building up gc stats.
			if (this.building)
			{
				// only a cycle begun by 0x40c0 is closed here, and it is closed without producing
				// stats. Values gathered so far are dropped.
				if (this.initiatingTracepointID == 16576)
				{
					this.reset();
				}
				else if (shouldLog(2))
				{
					logger.log(2, 
							logPrefix + "parseGC() called with tracepoint " 
								+ Integer.toHexString(tpid) 
								+ " which does not correspond to tracepoint " 
								+ Integer.toHexString(this.initiatingTracepointID));
				}
			}
			else if (shouldLog(2))
			{	
				logger.log(2, 
						logPrefix + "parseGC() called with tracepoint " 
							+ Integer.toHexString(tpid) 
							+ " but is not in the parsing state");
			}
			break;
			
		} // end case allocation failure end tracepoint

		// gc cycle end tracepoints 0x40c2, 0x41dc, 0x4376
		case 16578:	
		case 16860:
		case 17270:
		{
			// we should only ever encounter an end tracepoint while
			// building up gc stats.
			if (this.building)
			{
				if (shouldLog(4))
				{
					logger.log(4, 
							logPrefix + "parseGC() gc cycle ended via tracepoint " 
								+ Integer.toHexString(tpid));
				}
				
				// now that we found the end of the gc cycle, assemble the stats object
				GCStats stats = new GCStatsImpl(
						this.allocFailureObjectSize, 
						this.curHeapSize, 
						this.maxHeapSize, 
						this.newHeapUsage, 
						this.oldHeapUsage, 
						this.timeStamp, 
						this.compactTime, 
						this.markTime, 
						this.sweepTime);

				// clearing before returning lets the next start tracepoint begin from zeros; the
				// stats object already holds its own copies of the primitive values.
				this.reset();
				return stats;
			}
			else if (shouldLog(2))
			{
				logger.log(2, 
						logPrefix + "parseGC() called with tracepoint " 
							+ Integer.toHexString(tpid) 
							+ " but is not in the parsing state");
			}
			break;
			
		} // end case gc cycle end tracepoints

		// verbose gc tracepoint 0x4798
		case 18328:
		{
			// the first trace data element is expected to be the verbose gc text. Values parsed
			// here are stored whether or not a cycle is being built, and a later line overwrites
			// an earlier one.
			String gcString = (String) vgcTp.getTraceData()[0];

			if (shouldLog(4))
			{
				logger.log(4, 
						logPrefix + "parseGC() " + gcString);
			}
			
			if (gcString == null) return null;
			
			// allocation failure
			if (gcString.startsWith(afPrefix))
			{
				// 0 : number
				int afNumberCloseBracketPos = gcString.indexOf(afSuffix);
				// there must be a body after "]: " to parse.
				if ((afNumberCloseBracketPos + afSuffix.length()) < gcString.length())
				{
					// 1: failure body
					String afMessage = gcString.substring(
							afNumberCloseBracketPos + afSuffix.length());
					
					// object allocation failure
					if (afMessage.startsWith(afObjFailurePrefix))
					{
						// the text between "need " and " bytes," is the size. For example,
						// "Allocation Failure. need 64 bytes," gives 64.
						this.allocFailureObjectSize = Long.parseLong(
								afMessage.substring(
										afObjFailurePrefix.length(), afMessage.indexOf(afObjFailureSuffix)));
					}
				} // end if failure body is not null

			} // end if allocation failure
			
			// garbage collection info
			else if (gcString.startsWith(gcPrefix))
			{
				// 0 : number
				int gcNumberCloseBracketPos = gcString.indexOf(gcSuffix);
				if ((gcNumberCloseBracketPos + gcSuffix.length()) < gcString.length())
				{
					// 1: gc body
					String gcMessage = gcString.substring(
							gcNumberCloseBracketPos + gcSuffix.length());

					// free memory info
					if (gcMessage.startsWith(gcFreedPrefix))
					{
						int freedBytesEndMarker = gcMessage.indexOf(gcFreedSuffix);
						int curFreeStartMarker = gcMessage.indexOf(gcCurFreePrefix);
						int curFreeEndMarker = gcMessage.indexOf(gcCurFreeSuffix);
						int oldHeapsizeEndMarker = gcMessage.indexOf(gcOldHeapsizeSuffix);

						if (	freedBytesEndMarker > -1 && 
								curFreeStartMarker > -1 &&
								curFreeEndMarker > -1 &&
								oldHeapsizeEndMarker > -1)
						{
							// move past "% free (" to the start of the free byte count.
							curFreeStartMarker += gcCurFreePrefix.length();
							
							long freedBytes = Long.parseLong(gcMessage.substring(
									gcFreedPrefix.length(), freedBytesEndMarker));
							long curFreeBytes = Long.parseLong(gcMessage.substring(
									curFreeStartMarker, curFreeEndMarker));
							long oldHeapsize = Long.parseLong(gcMessage.substring(
									curFreeEndMarker + 1, oldHeapsizeEndMarker));

							// for example, "freed 1000 bytes, 40% free (600/1500), in ..." gives a
							// heap size of 1500, 900 bytes in use after the gc, and 1900 bytes in
							// use before it.
							this.curHeapSize = oldHeapsize;
							this.newHeapUsage = oldHeapsize - curFreeBytes;
							this.oldHeapUsage = this.newHeapUsage + freedBytes;
						}

					} // end free memory info

					// timing info
					else if (gcMessage.startsWith(gcMarkTimePrefix))
					{
						// the end of each time is the start of the next label. For example, "mark:
						// 5 ms, sweep: 3 ms, compact: 0 ms>" gives 5, 3 and 0.
						int markEndMarker = gcMessage.indexOf(gcSweepTimePrefix);
						int sweepEndMarker = gcMessage.indexOf(gcCompactTimePrefix);
						int compactEndMarker = gcMessage.indexOf(gcCompactTimeSuffix);
						
						if (	markEndMarker > -1 && 
								sweepEndMarker > -1 &&
								compactEndMarker > -1)
						{
							this.markTime = Integer.parseInt(gcMessage.substring(
									gcMarkTimePrefix.length(), markEndMarker));
							this.sweepTime = Integer.parseInt(gcMessage.substring(
									markEndMarker + gcSweepTimePrefix.length(), sweepEndMarker));
							this.compactTime = Integer.parseInt(gcMessage.substring(
									sweepEndMarker + gcCompactTimePrefix.length(), compactEndMarker));
						}
						
					} // end timing info

					// heapsize info
					else if (	gcMessage.startsWith(gcExpandPrefix) ||
								gcMessage.startsWith(gcShrankPrefix))
					{
						int heapsizeStartMarker = gcMessage.indexOf(gcNewHeapsizePrefix);
						int heapsizeEndMarker = gcMessage.indexOf(gcNewHeapsizeSuffix);

						if (	heapsizeStartMarker > -1 &&
								heapsizeEndMarker > -1 &&
								heapsizeStartMarker < heapsizeEndMarker)
						{
							heapsizeStartMarker += gcNewHeapsizePrefix.length();
							
							// this overwrites any heap size taken from a free memory line earlier
							// in the same cycle.
							this.curHeapSize = Long.parseLong(gcMessage.substring(
									heapsizeStartMarker, heapsizeEndMarker));
						}
						
					} // end heapsize info

				} // end if gc body is not null
				
			} // end if garbage collection info

			break;
			
		} // end case verbose gc tracepoint

		default: 
		{
			// unknown tracepoints are only logged; the state is left as it is.
			if (shouldLog(1))
			{
				logger.log(1, 
						logPrefix + "parseGC() called with unexpected tracepoint " 
							+ Integer.toHexString(tpid));
			}
			break;
		}
		
		} // end switch

		return null;
	}

	// sets the max heap size reported in the gc stats.
	public void setMaxHeapsize(long size)
	{
		this.maxHeapSize = size;
	}
	
	// logging is disabled when no logger is given.
	private boolean shouldLog(int logLevel)
	{
		// a null logger turns every log call into a no-op.
		return logger != null && logger.shouldLog(logLevel);
	}
}
