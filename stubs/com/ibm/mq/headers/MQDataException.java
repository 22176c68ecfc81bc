package com.ibm.mq.headers;

/**
 * Stand-in for the MQ headers' data exception: data that is not the header read.
 */
public class MQDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public MQDataException(final String message) {
		super(message);
	}

}
