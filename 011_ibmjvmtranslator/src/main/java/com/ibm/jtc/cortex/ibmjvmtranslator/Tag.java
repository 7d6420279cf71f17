package com.ibm.jtc.cortex.ibmjvmtranslator;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * A 4-byte chunk tag, kept both as bytes and as its ISO-8859-1 text.
 */
class Tag {
	
	/*Tag definitions*/
	//top-level virtual group carrying single message
	static final Tag GRP__TAG = new Tag("GRP ");
	//jvm info message
	static final Tag JVMI_TAG = new Tag("JVMI");
	static final Tag HOST_TAG = new Tag("HOST");
	static final Tag PID__TAG = new Tag("PID ");
	static final Tag AGNT_TAG = new Tag("AGNT");
	static final Tag MXHP_TAG = new Tag("MXHP");
	//optional - only if running on z/OS
	static final Tag SMF__TAG = new Tag("SMF ");
	static final Tag JOB__TAG = new Tag("JOB ");
	static final Tag JOBN_TAG = new Tag("JOBN");
	static final Tag STEP_TAG = new Tag("STEP");
	static final Tag ASID_TAG = new Tag("ASID");
	//trace data message
	static final Tag TRC__TAG = new Tag("TRC ");
	static final Tag TPID_TAG = new Tag("TPID");
	//TIME contains SEC and USEC
	static final Tag TIME_TAG = new Tag("TIME");
	static final Tag SEC__TAG = new Tag("SEC ");
	static final Tag USEC_TAG = new Tag("USEC");
	static final Tag DATA_TAG = new Tag("DATA");
	//DATA can contain BYTE, SHRT, INT, LLNG and STR
	static final Tag BYTE_TAG = new Tag("BYTE");
	static final Tag SHRT_TAG = new Tag("SHRT");
	static final Tag INT__TAG = new Tag("INT ");
	static final Tag LLNG_TAG = new Tag("LLNG");
	static final Tag STR__TAG = new Tag("STR ");
	//deregistration message
	static final Tag DREG_TAG = new Tag("DREG");
	//method timings message
	static final Tag MTS__TAG = new Tag("MTS ");
	//header group
	static final Tag HDR0_TAG = new Tag("HDR0");		
	//start and end time are arrays of two ints: seconds, microseconds
	static final Tag STTM_TAG = new Tag("STTM");
	static final Tag EDTM_TAG = new Tag("EDTM");
	static final Tag MEVT_TAG = new Tag("MEVT");
	static final Tag APPT_TAG = new Tag("APPT");
	static final Tag APPI_TAG = new Tag("APPI");
	//entry group (one per method)
	static final Tag MTD0_TAG = new Tag("MTD0");
	static final Tag THIS_TAG = new Tag("THIS");
	//optional caller id
	static final Tag CALR_TAG = new Tag("CALR");
	//metrics group
	static final Tag MTRC_TAG = new Tag("MTRC");

	
	//Tag length is fixed at 4 bytes
	final static int TAG_LENGTH = 4;

	/**
	 * ISO-8859-1 gives one byte per char, so each four-char name is exactly TAG_LENGTH bytes.
	 * Shorter names are padded with spaces.
	 */
	private final static String iso8859_1 = "iso-8859-1";
	byte[] tagBytes;
	String tagString;

	private Tag(String tagname) {
		try {
		    tagBytes = tagname.getBytes(iso8859_1);
		} catch (UnsupportedEncodingException e) {
		    tagBytes = tagname.getBytes();
		}
	    tagString = tagname;
	}

	/**
	 * Consumes exactly four bytes. If fewer remain it throws BufferUnderflowException, which the
	 * parser reports as a bad message.
	 */
	Tag(ByteBuffer buf){
		tagBytes = new byte[TAG_LENGTH];
		buf.get(tagBytes);
		try {
		    tagString = new String(tagBytes, iso8859_1);
		} catch (UnsupportedEncodingException e) {
		    tagString = new String(tagBytes);
		}
	}

	/**
	 * This overloads rather than overrides Object.equals, so only calls whose argument is typed as
	 * Tag compare bytes. hashCode is unchanged.
	 */
	public boolean equals(Tag otherTag){
		return Tag.tagMatch(asByte(), otherTag.asByte());
	}

	/**
	 * Compares only the first TAG_LENGTH bytes, even when the arrays differ in length, provided
	 * tag1 has exactly TAG_LENGTH bytes.
	 */
	private static boolean tagMatch(byte [] tag1, byte [] tag2){
		if (tag1.length != tag2.length){
			if (tag1.length != TAG_LENGTH)
				return false;
		}
		//compare the first TAG_LENGTH bytes
		for (int i=0; i<TAG_LENGTH; i++){
			if (tag1[i] != tag2[i])
				return false;
		}
		return true;
	}

	private byte[] asByte(){
		return tagBytes;
	}

	public String asString(){
		return tagString;
	}
}
