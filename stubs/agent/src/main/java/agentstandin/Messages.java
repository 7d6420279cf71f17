/*
 * Part of the stand-in for the diagnostic agent that runs inside a monitored JVM (the real one
 * is part of a host JVM that can't be had here). It writes and reads the agent's side of the
 * aggregator's byte protocol: chunks of a 4-byte tag, a 4-byte big-endian length and the value,
 * gathered in "GRP " groups whose length counts their 4-byte name.
 */
package agentstandin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Messages {

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public Messages chunk(String tag, byte[] value) {
		bytes.writeBytes(tag.getBytes(StandardCharsets.ISO_8859_1));
		bytes.writeBytes(ByteBuffer.allocate(4).putInt(value.length).array());
		bytes.writeBytes(value);
		return this;
	}

	public Messages str(String tag, String value) {
		return chunk(tag, value == null ? new byte[0] : value.getBytes(StandardCharsets.ISO_8859_1));
	}

	public Messages int32(String tag, int value) {
		return chunk(tag, ByteBuffer.allocate(4).putInt(value).array());
	}

	public Messages int64(String tag, long value) {
		return chunk(tag, ByteBuffer.allocate(8).putLong(value).array());
	}

	public Messages int16(String tag, short value) {
		return chunk(tag, ByteBuffer.allocate(2).putShort(value).array());
	}

	public Messages ints(String tag, int... values) {
		ByteBuffer buffer = ByteBuffer.allocate(4 * values.length);
		for (int value : values) {
			buffer.putInt(value);
		}
		return chunk(tag, buffer.array());
	}

	/** Appends a GRP chunk named name whose content is body. */
	public Messages group(String name, Messages body) {
		byte[] content = body.toBytes();
		ByteBuffer buffer = ByteBuffer.allocate(4 + content.length);
		buffer.put(name.getBytes(StandardCharsets.ISO_8859_1)).put(content);
		return chunk("GRP ", buffer.array());
	}

	public Messages append(Messages other) {
		bytes.writeBytes(other.toBytes());
		return this;
	}

	public byte[] toBytes() {
		return bytes.toByteArray();
	}

	/** A whole message: one group. */
	public static byte[] message(String name, Messages body) {
		return new Messages().group(name, body).toBytes();
	}

	/** A trace point message: its id, the time now and its data. */
	public static byte[] tracePoint(int id, Messages data) {
		long now = System.currentTimeMillis();
		Messages time = new Messages().int32("SEC ", (int) (now / 1000)).int32("USEC", (int) (now % 1000) * 1000);
		return message("TRC ", new Messages().int32("TPID", id).group("TIME", time).group("DATA", data));
	}

	/**
	 * Reads a reply or command sent to the agent: "GRP ", a length, then the 4-byte message name.
	 * Returns the name, or null for anything shorter.
	 */
	public static String name(byte[] message) {
		return message.length < 12 ? null : new String(message, 8, 4, StandardCharsets.ISO_8859_1);
	}

	/** Reads the string of the length-prefixed field that starts at offset. */
	public static String field(byte[] message, int offset) {
		int length = ByteBuffer.wrap(message, offset, 4).getInt();
		return new String(message, offset + 4, length, StandardCharsets.ISO_8859_1);
	}
}
