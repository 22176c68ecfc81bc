package com.ibm.dnp.nlsutil;

/**
 * A message constant: a MessageCode together with the name of the field that holds it.
 */
public class MessageConst {

	/** The wrapped message code. */
	private final MessageCode code;

	/** Name of the constant's field, e.g. "CONFIG_INVALID_OU_1". */
	private final String name;

	/**
	 * Constructs a message constant.
	 * 
	 * @param code the message code
	 * @param extra given as null by the callers; it does not change the text
	 * @param name the name of the constant's field
	 */
	public MessageConst(final MessageCode code, final Object extra, final String name) {
		this.code = code;
		this.name = name;
	}

	public MessageCode getMessageCode() {
		return this.code;
	}

	public String toString() {
		return this.name;
	}

}
