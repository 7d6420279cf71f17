/*
 * Builds agent messages with the Messages helper and reads them back through AgentRegisterRequest
 * and AgentDeregisterRequest, checking validity and each field. It then compares the bytes of
 * AgentConnectResponse and AgentErrorResponse with the expected layout.
 */
package com.ibm.jtc.cortex.agentlistener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import agentstandin.Messages;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** The registration messages an agent sends and the replies it gets. */
public class AgentMessagesTest {

	private static Messages fields() {
		// The fields are in the order a registration carries them. The PID tag is padded to four
		// bytes with a space, and an optional STTM field may follow.
		return new Messages().str("HOST", "hosta").str("PID ", "1234").str("AGNT", "v1").str("RTPC", "/reply");
	}

	@Test
	public void registrationReadsItsFieldsWithAndWithoutStartTime() {
		AgentRegisterRequest plain = new AgentRegisterRequest(Messages.message("AREG", fields()));
		assertTrue(plain.isValid());
		assertEquals("hosta", plain.getHostname());
		assertEquals("1234", plain.getPID());
		assertEquals("v1", plain.getAgentVersion());
		assertEquals("/reply", plain.getReplyTopic());
		assertNull(plain.getStartTime());

		AgentRegisterRequest started = new AgentRegisterRequest(Messages.message("AREG", fields().str("STTM", "99")));
		assertTrue(started.isValid());
		assertEquals("99", started.getStartTime());
	}

	@Test
	public void malformedRegistrationsAreInvalid() {
		byte[] good = Messages.message("AREG", fields());
		// A DREG type, a body cut three bytes short and an oversized field length each make the
		// request invalid.
		assertFalse(new AgentRegisterRequest(Messages.message("DREG", fields())).isValid());
		assertFalse(new AgentRegisterRequest(Arrays.copyOf(good, good.length - 3)).isValid());
		byte[] hugeLength = good.clone();
		// Byte 16 is the top byte of the HOST field's length, after "GRP ", the body length,
		// "AREG" and "HOST". Setting it makes the length far larger than the message.
		hugeLength[16] = (byte) 0x80;
		assertFalse(new AgentRegisterRequest(hugeLength).isValid());
		byte[] truncatedStartTime = Messages.message("AREG", fields().chunk("STTM", new byte[0]));
		truncatedStartTime = Arrays.copyOf(truncatedStartTime, truncatedStartTime.length - 2);
		AgentRegisterRequest request = new AgentRegisterRequest(truncatedStartTime);
		assertFalse(request.isValid());
		// When parsing fails, no field is kept, so even the intact host name reads as null.
		assertNull(request.getHostname());
	}

	@Test
	public void deregistrationKeepsLongFieldsWhole() {
		// 300 characters is more than one byte can count, so the length field must carry the size
		// in full.
		String longHost = "h".repeat(300);
		AgentDeregisterRequest request = new AgentDeregisterRequest(
				Messages.message("DREG", new Messages().str("HOST", longHost).str("PID ", "1234").str("STTM", "99")));
		assertTrue(request.isValid());
		assertEquals(longHost, request.getHostname());
		assertEquals("99", request.getStartTime());
		assertFalse(new AgentDeregisterRequest(Messages.message("AREG", fields())).isValid());
	}

	@Test
	public void connectResponseCarriesBothTopics() {
		AgentRegisterRequest request = new AgentRegisterRequest(Messages.message("AREG", fields()));
		String toAgent = "/" + "h".repeat(300) + "/1234/TOAGENT";
		String toTranslator = "/hosta/1234/TOTRANSLATOR";
		byte[] reply = new AgentConnectResponse(request, toAgent, toTranslator).getBytes();
		// "GRP ", the body length, TFND, then each topic as a length-prefixed field
		byte[] expected = Messages.message("TFND", new Messages().str("TAGT", toAgent).str("TTRN", toTranslator));
		assertArrayEquals(expected, reply);
	}

	@Test
	public void errorResponseNamesTheAgent() {
		AgentRegisterRequest request = new AgentRegisterRequest(Messages.message("AREG", fields()));
		ByteBuffer reply = ByteBuffer.wrap(new AgentErrorResponse(request).getBytes());
		assertEquals("GRP ", text(reply, 4));
		// The body length excludes the eight header bytes, "GRP " and the length itself.
		assertEquals(reply.limit() - 8, reply.getInt());
		// Two four-byte tags are read together here, followed by the length-prefixed message text.
		assertEquals("TERRNFND", text(reply, 8));
		assertEquals("Connect failed for PID 1234, host name hosta, agent version v1", text(reply, reply.getInt()));
	}

	private static String text(ByteBuffer buffer, int length) {
		byte[] bytes = new byte[length];
		buffer.get(bytes);
		// ISO-8859-1 maps each byte to exactly one character.
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}
}
