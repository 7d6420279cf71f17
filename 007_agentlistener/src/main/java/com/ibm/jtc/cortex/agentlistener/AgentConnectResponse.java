/*
 * Encodes a registration reply into a ByteBuffer in the constructor, and getBytes hands out the
 * used prefix. The reply starts with an eight-byte header: the ISO-8859-1 marker "GRP " and a
 * four-byte big-endian body length. The body is the "TFND" marker followed by two tagged fields,
 * "TAGT" and "TTRN", each a four-byte big-endian length and the topic bytes. The length slot is
 * reserved first and back-filled once the body size is known.
 */
package com.ibm.jtc.cortex.agentlistener;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AgentConnectResponse
{
    ByteBuffer buf;

    int      length;

    public AgentConnectResponse(AgentRegisterRequest agentRegisterRequest, String toAgentTopic, String toTranslatorTopic)
    {
        // The reply needs exactly 28 plus both topic lengths: 8 header bytes, 4 for TFND, and for
        // each topic 4 tag bytes and 4 length bytes; 200 is a floor.
        buf = ByteBuffer.allocate(Math.max(200, 28 + toAgentTopic.length() + toTranslatorTopic.length()));
        length = 0;

        try {
            // put the AC registration marker in the buffer
        	buf.put("GRP ".getBytes("iso-8859-1"), 0, 4);
        	// Skips the four length bytes, which are written at position 4 once oLength is known.
        	buf.position(buf.position() + 4);
        	int oLength = 0;
        	
            // put the agent connect response marker in the buffer
        	buf.put("TFND".getBytes("iso-8859-1"), 0, 4);
        	oLength += 4;
        	
        	buf.put("TAGT".getBytes("iso-8859-1"), 0, 4);
        	oLength +=4;
        	int ntoAgentTopic = toAgentTopic.length();
	        buf.put((byte) (((ntoAgentTopic & 0xFF000000) >> 24) & 0xFF));
	        buf.put((byte) (((ntoAgentTopic & 0x00FF0000) >> 16) & 0xFF));
	        buf.put((byte) (((ntoAgentTopic & 0x0000FF00) >> 8) & 0xFF));
	        buf.put((byte) (ntoAgentTopic & 0x000000FF));
	        oLength += 4;
	        buf.put(toAgentTopic.getBytes("iso-8859-1"), 0, ntoAgentTopic);
	        oLength += ntoAgentTopic;
	        
	        buf.put("TTRN".getBytes("iso-8859-1"), 0, 4);
	        oLength +=4;
        	int ntoTranslatorTopic = toTranslatorTopic.length();
	        buf.put((byte) (((ntoTranslatorTopic & 0xFF000000) >> 24) & 0xFF));
	        buf.put((byte) (((ntoTranslatorTopic & 0x00FF0000) >> 16) & 0xFF));
	        buf.put((byte) (((ntoTranslatorTopic & 0x0000FF00) >> 8) & 0xFF));
	        buf.put((byte) (ntoTranslatorTopic & 0x000000FF));
	        oLength += 4;
	        buf.put(toTranslatorTopic.getBytes("iso-8859-1"), 0, ntoTranslatorTopic);
	        oLength += ntoTranslatorTopic;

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
        buf.rewind();
        buf.get(bytes, 0, length);
        return (bytes);
    }
}
