package com.ibm.dnp.nlsutil;

/**
 * Checked exception whose message is the localized text of a MessageConst.
 */
public class LocException extends Exception {

	private static final long serialVersionUID = 1L;

	/** The message of this exception. */
	private final LocMessage locMessage;

	/**
	 * Constructs an exception from a message constant and its arguments.
	 * 
	 * @param messageConst the message constant
	 * @param arguments the arguments of its text
	 */
	public LocException(final MessageConst messageConst, final Object... arguments) {
		this(messageConst, null, arguments);
	}

	/**
	 * Constructs an exception from a message constant, its cause and its arguments.
	 * 
	 * @param messageConst the message constant
	 * @param cause the cause, may be null
	 * @param arguments the arguments of its text
	 */
	public LocException(final MessageConst messageConst, final Throwable cause,
			final Object... arguments) {
		this(new LocMessage(messageConst, arguments), cause);
	}

	private LocException(final LocMessage locMessage, final Throwable cause) {
		super(locMessage.getText(), cause);
		this.locMessage = locMessage;
	}

	public LocMessage getLocMessage() {
		return this.locMessage;
	}

}
