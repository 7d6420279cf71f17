/*
 * Parses an agent registration message from a byte buffer into host name, process ID, agent
 * version, reply topic and an optional start time. The constructor runs the whole parse once and
 * stores the outcome in isValid, and the getters then expose the parsed strings. Each section is a
 * 4-byte ASCII tag, then a 4-byte big-endian length, then that many ISO-8859-1 bytes, read
 * strictly in the order of the struct comment. A missing or wrong tag, or a length that overruns
 * the buffer, makes the request invalid instead of throwing.
 */
package com.ibm.jtc.cortex.agentlistener;

import java.io.UnsupportedEncodingException;

public class AgentRegisterRequest {
	private boolean isValid;
	private String hostName;
	private String pid;
	private String agentVersion;
	private String replyTopic;
	private String startTime;

	private final static String iso8859_1 = "iso-8859-1";

	/**
	 * Callers must check isValid before trusting the getters, because a failed parse leaves the
	 * host, PID, version and topic fields null.
	 */
	public AgentRegisterRequest(byte[] buffer) {
		this.isValid = readValues(buffer);
	}

	// Register Agent Request
	// typedef struct {
	// PrefixStatic_t Tag; // GRP
	// EyeCatcher_t EyeCatcher; // AREG
	// EyeCatcher_t EyeCatcher; // HOST
	// int32_t AstringLen;
	// char AString[1]; // The hostname
	// EyeCatcher_t EyeCatcher; // PID
	// int32_t AstringLen;
	// char AString[1]; // The PID
	// EyeCatcher_t EyeCatcher; // AGNT
	// int32_t AstringLen;
	// char AString[1]; // The Agent version
	// EyeCatcher_t EyeCatcher; // RTPC
	// int32_t AstringLen;
	// char AString[1]; // The reply topic
	// EyeCatcher_t EyeCatceher; // STTM
	// int32_t AstringLen;
	// char AString[1]; // The agent start time
	// } TConnectReqMsg;

	private static String getAsciiString(byte[] buffer, int offset, int length) {
		// ISO-8859-1 maps every byte to exactly one char, so a length counted in bytes equals the
		// resulting string length; the fallback in the catch uses the platform default charset
		// instead.
		String result = null;
		try {
			result = new String(buffer, offset, length, iso8859_1);
		}
		catch(UnsupportedEncodingException e) {
			//this should not happen. every java platform is guaranteed to support this encoding.
			result = new String(buffer, offset, length);
		}
		return result;
	}

	/**
	 * Compares length with buffer.length - offset, which cannot overflow, so a decoded length near
	 * Integer.MAX_VALUE is rejected rather than wrapping; a negative length, decoded whenever the
	 * first length byte is 0x80 or above, fails too.
	 */
	private static boolean hasBytes(byte[] buffer, int offset, int length) {
		return buffer != null && offset >= 0 && length >= 0
				&& offset <= buffer.length && length <= buffer.length - offset;
	}
		
	/**
	 * Returns false at the first problem and assigns the main fields only at the end, so a failed
	 * parse never leaves a partial set of values behind.
	 */
	private boolean readValues(byte[] buffer) {
		int offset = 0;
		String grpTag;
		String aregTag;
		String hostTag;
		int hostLength;
		int pidLength;
		String pidTag;
		String host;
		String processID;
		String agntTag;
		int agntLength;
		String agnt;
		String rtpcTag;
		int rtpcLength;
		String rtpc;
		String sttmTag;
		int sttmLength;
		String sttm;

		// Twelve bytes cover the group tag, its 4-byte length word, which is skipped unread, and
		// the AREG tag.
		if (!hasBytes(buffer, offset, 12)) {
			return false;
		}
		grpTag = getAsciiString(buffer, offset, 4);
		offset += 4;
		if (!grpTag.equals("GRP ")) {
			return false;
		}
		//AString length should always be 4
		offset += 4;
		aregTag = getAsciiString(buffer, offset, 4);
		offset += 4;
		if (!aregTag.equals("AREG")) {
			return false;
		}

		if (!hasBytes(buffer, offset, 8)) {
			return false;
		}
		hostTag = getAsciiString(buffer, offset, 4);
		offset += 4;
		if (!hostTag.equals("HOST")) {
			return false;
		}
		// Big-endian decode: the bytes 00 00 01 2C give (1 << 8) + 0x2C = 300, and masking with
		// 0xFF stops a negative byte from sign-extending into the higher bits.
		hostLength = ((buffer[offset++] & 0xFF) << 24)
				+ ((buffer[offset++] & 0xFF) << 16)
				+ ((buffer[offset++] & 0xFF) << 8) + (buffer[offset++] & 0xFF);
		if (!hasBytes(buffer, offset, hostLength)) {
			return false;
		}
		host = getAsciiString(buffer, offset, hostLength);
		offset += hostLength;

		// Each later section needs 8 bytes for its tag and length word before its declared length
		// can be checked.
		if (!hasBytes(buffer, offset, 8)) {
			return false;
		}
		pidTag = getAsciiString(buffer, offset, 4);
		offset += 4;
		if (!pidTag.equals("PID ")) {
			return false;
		}
		pidLength = ((buffer[offset++] & 0xFF) << 24)
				+ ((buffer[offset++] & 0xFF) << 16)
				+ ((buffer[offset++] & 0xFF) << 8) + (buffer[offset++] & 0xFF);
		if (!hasBytes(buffer, offset, pidLength)) {
			return false;
		}
		processID = getAsciiString(buffer, offset, pidLength);
		offset += pidLength;

		if (!hasBytes(buffer, offset, 8)) {
			return false;
		}
		agntTag = getAsciiString(buffer, offset, 4);
		offset += 4;
		if (!agntTag.equals("AGNT")) {
			return false;
		}
		agntLength = ((buffer[offset++] & 0xFF) << 24)
				+ ((buffer[offset++] & 0xFF) << 16)
				+ ((buffer[offset++] & 0xFF) << 8) + (buffer[offset++] & 0xFF);
		if (!hasBytes(buffer, offset, agntLength)) {
			return false;
		}
		agnt = getAsciiString(buffer, offset, agntLength);
		offset += agntLength;

		if (!hasBytes(buffer, offset, 8)) {
			return false;
		}
		rtpcTag = getAsciiString(buffer, offset, 4);
		offset += 4;
		if (!rtpcTag.equals("RTPC")) {
			return false;
		}
		rtpcLength = ((buffer[offset++] & 0xFF) << 24)
				+ ((buffer[offset++] & 0xFF) << 16)
				+ ((buffer[offset++] & 0xFF) << 8) + (buffer[offset++] & 0xFF);
		if (!hasBytes(buffer, offset, rtpcLength)) {
			return false;
		}
		rtpc = getAsciiString(buffer, offset, rtpcLength);
		offset += rtpcLength;

		// The start-time section is optional: with fewer than 4 bytes left, or a tag other than
		// STTM, the request stays valid and startTime stays null; only an STTM tag with a
		// truncated length or value fails.
		this.startTime = null;
		if ((buffer.length - offset) >= 4){
			sttmTag = getAsciiString(buffer, offset, 4);
			offset += 4;
			if (sttmTag.equals("STTM")) {
				if (!hasBytes(buffer, offset, 4)) {
					return false;
				}
				sttmLength = ((buffer[offset++] & 0xFF) << 24)
						+ ((buffer[offset++] & 0xFF) << 16)
						+ ((buffer[offset++] & 0xFF) << 8)
						+ (buffer[offset++] & 0xFF);
				if (!hasBytes(buffer, offset, sttmLength)) {
					return false;
				}
				sttm = getAsciiString(buffer, offset, sttmLength);
				offset += sttmLength;
				this.startTime = sttm;
			}
		}

		this.hostName = host;
		this.pid = processID;
		this.agentVersion = agnt;
		this.replyTopic = rtpc;
		return true;
	}

	public boolean isValid() {
		return this.isValid;
	}

	public String getAgentVersion() {
		return this.agentVersion;
	}

	public String getHostname() {
		return this.hostName;
	}

	public String getPID() {
		return this.pid;
	}

	public String getReplyTopic() {
		return this.replyTopic;
	}

	public String getStartTime() {
		return this.startTime;
	}

	/**
	 * The startTime entry is left out entirely when it is null, whereas the other fields print as
	 * "null" in quotes.
	 */
	public String toString() {
		return new StringBuffer()
				.append("AgentRegisterRequest=[")
				.append("agentVersion=\"").append(agentVersion).append("\", ")
				.append("hostName=\"").append(hostName).append("\", ")
				.append((startTime != null ? 
						new StringBuffer().append("startTime=\"").append(startTime).append("\", ").toString() : ""))
				.append("PID=\"").append(pid).append("\", ")
				.append("replyTopic=\"").append(replyTopic).append("\"")
				.append("]").toString();
	}
}
