package com.ibm.dnp.nlsutil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logging of localized exceptions.
 */
public final class LogUtil {

	private LogUtil() {
	}

	/**
	 * Logs the exception's message and the exception at level SEVERE.
	 * 
	 * @param logger the logger to write to
	 * @param cls the name of the logging class
	 * @param method the name of the logging method
	 * @param exception the exception to log
	 */
	public static void log(final Logger logger, final String cls, final String method,
			final LocException exception) {
		logger.logp(Level.SEVERE, cls, method, exception.getMessage(), exception);
	}

}
