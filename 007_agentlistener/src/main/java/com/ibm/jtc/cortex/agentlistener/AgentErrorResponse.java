/*
 * Builds a failure reply to a registration request, using the same framing as the connect reply.
 * It writes "GRP " and a four-byte big-endian body length that is back-filled after the body. The
 * body is the "TERR" and "NFND" markers, then a length-prefixed ISO-8859-1 text naming the PID,
 * host name and agent version.
 */
package com.ibm.jtc.cortex.agentlistener;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AgentErrorResponse
{
    ByteBuffer buf;

    int       length;

    public AgentErrorResponse(AgentRegisterRequest agentRegisterRequest)
    {
        length = 0;
        String errorType = "Connect failed";
        String errorMessage = errorType + " for PID " + agentRegisterRequest.getPID() + ", host name " + agentRegisterRequest.getHostname() + ", agent version " + agentRegisterRequest.getAgentVersion();
        // The reply needs 20 plus the message length: 8 header bytes, 8 marker bytes and 4 length
        // bytes. For an 80-character message, oLength is 4+4+4+80 = 92 and length is 100.
        buf = ByteBuffer.allocate(Math.max(200, 20 + errorMessage.length()));

        try
        {
            // put the error response marker in the buffer
            buf.put("GRP ".getBytes("iso-8859-1"), 0, 4);
            // Leaves the length slot at bytes 4 to 7, to be written once oLength is known.
            buf.position(buf.position() + 4);
            int oLength = 0;
        	buf.put("TERR".getBytes("iso-8859-1"), 0, 4);
        	oLength += 4;
        	buf.put("NFND".getBytes("iso-8859-1"), 0, 4);
        	oLength +=4;

            // put the length of the error message
            int nerrorMessage = errorMessage.length();
	        buf.put((byte) (((nerrorMessage & 0xFF000000) >> 24) & 0xFF));
	        buf.put((byte) (((nerrorMessage & 0x00FF0000) >> 16) & 0xFF));
	        buf.put((byte) (((nerrorMessage & 0x0000FF00) >> 8) & 0xFF));
	        buf.put((byte) (nerrorMessage & 0x000000FF));
	        oLength += 4;
	        // put the error message in the buffer
            buf.put(errorMessage.getBytes("iso-8859-1"), 0, nerrorMessage);
	        oLength += nerrorMessage;

            // put the length of this response in the buffer
            buf.position(4);
            byte[] bData = new byte[4];
	        bData[0] = (byte) (((oLength & 0xFF000000) >> 24) & 0xFF);
	        bData[1] = (byte) (((oLength & 0x00FF0000) >> 16) & 0xFF);
	        bData[2] = (byte) (((oLength & 0x0000FF00) >> 8) & 0xFF);
	        bData[3] = (byte) (oLength & 0x000000FF);
            buf.put(bData, 0, 4);
	        length = oLength + 8;

        } catch (UnsupportedEncodingException uce) {
            uce.printStackTrace();
        }
    }

    public byte[] getBytes()
    {
        if (length <= 0)
        {
            return (null);
        }

        byte[] bytes = new byte[length];
        // Rewinds so the copy starts at the header; each call returns a new array of length bytes.
        buf.rewind();
        buf.get(bytes, 0, length);
        return (bytes);
    }
}
