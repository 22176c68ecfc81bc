package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Failure to deliver configuration data.
 */
public class ConfigurationException extends LocException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs the exception from a message constant and its arguments.
	 * 
	 * @param messageConst the message constant
	 * @param arguments the arguments of its text
	 */
	public ConfigurationException(final MessageConst messageConst, final Object... arguments) {
		super(messageConst, arguments);
	}

	/**
	 * Constructs the exception from a message constant, its cause and its arguments.
	 * 
	 * @param messageConst the message constant
	 * @param cause the cause
	 * @param arguments the arguments of its text
	 */
	public ConfigurationException(final MessageConst messageConst, final Throwable cause,
			final Object... arguments) {
		super(messageConst, cause, arguments);
	}

	/**
	 * Wraps an error of the messaging on the given queue.
	 * 
	 * @param queueName the name of the queue
	 * @param cause the messaging error
	 * @return CONFIG_MQ_ERROR_2 with the queue name and the error
	 */
	public static ConfigurationException wrap(final String queueName, final Exception cause) {
		return new ConfigurationException(JabMessages.CONFIG_MQ_ERROR_2, cause, queueName, cause);
	}

	/**
	 * Wraps a nested localized exception.
	 * 
	 * @param cause the nested exception
	 * @return CONFIG_NESTED_ERROR_2 with the nested message constant and text
	 */
	public static ConfigurationException wrap(final LocException cause) {
		return new ConfigurationException(JabMessages.CONFIG_NESTED_ERROR_2, cause,
				cause.getLocMessage().getMessageConst(), cause.getMessage());
	}

}
