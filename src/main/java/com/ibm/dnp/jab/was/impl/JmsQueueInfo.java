package com.ibm.dnp.jab.was.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.mq.jms.MQQueue;

/**
 * The queues of the remote event, RCP and RSP calls, the reply queue and the MQ user id, looked up
 * by JNDI.
 */
public class JmsQueueInfo {

    public static final String REMOTE_EVENT_QUEUE_JNDI = "jms/DNPRemoteEventQueue";
    public static final String RCP_QUEUE_JNDI = "jms/DNPRCPQueue";
    public static final String RSP_QUEUE_JNDI = "jms/DNPRSPQueue";
    public static final String REPLY_QUEUE_JNDI = "jms/DNPReplyQueue";
    public static final String MQ_USER_JNDI = "jms/DNPMQUser";

    protected MQQueue remote_event_queue;
    protected MQQueue rcp_queue;
    protected MQQueue rsp_queue;
    protected MQQueue reply_queue;
    protected String mq_user;

    /**
     * Looks up the queues and the MQ user id.
     */
    public void init() throws LocException {
        remote_event_queue = (MQQueue) DatabaseInfo.lookup(REMOTE_EVENT_QUEUE_JNDI);
        rcp_queue = (MQQueue) DatabaseInfo.lookup(RCP_QUEUE_JNDI);
        rsp_queue = (MQQueue) DatabaseInfo.lookup(RSP_QUEUE_JNDI);
        reply_queue = (MQQueue) DatabaseInfo.lookup(REPLY_QUEUE_JNDI);
        mq_user = (String) DatabaseInfo.lookup(MQ_USER_JNDI);
    }

    public MQQueue getRemoteEventQueue() {
        return remote_event_queue;
    }

    public MQQueue getRCPQueue() {
        return rcp_queue;
    }

    public MQQueue getRSPQueue() {
        return rsp_queue;
    }

    public MQQueue getReplyQueue() {
        return reply_queue;
    }

    public String getMQUser() {
        return mq_user;
    }
}
