package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Failure to handle or send an event.
 */
public class EventException extends LocException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs the exception from a message constant, its cause and its arguments.
	 * 
	 * @param messageConst the message constant
	 * @param cause the cause
	 * @param arguments the arguments of its text
	 */
	public EventException(final MessageConst messageConst, final Throwable cause,
			final Object... arguments) {
		super(messageConst, cause, arguments);
	}

}
