package com.ibm.mq.jms;

import org.apache.activemq.command.ActiveMQQueue;

/**
 * Stand-in for the MQ JMS queue, handing on to ActiveMQ's queue.
 */
public class MQQueue extends ActiveMQQueue {

	private static final long serialVersionUID = 1L;

	public MQQueue(final String queueName) {
		super(queueName);
	}

	public String getBaseQueueName() {
		return getPhysicalName();
	}

}
