package com.ibm.dnp.jab.was.impl;

import com.ibm.dnp.util.services.ServiceHost;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;

import org.w3c.dom.Element;

/**
 * Stand-in for the remote configuration and security handlers: a JMS listener on the RCP and RSP
 * queues that answers each request from the data files (config.csv, roles.csv) as the ComIbmDni
 * folder of an RFH2 header, sent to JMSReplyTo with the request's message ID as correlation ID.
 * It also prints each event that arrives on the event queue.
 */
public class RemoteHandlers {

    /** Computes the answer to a request into the reply. */
    private interface Answer {
        void answer(Element request, XgComIbmDni reply) throws Exception;
    }

    private final Connection jms_conn;
    private final Session jms_session;
    private final PrintStream out;
    private final Semaphore events_printed = new Semaphore(0);

    public RemoteHandlers(ConnectionFactory factory, Queue rcp_queue, Queue rsp_queue,
                          Queue event_queue, PrintStream out) throws JMSException {
        this.out = out;
        jms_conn = factory.createConnection();
        jms_session = jms_conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
        jms_session.createConsumer(rcp_queue).setMessageListener(m -> reply(m, this::configObjects));
        jms_session.createConsumer(rsp_queue).setMessageListener(m -> reply(m, this::roles));
        jms_session.createConsumer(event_queue).setMessageListener(m -> {
            try {
                out.println("event: " + JmsSession.getComIbmDniFromResponse(m));
            } catch (Exception e) {
                e.printStackTrace(out);
            }
            events_printed.release();
        });
        jms_conn.start();
    }

    /**
     * Waits until an event has been printed.
     */
    public boolean awaitEvent(long timeout_ms) throws InterruptedException {
        return events_printed.tryAcquire(timeout_ms, TimeUnit.MILLISECONDS);
    }

    public void close() throws JMSException {
        jms_conn.close();
    }

    private void reply(Message request, Answer answer) {
        try {
            Element request_dni =
                RemoteProviderSvcImpl.parseReply(JmsSession.getComIbmDniFromResponse(request));
            XgComIbmDni reply_dni = new XgComIbmDni();
            reply_dni.appendVersion(null);
            answer.answer(request_dni, reply_dni);

            BytesMessage reply = jms_session.createBytesMessage();
            JmsSession.fillComIbmDniIntoRfh2(reply, reply_dni.toString());
            reply.setJMSCorrelationID(request.getJMSMessageID());
            MessageProducer producer = jms_session.createProducer(request.getJMSReplyTo());
            producer.send(reply);
            producer.close();
        } catch (Exception e) {
            e.printStackTrace(out);
        }
    }

    /** The objects of the request's ou and type, each with its properties. */
    private void configObjects(Element request, XgComIbmDni reply) throws Exception {
        String ou = RemoteProviderSvcImpl.childText(request, "OU");
        String type = RemoteProviderSvcImpl.children(request, "Type").get(0).getTextContent();
        reply.appendOU(ou);
        Map<String, XgParent> objects = new LinkedHashMap<String, XgParent>();
        for (String[] row : ServiceHost.readRows("config.csv")) {
            if (row[0].equals(ou) && row[1].equals(type)) {
                XgParent object = objects.get(row[2]);
                if (object == null) {
                    object = new XgParent("Object");
                    object.append("Name", row[2]);
                    objects.put(row[2], object);
                    reply.append(object);
                }
                XgParent property = new XgParent("Property");
                property.append("Name", row[3]);
                property.append("Value", row[4]);
                object.append(property);
            }
        }
    }

    /** The roles of the request's own and correspondent BIC for each of its specifications. */
    private void roles(Element request, XgComIbmDni reply) throws Exception {
        String own_bic = RemoteProviderSvcImpl.children(request, "OwnBic").get(0).getTextContent();
        String cor_bic = RemoteProviderSvcImpl.children(request, "CorBic").get(0).getTextContent();
        List<String> specs = new ArrayList<String>();
        for (Element spec : RemoteProviderSvcImpl.children(request, "COspec")) {
            specs.add(spec.getTextContent());
        }
        for (String[] row : ServiceHost.readRows("roles.csv")) {
            if (row[0].equals(own_bic) && row[1].equals(cor_bic) && specs.contains(row[2])) {
                reply.append("Role", row[3]);
            }
        }
    }
}
