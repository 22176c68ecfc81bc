package com.ibm.dnp.nlsutil;

/**
 * A localized message: a MessageConst with its arguments.
 */
public class LocMessage {

	/** The message constant. */
	private final MessageConst messageConst;

	/** The arguments of the message text. */
	private final Object[] arguments;

	/**
	 * Constructs a localized message.
	 * 
	 * @param messageConst the message constant
	 * @param arguments the arguments of its text
	 */
	public LocMessage(final MessageConst messageConst, final Object[] arguments) {
		this.messageConst = messageConst;
		this.arguments = arguments;
	}

	public MessageConst getMessageConst() {
		return this.messageConst;
	}

	public Object[] getArguments() {
		return this.arguments;
	}

	/**
	 * Returns the message text, formatted with the arguments.
	 * 
	 * @return the text
	 */
	public String getText() {
		return this.messageConst.getMessageCode().getText(this.arguments);
	}

}
