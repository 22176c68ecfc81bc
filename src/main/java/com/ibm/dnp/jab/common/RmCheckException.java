package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.sql.SQLException;

/**
 * Failure of an RM check request.
 */
public class RmCheckException extends LocException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs the exception from a message constant, its cause and its arguments.
	 * 
	 * @param messageConst the message constant
	 * @param cause the cause
	 * @param arguments the arguments of its text
	 */
	public RmCheckException(final MessageConst messageConst, final Throwable cause,
			final Object... arguments) {
		super(messageConst, cause, arguments);
	}

	/**
	 * Wraps a database error.
	 * 
	 * @param cause the database error
	 * @return SQL_EXCEPTION_0 caused by it
	 */
	public static RmCheckException wrap(final SQLException cause) {
		return new RmCheckException(JabMessages.SQL_EXCEPTION_0, cause);
	}

}
