/*
 * Decodes binary messages made of tagged chunks into trace points, machine-info records,
 * deregistration requests and method-metrics summaries. Every chunk is a four-byte tag, a
 * four-byte big-endian length and that many payload bytes. A GRP chunk wraps a four-byte name tag
 * plus nested chunks, and its length counts the name. parseMessage peeks at the group name with
 * getGroupType, then hands a slice of the group body from getGroupChunk to one per-message parser,
 * which reads its fields through the typed get*Chunk readers. Each reader advances the shared
 * buffer position, so fields must be read in exactly the order they are sent, and a wrong tag, bad
 * length or short buffer ends in BadMessageFormatException.
 */
package com.ibm.jtc.cortex.ibmjvmtranslator;

import com.ibm.jtc.cortex.internalapi.MachineInfo;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

public class MessageParser {
	
	/**
	 * Charset used to decode every string payload, giving one char per byte; if the runtime lacks
	 * it, the readers fall back to the platform default charset.
	 */
	private static final String iso8859_1 = "iso-8859-1";
	
	/**
	 * Parse the contents of a message
	 * 
	 * Assumes that the ByteBuffer is in big endian format
	 *  
	 * @param data
	 * @param gcParser
	 * @return Object representing the data
	 * @throws BadMessageFormatException 
	 */
	public static Object parseMessage(ByteBuffer data, GCParser gcParser) throws BadMessageFormatException{
		//assume that the ByteBuffer is in big endian format
		assert(data.order() == ByteOrder.BIG_ENDIAN);
		
		// Running off the end of the buffer anywhere below surfaces as BadMessageFormatException
		// rather than the unchecked underflow.
		try {
			// getGroupType leaves the position back at the GRP tag, so the matching getGroupChunk
			// call below re-reads and validates the whole group header.
			Tag msgType = getGroupType(data);
			if (msgType.equals(Tag.TRC__TAG))
				return getTracePoint(getGroupChunk(data, msgType));
			else if (msgType.equals(Tag.JVMI_TAG))
				return getMachineInfo(getGroupChunk(data, msgType), gcParser);
			else if (msgType.equals(Tag.DREG_TAG))
				return getDeregistrationRequest(getGroupChunk(data, msgType));
			else if (msgType.equals(Tag.MTS__TAG))
				return getMethodMetrics(getGroupChunk(data, msgType));
			else throw new BadMessageFormatException("Encountered unknown message type " + msgType.asString());
		}
		catch(BufferUnderflowException e) { throw new BadMessageFormatException("Bad message length", e); }
	}

	private static Object getDeregistrationRequest(ByteBuffer data) throws BadMessageFormatException {
		//assume that the ByteBuffer is in big endian format
		assert(data.order() == ByteOrder.BIG_ENDIAN);
		
		try {
			String host = null;
			String pid = null;
			
			// Host must come before pid; a zero-length string chunk leaves that value null.
			host = getStringChunk(data, Tag.HOST_TAG);
			pid = getStringChunk(data, Tag.PID__TAG);
			return new DeregistrationRequest(host, pid);
		}
		catch(BufferUnderflowException e) { throw new BadMessageFormatException("Bad message length", e); }
	}

	private static MachineInfo getMachineInfo(ByteBuffer data, GCParser gcParser) throws BadMessageFormatException {
		//assume that the ByteBuffer is in big endian format
		assert(data.order() == ByteOrder.BIG_ENDIAN);
		
		try {
			String host = null;
			String pid = null;
			String smfid = null;
			String jobname = null;
			String jobnumber = null;
			String stepname = null;
			
			host = getStringChunk(data, Tag.HOST_TAG);
			pid = getStringChunk(data, Tag.PID__TAG);
			//agent string - discarded
			getStringChunk(data, Tag.AGNT_TAG);
			// The maximum heap size is handed to the GC parser before any record is built; this
			// long chunk must be exactly 8 bytes.
			gcParser.setMaxHeapsize(getLongChunk(data, Tag.MXHP_TAG));
			
			// Any bytes left after MXHP are taken as the z/OS block; if the next tag is not SMF,
			// the parse fails instead of returning plain machine info.
			if (data.position() < data.limit()) {
				//Optional field: smf id, jobname, jobnumber, jobstepname, asid
				//(assume if we have the smf id, we have the others)
				smfid = getStringChunk(data, Tag.SMF__TAG);
				jobname = getStringChunk(data, Tag.JOB__TAG);
				jobnumber = getStringChunk(data, Tag.JOBN_TAG);
				stepname = getStringChunk(data, Tag.STEP_TAG);
				// ASID is a 2-byte short chunk, unlike the string fields before it.
				short asid = getShortChunk(data, Tag.ASID_TAG);
				
				return new ZOSMachineInfoImpl(host, pid, smfid, jobname, jobnumber, stepname, asid);
			}
			else {
				return new MachineInfoImpl(host, pid);
			}
		}
		catch(BufferUnderflowException e) { throw new BadMessageFormatException("Bad message length", e); }
	}

	private static TracePoint getTracePoint(ByteBuffer buffer) throws BadMessageFormatException {
		//assume that the ByteBuffer is in big endian format
		assert(buffer.order() == ByteOrder.BIG_ENDIAN);
		
		try {
			// Body order is the TPID int, then the TIME group, then the DATA group.
			int tpid = getIntChunk(buffer, Tag.TPID_TAG);
			ByteBuffer timeData = getGroupChunk(buffer, Tag.TIME_TAG);
			long timeSecs = getIntChunk(timeData, Tag.SEC__TAG);
			long timeUSecs = getIntChunk(timeData, Tag.USEC_TAG);
			// The int seconds are widened to long before multiplying, so the product does not
			// overflow int; sub-millisecond microseconds are truncated, e.g. 5 s and 250999 us
			// give 5000 + 250 = 5250 ms.
			long timeMillis = (timeSecs * 1000) + (timeUSecs / 1000);
			
			ByteBuffer traceData = getGroupChunk(buffer, Tag.DATA_TAG);
			Vector traceParms = new Vector();
			//still have more trace data to parse
			int traceDataLen = traceData.limit();
			// The DATA slice starts at position 0, so its limit is the payload length; each pass
			// consumes one entry.
			while (traceData.position() < traceDataLen) {
				// The mark lets the typed reader reset and read the full chunk, tag included, with
				// its own length check.
				traceData.mark();
				Tag dataTag = new Tag(traceData);
				if (dataTag.equals(Tag.STR__TAG)){
					traceData.reset();
					traceParms.add(getStringChunk(traceData, Tag.STR__TAG));
				}
				else if (dataTag.equals(Tag.LLNG_TAG)) {
					traceData.reset();
					traceParms.add(new Long(getLongChunk(traceData, Tag.LLNG_TAG)));
				}
				else if (dataTag.equals(Tag.INT__TAG)) {
					traceData.reset();
					traceParms.add(new Integer(getIntChunk(traceData, Tag.INT__TAG)));
				}
				else if (dataTag.equals(Tag.SHRT_TAG)) {
					traceData.reset();
					traceParms.add(new Short(getShortChunk(traceData, Tag.SHRT_TAG)));
				}
				else if (dataTag.equals(Tag.BYTE_TAG)) {
					traceData.reset();
					traceParms.add(new Byte(getByteChunk(traceData, Tag.BYTE_TAG)));
				}
				else {
					// Entries with other tags are skipped whole: length, then payload.
					int skipLen = traceData.getInt();
					// After the peeked tag, the next int is the entry length; it must fit in what
					// remains so the skip cannot move past the slice limit.
					if (skipLen < 0 || skipLen > traceData.remaining()) {
						throw new BadMessageFormatException("Bad chunk length (" + skipLen
								+ ") for " + dataTag.asString());
					}
					traceData.position(traceData.position() + skipLen);
				}
			}
			// Parameters keep wire order as boxed Long, Integer, Short, Byte or String values,
			// with null for a zero-length STR entry.
			return new TracePoint(timeMillis, tpid, traceParms.toArray());
			
		}
		catch(BufferUnderflowException e) { throw new BadMessageFormatException("Bad message length", e); }
	}
	
	/**
	 * The body is one HDR0 group followed by zero or more MTD0 groups up to the end of the MTS
	 * slice.
	 */
	private static Object getMethodMetrics(ByteBuffer data) throws BadMessageFormatException {
		try {
			
			MethodMetricsImpl mmi = new MethodMetricsImpl();
			//parse HDR0 metrics header
			ByteBuffer hdrData = getGroupChunk(data, Tag.HDR0_TAG);
			// STTM and EDTM are int arrays, with seconds at index 0 and microseconds at index 1.
			int [] startTime = getIntArrayChunk(hdrData, Tag.STTM_TAG);
			mmi.setStartTimeSeconds(startTime[0]);
			mmi.setStartTimeMicroseconds(startTime[1]);
			int [] endTime = getIntArrayChunk(hdrData, Tag.EDTM_TAG);
			mmi.setEndTimeSeconds(endTime[0]);
			mmi.setEndTimeMicroseconds(endTime[1]);
			
			// Header fields must arrive in this order: STTM, EDTM, MEVT, APPT, APPI.
			mmi.setNumberOfMissedEvents(getIntChunk(hdrData, Tag.MEVT_TAG));
			mmi.setAppType(getStringChunk(hdrData, Tag.APPT_TAG));
			mmi.setAppInfo(getStringChunk(hdrData, Tag.APPI_TAG));
			
			//parse metric data for each method
			int dataLen = data.limit();
			while (data.position() < dataLen) {
				//method chunk virtual group
				MethodMetricsEntryImpl metricsEntry = new MethodMetricsEntryImpl();
				// Each MTD0 group is its own slice, and the outer buffer already sits past it, so
				// bytes left in the slice after the signature are ignored.
				ByteBuffer metricsData = getGroupChunk(data, Tag.MTD0_TAG);
				//method id
				byte [] thisArray = getByteArrayChunk(metricsData, Tag.THIS_TAG);
				metricsEntry.setMethodID(byteArrayToLong(thisArray));
				
				//parent ID is optional - could get one Tag or another
				metricsData.mark();
				// Peek the next tag and reset in both branches, so either CALR is read in full or
				// MTRC is read from its tag; with no caller, the parent id is 0.
				Tag dataTag = new Tag(metricsData);
				if (dataTag.equals(Tag.CALR_TAG)){
					metricsData.reset();
					byte [] calrArray = getByteArrayChunk(metricsData, Tag.CALR_TAG);
					metricsEntry.setParentID(byteArrayToLong(calrArray));
				} else {
					metricsData.reset();
					metricsEntry.setParentID(0);
				}

				//metrics chunk
				Tag mtrcTag = new Tag(metricsData);
				// MTRC is read inline rather than with a typed reader because its payload is four
				// ints followed by a variable-length signature.
				int mtrcLen = metricsData.getInt();
				ensureTagMatch(mtrcTag, Tag.MTRC_TAG);
				
				// Wire order is call count, cumulative time, minimum, then maximum.
				metricsEntry.setCallCount(metricsData.getInt());
				metricsEntry.setCumulativeExecutionTime(metricsData.getInt());
				metricsEntry.setMinExecutionTime(metricsData.getInt());
				metricsEntry.setMaxExecutionTime(metricsData.getInt());
				
				//the rest of mtrcLen are the method sig
				String s = null;
				//be sure we shouldn't be empty or too long
				int strLen = mtrcLen - (4 * 4);
				if (strLen > 0 && strLen <= metricsData.remaining()) {
					byte[] string = new byte[strLen];
					metricsData.get(string);
					try {
					    s = new String(string, 0, strLen, iso8859_1);
					} catch (UnsupportedEncodingException e) {
					    s = new String(string, 0, strLen);
					}
				}
				else if (strLen == 0){
					//empty is ok
					s = null;
				}
				else {
					//error - strlen should never be negative or bigger than amount of msg remaining
					throw new BadMessageFormatException("Bad method signature string length (" + strLen + ") for " + Tag.MTD0_TAG.asString());
				}
				
				metricsEntry.setMethodSignature(s);
				mmi.addMethodMetricsEntry(metricsEntry);
			}
			return mmi;
		}
		catch(BufferUnderflowException e) { throw new BadMessageFormatException("Bad message length", e); }
	}

	/**
	 * Packs the bytes into the top array.length bytes of the long, with array[0] lowest among them
	 * and the last byte in bits 56-63. For example, {0x01, 0x02} gives 0x0201000000000000, an
	 * 8-byte array is read least-significant byte first, and an empty array gives 0.
	 */
	private static final long byteArrayToLong(byte[] array) {
        long longValue = 0;
        
        for(int cnt=0; cnt < array.length; cnt++) {
            longValue |= ((long)(array[cnt]&0xFF)) << (((8 - array.length) + cnt)*8);
        }

        return longValue;
    }

	/**
	 * Equality compares the four tag bytes; the message names both tags as text.
	 */
	private static final void ensureTagMatch(Tag tag, Tag expectedTag) throws BadMessageFormatException {
		if (!tag.equals(expectedTag)){
			throw new BadMessageFormatException("Expected " + expectedTag.asString() 
					+ " but got " + tag.asString() + ".");
		}
	}
	
	/**
	 * Validates the group header like getGroupChunk but only peeks at the name: the mark taken at
	 * the GRP tag is reset before returning, so the caller can parse the same chunk again. Only
	 * the short-length failure resets before throwing; other failures leave the position advanced.
	 */
	private static Tag getGroupType(ByteBuffer data) throws BadMessageFormatException{
		data.mark();
		Tag tag = new Tag(data);
		ensureTagMatch(tag,Tag.GRP__TAG);
		int groupLen = data.getInt();
		// A length under 4 cannot hold the name tag; the bound check uses the position after the
		// length field, where the counted bytes start.
		if (groupLen >= 4){
			if ((data.position() + groupLen) > data.limit()){
				throw new BadMessageFormatException("Group length (" + groupLen 
						+ ") + current position (" + data.position() + ") > message size (" 
						+ data.limit() + ")");
			}
		} else {
			data.reset();
			throw new BadMessageFormatException("Bad chunk length for " + tag.asString());
		}
		
		Tag name = new Tag(data);
		data.reset();	//reset position to start of chunk
		return name;
	}
	
	private static ByteBuffer getGroupChunk(ByteBuffer data, Tag groupName) throws BadMessageFormatException{
		Tag tag = new Tag(data);
		ensureTagMatch(tag,Tag.GRP__TAG);
		int groupLen = data.getInt(); //includes group name tag (32 bits) and group data
		if (groupLen >= 4){
			if ((data.position() + groupLen) > data.limit()){
				throw new BadMessageFormatException("Group length (" + groupLen 
						+ ") + current position (" + data.position() + ") > message size (" 
						+ data.limit() + ")");
			}
		} else {
			throw new BadMessageFormatException("Bad chunk length for " + tag.asString());
		}
		
		Tag name = new Tag(data);
		ensureTagMatch(name, groupName);
		// The slice begins after the name tag, and limiting it to groupLen - 4 keeps only the
		// body, e.g. groupLen 20 gives a 16-byte slice; a slice is always big-endian, which the
		// per-message asserts expect.
		ByteBuffer groupData = data.slice();
		groupData.limit(groupLen - 4); //don't return tag
		// The outer buffer moves past the body, so its next read starts at the following chunk
		// whatever the caller reads from the slice.
		data.position(data.position() + groupLen - 4); //skip over group data
		return groupData;
	}
	
	/**
	 * This and the int, short and byte readers require the exact payload size (8, 4, 2 or 1); any
	 * other length throws after the tag and length are consumed.
	 */
	private static long getLongChunk(ByteBuffer data, Tag matchTag) throws BadMessageFormatException{
		Tag tag = new Tag(data);
		ensureTagMatch(tag,matchTag);
		int chunkLen = data.getInt();
		if (chunkLen == 8){
			//get long chunk
			return data.getLong();
		}
		else {
			throw new BadMessageFormatException("Bad chunk length for " + tag.asString());
		}
	}
	
	private static int getIntChunk(ByteBuffer data, Tag matchTag) throws BadMessageFormatException{
		Tag tag = new Tag(data);
		ensureTagMatch(tag,matchTag);
		int chunkLen = data.getInt();
		if (chunkLen == 4){
			//get int chunk
			return data.getInt();
		}
		else {
			throw new BadMessageFormatException("Bad chunk length for " + tag.asString());
		}
	}
	
	private static short getShortChunk(ByteBuffer data, Tag matchTag) throws BadMessageFormatException{
		Tag tag = new Tag(data);
		ensureTagMatch(tag,matchTag);
		int chunkLen = data.getInt();
		if (chunkLen == 2){
			//get short chunk
			return data.getShort();
		}
		else {
			throw new BadMessageFormatException("Bad chunk length for " + tag.asString());
		}
	}
	
	private static byte getByteChunk(ByteBuffer data, Tag matchTag) throws BadMessageFormatException{
		Tag tag = new Tag(data);
		ensureTagMatch(tag,matchTag);
		int chunkLen = data.getInt();
		if (chunkLen == 1){
			//get byte chunk
			return data.get();
		}
		else {
			throw new BadMessageFormatException("Bad chunk length for " + tag.asString());
		}
	}
	
	private static String getStringChunk(ByteBuffer data, Tag matchTag) throws BadMessageFormatException{
		Tag tag = new Tag(data);
		ensureTagMatch(tag,matchTag);
		int chunkLen = data.getInt();
		// The length must be positive and fit the remaining bytes; a zero length returns null
		// rather than an empty string.
		if ((chunkLen > 0) && (chunkLen <= data.remaining())){
			//get string chunk
			byte[] string = new byte[chunkLen];
			data.get(string);
			try {
			    return new String(string, 0, chunkLen, iso8859_1);
			} catch (UnsupportedEncodingException e) {
			    //JRE doesn't have 8859_1 converter
			    return new String(string, 0, chunkLen);
			}
		}
		else if (chunkLen == 0){
			//empty string is ok
			return null;
		}
		else {
			throw new BadMessageFormatException("Bad chunk length (" + chunkLen 
					+ ") for " + tag.asString());
		}
	}
	
	private static int[] getIntArrayChunk(ByteBuffer data, Tag matchTag) throws BadMessageFormatException{
		Tag tag = new Tag(data);
		ensureTagMatch(tag,matchTag);
		int chunkLen = data.getInt();
		if ((chunkLen >= 4) && (chunkLen <= data.remaining())){
			//get int array chunk
			int numInts = chunkLen / 4;
			int [] intArray = new int[numInts];
			for(int cnt=0; cnt<numInts; cnt++){
				intArray[cnt] = data.getInt();
			}
			return intArray;
		}
		else if (chunkLen == 0){
			//empty array is ok
			return null;
		}
		else {
			throw new BadMessageFormatException("Bad chunk length (" + chunkLen 
					+ ") for " + tag.asString());
		}
	}
	
	private static byte[] getByteArrayChunk(ByteBuffer data, Tag matchTag) throws BadMessageFormatException{
		Tag tag = new Tag(data);
		ensureTagMatch(tag,matchTag);
		int chunkLen = data.getInt();
		// Zero is accepted here and yields an empty array.
		if ((chunkLen >= 0) && (chunkLen <= data.remaining())){
			//get byte array chunk
			byte [] byteArray = new byte [chunkLen];
			data.get(byteArray);
			return byteArray;
		}
		else if (chunkLen == 0){
			//empty array is ok
			return null;
		}
		else {
			throw new BadMessageFormatException("Bad chunk length (" + chunkLen 
					+ ") for " + tag.asString());
		}
	}

}
