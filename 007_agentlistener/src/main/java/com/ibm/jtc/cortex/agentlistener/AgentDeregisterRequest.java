/*
 * Parses a deregistration message once, in the constructor, and keeps its host name, PID and
 * optional start time for the getters. readValues walks the buffer with a running offset and
 * checks each read with fits before touching the bytes. It returns false at the first mismatch, so
 * on any malformed input isValid is false and every field stays null. The layout is "GRP ", four
 * unread bytes, "DREG", then HOST and PID fields and an optional STTM field. Each field is a
 * four-character marker, a four-byte big-endian length and that many ISO-8859-1 bytes.
 */
package com.ibm.jtc.cortex.agentlistener;

import java.io.UnsupportedEncodingException;

/**
 * Read the contents of the AgentDeregister Request and keep it alive so values of this
 * message are available for further processing.
 */
public class AgentDeregisterRequest
{
    private boolean isValid;

    private String hostName, pid, startTime;

    private static final String iso8859_1 = "iso-8859-1";

    public AgentDeregisterRequest(byte[] buf)
    {
        isValid = readValues(buf);
    }

    private static String getAsciiString(byte[] data, int offset, int len)
    {
        String result = null;

        try
        {
            // If the charset is missing, the fallback uses the platform default charset, so this
            // method still returns a string.
            result = new String(data, offset, len, iso8859_1);
        } catch (UnsupportedEncodingException e)
        {
            // fall back...incorrect conversion is better than a null string
            result = new String(data, offset, len);
        }

        return result;
    }

    private static boolean fits(byte[] data, int offset, int len)
    {
        // Compares len with data.length - offset rather than offset + len, so a huge length cannot
        // overflow; a negative length, decoded from a high first byte, is rejected.
        return offset >= 0 && len >= 0 && offset <= data.length && len <= data.length - offset;
    }

    private boolean readValues(byte[] buf)
    {
    	boolean rc = false;
        int offset = 0;

        // Twelve bytes cover the three four-byte header words.
        if (buf == null || !fits(buf, offset, 12))
        	return false;

        // get the top AgentDeregister marker
        String agentDeregisterMarker = getAsciiString(buf, offset, 4);
        offset += 4;
        if (!agentDeregisterMarker.equals("GRP ")) 
        	return false;
        // Skips the four bytes after "GRP " without reading them.
        offset += 4;

        // get the request marker
        String requestMarker = getAsciiString(buf, offset, 4);
        offset += 4;
        if (!requestMarker.equals("DREG")) 
        	return false;

        // Host
        if (!fits(buf, offset, 8))
        	return false;
        String hostMarker = getAsciiString(buf, offset, 4);
        offset += 4;
        if (!hostMarker.equals("HOST")) 
        	return false;

        // Big-endian decode: the bytes 00 00 01 05 give 261.
        int len = (((buf[offset++] & 0xFF) << 24) + ((buf[offset++] & 0xFF) << 16) + ((buf[offset++] & 0xFF) << 8) + (buf[offset++] & 0xFF));
        if (!fits(buf, offset, len))
        	return false;
        String uHostName = getAsciiString(buf, offset, len);
        offset += len;

        // PID
        if (!fits(buf, offset, 8))
        	return false;
        String PIDMarker = getAsciiString(buf, offset, 4);
        offset += 4;
        if (!PIDMarker.equals("PID ")) 
        	return false;

        len = (((buf[offset++] & 0xFF) << 24) + ((buf[offset++] & 0xFF) << 16) + ((buf[offset++] & 0xFF) << 8) + (buf[offset++] & 0xFF));
        if (!fits(buf, offset, len))
        	return false;
        String uPID = getAsciiString(buf, offset, len);
        offset += len;
        
        // STTM
        String uStartTime = null;
        // STTM is optional: with fewer than four bytes left, or a different marker, startTime
        // stays null and the request is still valid; any bytes after the last field are ignored.
        if (buf.length - offset >= 4) {
	        String StartTimeMarker = getAsciiString(buf, offset, 4);
	        offset += 4;
	        if (StartTimeMarker.equals("STTM")) {
	        	if (!fits(buf, offset, 4))
	        		return false;
		        len = (((buf[offset++] & 0xFF) << 24) + ((buf[offset++] & 0xFF) << 16) + ((buf[offset++] & 0xFF) << 8) + (buf[offset++] & 0xFF));
		        if (!fits(buf, offset, len))
		        	return false;
		        uStartTime = getAsciiString(buf, offset, len);
		        offset += len;
	        }
        }

        // The fields are set only here, after every check has passed.
        hostName = uHostName;
        pid = uPID;
        startTime = uStartTime;
        rc = true;

        return rc;
    }

    public boolean isValid()
    {
        return isValid;
    }

    public String getHostname()
    {
        return hostName;
    }

    public String getPID()
    {
        return pid;
    }
    
    public String getStartTime() {
    	return startTime;
    }

    public String toString()
    {
        return "AgentRegisterRequest=" + "[hostName=\"" + hostName + "\", " + "PID=\"" + pid + "\"" + (startTime != null ? ", startTime=\"" + startTime + "\"" : "") +  "]";
    }
}
