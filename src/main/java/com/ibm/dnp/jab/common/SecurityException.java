package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Failure to deliver security data.
 */
public class SecurityException extends LocException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs the exception from a message constant, its cause and its arguments.
	 * 
	 * @param messageConst the message constant
	 * @param cause the cause, may be null
	 * @param arguments the arguments of its text
	 */
	public SecurityException(final MessageConst messageConst, final Throwable cause,
			final Object... arguments) {
		super(messageConst, cause, arguments);
	}

	/**
	 * Wraps an error of the messaging on the given queue.
	 * 
	 * @param queueName the name of the queue
	 * @param cause the messaging error
	 * @return SECURITY_MQ_ERROR_2 with the queue name and the error
	 */
	public static SecurityException wrap(final String queueName, final Exception cause) {
		return new SecurityException(JabMessages.SECURITY_MQ_ERROR_2, cause, queueName, cause);
	}

	/**
	 * Wraps a nested localized exception.
	 * 
	 * @param cause the nested exception
	 * @return SECURITY_SYSTEM_ERROR_0 caused by it
	 */
	public static SecurityException wrap(final LocException cause) {
		return new SecurityException(JabMessages.SECURITY_SYSTEM_ERROR_0, cause);
	}

}
