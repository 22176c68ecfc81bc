package com.ibm.dnp.jab.was.impl;

import com.ibm.dnp.jab.common.ConfigurationException;
import com.ibm.dnp.jab.common.EventException;
import com.ibm.dnp.jab.common.JabMessages;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.mq.headers.MQDataException;
import com.ibm.mq.headers.MQRFH2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;

/**
 * Sends events one way and sends RCP and RSP requests whose replies are picked from the reply
 * queue by correlation ID. A JMS Session is meant for one thread at a time, so calls on one
 * instance must not overlap.
 */
public class JmsSession implements MessagingSession {

    private static final String CLS = JmsSession.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    /** Time to live for request messages in milliseconds. */
    public static final int TIME_TO_LIVE_MS = 90 * 1000;

    /** Reply receive timeout in milliseconds. */
    public static final int RECEIVE_TIMEOUT_MS = 30 * 1000;

    /** Container object holding information about JMS queues */
    protected final JmsQueueInfo queue_info;

    /** JMS Connection */
    protected final Connection jms_conn;
    /** JMS Session */
    protected Session jms_session;

    /**
     * Constructor
     * @param queue_info
     *          Information about the queues to use for this session
     * @param jms_conn
     *          An open connection to use
     * @throws LocException
     */
    public JmsSession (JmsQueueInfo queue_info, Connection jms_conn)
    throws LocException {
        // Both checks run before assignment, so the final fields are never null once the
        // constructor returns.
        if (queue_info == null) {
            throw new IllegalArgumentException("JmsQueueInfo is null");
        }
        if (jms_conn == null) {
            throw new IllegalArgumentException("Connection is null");
        }

        this.queue_info = queue_info;
        this.jms_conn = jms_conn;

        // establish a session
        try {
            // The session is non-transacted, so each send is delivered at once. A received reply
            // is acknowledged automatically when receive returns.
            jms_session = jms_conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
        } catch (JMSException jme) {
            LocException lex = new LocException(JabMessages.JMS_EXCEPTION_0, jme);
            LogUtil.log(LOGGER, CLS, "<constructor>", lex);
            throw lex;
        }
    }

    public void sendEventRequest(String rfh2) throws EventException {
        final String METHOD = "sendEventRequest";
        LOGGER.entering(CLS, METHOD, rfh2);

        BytesMessage msg = null;
        try {
            // Events are one way: no ReplyTo, report options or message type are set.
            msg = createBytesMessage(rfh2, false);
        } catch (JMSException jme) {
            EventException eex = new EventException(JabMessages.EVENT_SEND_FAILED_0, jme);
            LogUtil.log(LOGGER, CLS, METHOD, eex);
            throw eex;
        } catch (IOException ioe) {
            EventException eex = new EventException(JabMessages.EVENT_SEND_FAILED_0, ioe);
            LogUtil.log(LOGGER, CLS, METHOD, eex);
            throw eex;
        }

        try {
            // No time-to-live is set here, so event messages do not expire.
            sendMessageAndGetID(queue_info.getRemoteEventQueue(), msg, false);
        } catch (JMSException jme) {
            EventException eex = new EventException(JabMessages.EVENT_SEND_FAILED_0, jme);
            LogUtil.log(LOGGER, CLS, METHOD, eex);
            throw eex;
        }

        LOGGER.exiting(CLS, METHOD);
    }


    public String callRCP(String rfh2) throws ConfigurationException {
        final String METHOD = "callRCP";
        LOGGER.entering(CLS, METHOD, rfh2);

        String q_name = null;

        // assemble request message
        BytesMessage msg = null;
        try {
            msg = createBytesMessage(rfh2, true);
            // This label stays in q_name until the real queue name has been read, so an error
            // raised before then still names the target.
            q_name = "RCP:?";
        } catch (JMSException jme) {
            ConfigurationException cex = new ConfigurationException(JabMessages.CONFIG_SYSTEM_ERROR_0, jme);
            LogUtil.log(LOGGER, CLS, METHOD, cex);
            throw cex;
        } catch (IOException ioe) {
            ConfigurationException cex = new ConfigurationException(JabMessages.CONFIG_SYSTEM_ERROR_0, ioe);
            LogUtil.log(LOGGER, CLS, METHOD, cex);
            throw cex;
        }

        String rc = null;
        try {
            // send message
            q_name = queue_info.getRCPQueue().getBaseQueueName();
            String msg_id = sendMessageAndGetID(queue_info.getRCPQueue(), msg, true);

            // get reply
            q_name = queue_info.getReplyQueue().getBaseQueueName();
            rc = receiveReplyForID(msg_id);
        } catch (JMSException jme) {
            ConfigurationException cex = ConfigurationException.wrap(q_name, jme);
            LogUtil.log(LOGGER, CLS, METHOD, cex);
            throw cex;
        } catch (LocException lex) {
            // This is not logged again here, because receiveReplyForID and
            // getComIbmDniFromResponse log every LocException before they throw it.
            throw ConfigurationException.wrap(lex);
        }

        LOGGER.exiting(CLS, METHOD, rc);
        // This may be null when the reply carries no ComIbmDni folder.
        return rc;
    }


    /**
     * This mirrors callRCP. The qualified name is needed because an unqualified SecurityException
     * would resolve to java.lang.SecurityException.
     */
    public String callRSP(String rfh2) throws com.ibm.dnp.jab.common.SecurityException {
        final String METHOD = "callRSP";
        LOGGER.entering(CLS, METHOD, rfh2);

        String q_name = null;

        // assemble request message
        BytesMessage msg = null;
        try {
            msg = createBytesMessage(rfh2, true);
            q_name = "RSP:?";
        } catch (JMSException jme) {
            com.ibm.dnp.jab.common.SecurityException sex = 
                new com.ibm.dnp.jab.common.SecurityException(JabMessages.SECURITY_SYSTEM_ERROR_0, jme);
            LogUtil.log(LOGGER, CLS, METHOD, sex);
            throw sex;
        } catch (IOException ioe) {
            com.ibm.dnp.jab.common.SecurityException sex = 
                new com.ibm.dnp.jab.common.SecurityException(JabMessages.SECURITY_SYSTEM_ERROR_0, ioe);
            LogUtil.log(LOGGER, CLS, METHOD, sex);
            throw sex;
        }

        String rc = null;
        try {
            // send message
            q_name = queue_info.getRSPQueue().getBaseQueueName();
            String msg_id = sendMessageAndGetID(queue_info.getRSPQueue(), msg, true);

            // get reply
            q_name = queue_info.getReplyQueue().getBaseQueueName();
            rc = receiveReplyForID(msg_id);
        } catch (JMSException jme) {
            com.ibm.dnp.jab.common.SecurityException sex = com.ibm.dnp.jab.common.SecurityException.wrap(q_name, jme);
            LogUtil.log(LOGGER, CLS, METHOD, sex);
            throw sex;
        } catch (LocException lex) {
            throw com.ibm.dnp.jab.common.SecurityException.wrap(lex);
        }

        LOGGER.exiting(CLS, METHOD, rc);
        return rc;
    }


    /*
     * interface MessagingSession
     */

    public void closeSession() throws LocException {
        try {
            // The connection handed to the constructor is closed here, which also closes this
            // session and its producers and consumers. It must not be shared with sessions still
            // in use.
            jms_conn.close();
        } catch  (JMSException jme) {
            LocException lex = new LocException(JabMessages.JMS_EXCEPTION_0, jme);
            LogUtil.log(LOGGER, CLS, "closeSession", lex);
            throw lex;
        }
    }

    /*
     * other
     */

    /**
     * Closes the JMS connection.
     */
    protected void finalize() {
        try {
            // JMS allows close on an already closed connection, so this is harmless after
            // closeSession. Errors are only logged, because a finalizer has no caller to receive
            // them.
            jms_conn.close();
        } catch (Exception e) {
            LocException lex = new LocException(JabMessages.JMS_EXCEPTION_0, e);
            LogUtil.log(LOGGER, CLS, "finalize", lex);
        }
    }

    /**
     * Creates a fully initialized BytesMessage.
     * @param request_dni
     *          the ComIbmDni to send with the request
     * @param reply_expected
     *          specifies whether the message sent expects a reply, i.e.
     *          if set, the report options, the message type and the
     *          ReplyToQ will be set.
     * @return <code>BytesMessage</code> suitable to be sent as a request
     * @throws JMSException
     * @throws IOException
     */
    protected BytesMessage createBytesMessage(String request_dni,
            boolean reply_expected)
    throws JMSException, IOException {

        // create new message
        BytesMessage bm = jms_session.createBytesMessage();

        // fill message header fields
        bm.setStringProperty("JMS_IBM_Format", "MQHRF2  ");
        // The format name is padded to eight characters with two trailing spaces. It marks the
        // body as starting with an RFH2 header.
        bm.setStringProperty("JMS_IBM_MQMD_UserIdentifier", queue_info.getMQUser());
        if (reply_expected) {
            // The reply queue set here is the same queue receiveReplyForID listens on.
            bm.setJMSReplyTo(queue_info.getReplyQueue());
            bm.setIntProperty("JMS_IBM_MQMD_Report",  64);
            bm.setIntProperty("JMS_IBM_MQMD_MsgType", 1);
        }
        
        // add RFH2 header and ComIbmDni
        if (request_dni != null) {
            // With a null request_dni the message is sent with an empty body.
            fillComIbmDniIntoRfh2(bm, request_dni);
        }
    
        return bm;
    }
    
    /**
     * Writes a serialized RFH2 header containing the given
     * folder string into the message body.
     * 
     * @param bm
     *          the BytesMessage to be filled.
     * @param request_dni
     *          the RFH2 folder(s) string to include
     * @throws JMSException
     * @throws IOException
     */
    protected static final void fillComIbmDniIntoRfh2(BytesMessage bm,
                                                      String request_dni)
        throws JMSException, IOException {
        final String METHOD = "fillComIbmDniIntoRfh2";
        LOGGER.entering(CLS, METHOD);

	    // create MQRFH2 object
	    MQRFH2 rfh = new MQRFH2();
	    // add ComIbmDni
	    rfh.setCodedCharSetId(-2);
        // The whole request string becomes a single folder of the header.
        rfh.setFolderStrings(new String[] {request_dni});
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.logp(Level.FINEST, CLS, METHOD, "RFH2 from class: " + rfh.toString());
        }
        
        // The capacity is only a size hint; the buffer grows if the header is larger.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(50 + request_dni.length());
        rfh.write(new DataOutputStream(bos));
        byte[] bytes_written = bos.toByteArray();
        
        if (LOGGER.isLoggable(Level.FINEST)) {
            // This decodes with the platform default charset and is used for trace output only.
            LOGGER.logp(Level.FINEST, CLS, METHOD, "serialized RFH2: " + new String(bytes_written));
        }
        
        bm.writeBytes(bytes_written);
        
        LOGGER.exiting(CLS, METHOD);
    }
    
    /**
     * Extracts the ComIbmDni out of the given message.
     * @param jms_msg
     *          the message to extract the ComIbmDni from
     * @return the ComIbmDni as a String
     * @throws LocException
     */
    protected static final String getComIbmDniFromResponse(Message jms_msg)
    throws LocException {
        final String METHOD = "getComIbmDniFromResponse";
        LOGGER.entering(CLS, METHOD, jms_msg);
        
        // Null and non-BytesMessage input raise unchecked exceptions, not LocException, so the
        // LocException handlers in callRCP and callRSP do not catch them.
        if (jms_msg == null) {
            NullPointerException npex = new NullPointerException("Message");
            LOGGER.throwing(CLS, METHOD, npex);
            throw npex;
        }
        
        if (! (jms_msg instanceof BytesMessage) ) {
            ClassCastException cce = 
                new ClassCastException("not a BytesMessage: " + jms_msg.getClass().getName());
            LOGGER.throwing(CLS, METHOD, cce);
            throw cce;
        }
        
        final boolean DO_LOG = LOGGER.isLoggable(Level.FINEST);
        BytesMessage mq_msg = (BytesMessage)jms_msg;
        int len = -1;
        int bytes_read = -1;
        byte[] body_bytes = null;
        try {
    	    // The long body length is cast to int. A length beyond Integer.MAX_VALUE wraps
    	    // negative, array creation then fails, and the RuntimeException branch reports it as a
    	    // LocException.
    	    len = (int)mq_msg.getBodyLength();
            body_bytes = new byte[len];
            bytes_read = mq_msg.readBytes(body_bytes);
        } catch (JMSException jme) {
            if (DO_LOG) {
                LOGGER.logp(Level.FINEST, CLS, METHOD, "Bytes to read: " + len, jme);
            }
            LocException lex = 
                new LocException(JabMessages.JMS_EXCEPTION_0, jme);
            LogUtil.log(LOGGER, CLS, METHOD, lex);
            throw lex;
        } catch (RuntimeException re) {
            if (DO_LOG) {
                LOGGER.logp(Level.FINEST, CLS, METHOD, "Bytes to read: " + len, re);
            }
            LocException lex = 
                new LocException(JabMessages.JMS_RELATED_EXCEPTION_0, re);
            LogUtil.log(LOGGER, CLS, METHOD, lex);
            throw lex;
        }
        
        if (DO_LOG) {
            LOGGER.logp(Level.FINEST, CLS, METHOD, "Bytes to read: " + len + ", Bytes read:" + bytes_read);
        }
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(body_bytes));
        
        String rc = null;
        try {
            // The RFH2 header is parsed from the start of the body. Data after the header is not
            // read.
            MQRFH2 rfh2 = new MQRFH2(dis);
            String[] folder_strings = rfh2.getFolderStrings();
            
            // jms_msg contains a Header field with a ComIbmDni
            // inside. Extract it.
            for (int i = 0; i < folder_strings.length; ++i) {
                // logp checks the level itself, so no isLoggable guard is needed here.
                LOGGER.logp(Level.FINEST, CLS, METHOD, folder_strings[i]);
                // search for the ComIbmDni (the only folderstring
                // we consider)
                if (folder_strings[i] != null &&
                        folder_strings[i].startsWith("<ComIbmDni")) {
                    rc = folder_strings[i];
                    break;
                }
            }
        } catch (MQDataException mde) {
            LocException lex = 
                new LocException(JabMessages.INVALID_DATA_IN_RESPONSE_0, mde);
            LogUtil.log(LOGGER, CLS, METHOD, lex);
            throw lex;
        } catch (IOException ioe) {
            LocException lex = 
                new LocException(JabMessages.INVALID_DATA_IN_RESPONSE_0, ioe);
            LogUtil.log(LOGGER, CLS, METHOD, lex);
            throw lex;
        }
        
        LOGGER.exiting(CLS, METHOD, rc);
        return rc;
    }

    /**
     * Sends the given message to the given destination and
     * returns the Message ID of the message sent.
     * Sets the time to live if requested.
     */
    protected String sendMessageAndGetID(Destination d, Message jms_msg,
                                         boolean time_to_live)
    throws JMSException {

        MessageProducer prod = jms_session.createProducer(d);
        try {
            if (time_to_live) {
                // Requests expire after 90 * 1000 = 90000 ms, three times the 30000 ms reply wait.
                prod.setTimeToLive(JmsSession.TIME_TO_LIVE_MS);
            }

            prod.send(jms_msg);
            // The provider assigns the message ID during send, so it can only be read afterwards.
            String msg_id = jms_msg.getJMSMessageID();

            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.logp(Level.FINE, CLS, "sendMessageAndGetID", msg_id);
            }

            return msg_id;
        } finally {
            // A new producer is created and closed for every message, also when the send fails.
            prod.close();
        }
    }

    /**
     * Waits for a reply for <code>msg_id</code> on the reply queue
     * and returns the ComIbmDni of the reply.
     */
    protected String receiveReplyForID(String msg_id)
    throws JMSException, LocException {
        if (msg_id == null) {
            throw new IllegalArgumentException("message ID is null");
        }

        // This matches only replies whose correlation ID equals the request's message ID. The
        // responder must copy the message ID into the correlation ID.
        String selector = "JMSCorrelationID='" + msg_id + "'";

        MessageConsumer cons = jms_session.createConsumer(queue_info.getReplyQueue(), selector);
        try {
            Message reply = null;

            boolean do_log_fine = LOGGER.isLoggable(Level.FINE);

            // receive the reply
            if (do_log_fine) {
                LOGGER.logp(Level.FINE, CLS, "receiveReplyForID", "waiting for reply");
            }
            // receive blocks for at most 30000 ms and returns null on timeout, which is reported as
            // RESPONSE_TIMEOUT_0.
            reply = cons.receive(JmsSession.RECEIVE_TIMEOUT_MS);
            if (reply == null) {
                // timeout
                if (do_log_fine) {
                    LOGGER.logp(Level.FINE, CLS, "receiveReplyForID", "timeout");
                }
                LocException lex =
                    new LocException(JabMessages.RESPONSE_TIMEOUT_0);
                LogUtil.log(LOGGER, CLS, "receiveReplyForID", lex);
                throw lex;
            }
            if (do_log_fine) {
                LOGGER.logp(Level.FINE, CLS, "receiveReplyForID", "obtained reply");
            }

            return getComIbmDniFromResponse(reply);
        } finally {
            // close the consumer object, also when no reply arrived or it could not be read
            cons.close();
        }
    }

}
