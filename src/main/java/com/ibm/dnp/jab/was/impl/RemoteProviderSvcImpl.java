/*
 * Builds XML requests for the remote configuration and security handlers and for events, sends
 * them through a MessagingSession, and turns the XML replies into maps and role lists. init must
 * run first: it looks up the ConnectionFactory and the queues through JNDI, starts a JMS
 * connection and stores a JmsSession over both in messaging_session, which every later call and
 * shutdown use. Configuration and security requests are wrapped by newComIbmDni, while handleEvent
 * builds its own ComIbmDni. Replies pass through parseReply, then children and childText, and a
 * parse failure is rewrapped in the exception type that the public method declares.
 */
package com.ibm.dnp.jab.was.impl;

import com.ibm.dnp.jab.common.COspec;
import com.ibm.dnp.jab.common.ConfigurationException;
import com.ibm.dnp.jab.common.EventData;
import com.ibm.dnp.jab.common.EventException;
import com.ibm.dnp.jab.common.JabMessages;
import com.ibm.dnp.jab.common.OuNotFoundException;
import com.ibm.dnp.jab.common.RoleDefIf;
import com.ibm.dnp.jab.was.RemoteProviderService;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.services.AbstractPermService;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Gets configuration objects and security roles from the remote handlers and sends events, each
 * as a ComIbmDni over a JmsSession.
 */
public class RemoteProviderSvcImpl extends AbstractPermService implements RemoteProviderService {
    private static final String CLS = RemoteProviderSvcImpl.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    /** JNDI name of the JMS ConnectionFactory. */
    public static final String CONNECTION_FACTORY_JNDI = "jms/DNPConnectionFactory";

    /** Service and action of the configuration request. */
    public static final String CONFIG_SERVICE = "ConfigurationService";
    /**
     * Service and action become nested element names under Function, so this request is written as
     * Function, ConfigurationService, getConfigurationObjectSet, Request, as the ComIbmDni test
     * shows for its own names.
     */
    public static final String CONFIG_ACTION = "getConfigurationObjectSet";

    /** Service and action of the security request. */
    public static final String SECURITY_SERVICE = "SecurityService";
    public static final String SECURITY_ACTION = "getSecurityRoles";

    /**
     * Set only at the end of a successful init and used by every request method and by shutdown;
     * it stays null until then, so an earlier call fails with a NullPointerException.
     */
    protected MessagingSession messaging_session;

    /**
     * Looks up the ConnectionFactory and the queues, opens and starts the connection and creates
     * the JmsSession on it.
     */
    public void init() throws LocException {
        // A failed lookup is already logged and thrown as a ConfigurationException inside
        // DatabaseInfo.lookup. The queues are looked up before any connection is created, so a
        // missing binding stops init before anything is opened.
        ConnectionFactory factory = (ConnectionFactory) DatabaseInfo.lookup(CONNECTION_FACTORY_JNDI);
        JmsQueueInfo queue_info = new JmsQueueInfo();
        queue_info.init();
        Connection jms_conn = null;
        try {
            jms_conn = factory.createConnection();
            // A stopped connection delivers no reply to receive.
            jms_conn.start();
        } catch (JMSException jme) {
            // A failed createConnection and a failed start both surface as
            // QUEUE_INITIALIZATION_FAILED_0, logged before being thrown.
            ConfigurationException cex =
                new ConfigurationException(JabMessages.QUEUE_INITIALIZATION_FAILED_0, jme);
            LogUtil.log(LOGGER, CLS, "init", cex);
            throw cex;
        }
        messaging_session = new JmsSession(queue_info, jms_conn);
    }

    @Override
    public void shutdown() throws LocException {
        // Overrides the empty shutdown of AbstractPermService because init opened a session. After
        // a failed init messaging_session is null here.
        messaging_session.closeSession();
    }

    /**
     * Sends a Type request for the OU over the RCP call and maps each object name to its property
     * map, keeping reply order in both maps. Example: a reply holding one Object with Name A and
     * one Property with Name status and Value enabled gives {A={status=enabled}}.
     */
    public Map<String, Map<String, String>> getConfigurationObjectSet(String ou, String type)
    throws ConfigurationException {
        XgRequest request = new XgRequest(CONFIG_SERVICE, CONFIG_ACTION);
        request.append("Type", type);
        String reply_dni = messaging_session.callRCP(newComIbmDni(ou, request));

        Map<String, Map<String, String>> objects = new LinkedHashMap<String, Map<String, String>>();
        try {
            // children matches Object elements at any depth below the reply's root, while the
            // object's own name comes from a direct Name child only.
            for (Element object : children(parseReply(reply_dni), "Object")) {
                Map<String, String> properties = new LinkedHashMap<String, String>();
                for (Element property : children(object, "Property")) {
                    // A missing Name or Value gives a null key or value. A repeated property name
                    // keeps its first position but takes the last value, which is how
                    // LinkedHashMap.put works.
                    properties.put(childText(property, "Name"), childText(property, "Value"));
                }
                // A repeated object name replaces the earlier properties map.
                objects.put(childText(object, "Name"), properties);
            }
        } catch (LocException lex) {
            // In this block only parseReply throws LocException. The wrap keeps the nested
            // constant and text, so the final message ends with the nested text.
            throw ConfigurationException.wrap(lex);
        }
        // A reply without any Object element is treated as an unknown OU, which is logged and then
        // thrown.
        if (objects.isEmpty()) {
            OuNotFoundException onf = new OuNotFoundException(ou);
            LogUtil.log(LOGGER, CLS, "getConfigurationObjectSet", onf);
            throw onf;
        }
        return objects;
    }

    /**
     * Sends the own and correspondent BIC and one COspec element per spec over the RSP call, with
     * no OU. It returns one RoleDef per Role element, in reply order. An empty reply gives an
     * empty list, not an error.
     */
    public List<? extends RoleDefIf> getSecurityRoles(String ownBic, String corBic,
                                                      Collection<? extends COspec> coSpecs)
    throws com.ibm.dnp.jab.common.SecurityException {
        XgRequest request = new XgRequest(SECURITY_SERVICE, SECURITY_ACTION);
        request.append("OwnBic", ownBic);
        request.append("CorBic", corBic);
        for (COspec co_spec : coSpecs) {
            request.append("COspec", co_spec.getName());
        }
        String reply_dni = messaging_session.callRSP(newComIbmDni(null, request));

        List<RoleDef> roles = new ArrayList<RoleDef>();
        try {
            // Role elements count at any depth. getTextContent concatenates the text of nested
            // elements as well.
            for (Element role : children(parseReply(reply_dni), "Role")) {
                roles.add(new RoleDef(role.getTextContent()));
            }
        } catch (LocException lex) {
            // This is the package's SecurityException, fully qualified to avoid
            // java.lang.SecurityException. Its wrap keeps only the cause and not the nested text.
            throw com.ibm.dnp.jab.common.SecurityException.wrap(lex);
        }
        return roles;
    }

    /**
     * Sends the event's fields as elements of a ComIbmDni whose OU is the event's system id.
     */
    public void handleEvent(EventData event) throws EventException {
        XgComIbmDni dni = new XgComIbmDni();
        // A null argument still writes Version 1.0, as the ComIbmDni test shows.
        dni.appendVersion(null);
        dni.appendOU(event.getSystemId());
        // String.valueOf turns a null event id into the text null rather than leaving the element
        // out.
        dni.append("EventId", String.valueOf(event.getEventId()));
        dni.append("Component", event.getComponent());
        dni.append("SystemId", event.getSystemId());
        // In the host's event test, Service, SearchKey and HeaderFields are absent from the
        // written event, so SystemId is followed directly by Parameters.
        dni.append("Service", event.getService());
        dni.append("SearchKey", event.getSearchKey());
        // A null map leaves HeaderFields out. An empty map writes an empty HeaderFields element,
        // because XgParent always writes the open and close tags.
        if (event.getHeaderFields() != null) {
            XgParent header_fields = new XgParent("HeaderFields");
            for (Map.Entry<String, String> field : event.getHeaderFields().entrySet()) {
                XgParent field_elem = new XgParent("Field");
                field_elem.append("Name", field.getKey());
                // XgParent.append skips a null value, so such a field is written with its Name
                // only.
                field_elem.append("Value", field.getValue());
                header_fields.append(field_elem);
            }
            dni.append(header_fields);
        }
        if (event.getParameters() != null) {
            XgParent parameters = new XgParent("Parameters");
            for (Object parameter : event.getParameters()) {
                // A null parameter is written as the text null. Values are escaped, so a<b arrives
                // as a&lt;b.
                parameters.append("Parameter", String.valueOf(parameter));
            }
            dni.append(parameters);
        }
        messaging_session.sendEventRequest(dni.toString());
    }

    /**
     * Writes a ComIbmDni holding the version, the OU (left out when null) and the request.
     */
    protected static String newComIbmDni(String ou, XgRequest request) {
        XgComIbmDni dni = new XgComIbmDni();
        dni.appendVersion(null);
        // Security requests pass null and so carry no OU element.
        if (ou != null) {
            dni.appendOU(ou);
        }
        dni.append(request);
        return dni.toString();
    }

    /**
     * Parses the ComIbmDni of a reply; a missing or unreadable one is INVALID_DATA_IN_RESPONSE_0.
     */
    protected static Element parseReply(String reply_dni) throws LocException {
        // Catching Exception also covers a null reply, since StringReader rejects null, as well as
        // parser setup errors. Every failure becomes INVALID_DATA_IN_RESPONSE_0.
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(reply_dni))).getDocumentElement();
        } catch (Exception e) {
            LocException lex = new LocException(JabMessages.INVALID_DATA_IN_RESPONSE_0, e);
            LogUtil.log(LOGGER, CLS, "parseReply", lex);
            throw lex;
        }
    }

    /** The child elements of parent with the given name, at any depth, in document order. */
    protected static List<Element> children(Element parent, String name) {
        // getElementsByTagName returns all descendants in document order, not only direct
        // children. Its result is copied into a list so callers can use a for-each loop.
        NodeList nodes = parent.getElementsByTagName(name);
        List<Element> elems = new ArrayList<Element>();
        for (int i = 0; i < nodes.getLength(); ++i) {
            elems.add((Element) nodes.item(i));
        }
        return elems;
    }

    /** The text of parent's first direct child element with the given name, or null. */
    protected static String childText(Element parent, String name) {
        // Only direct children are scanned. Text nodes never match because their node name is
        // #text.
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (name.equals(child.getNodeName())) {
                return child.getTextContent();
            }
        }
        // A missing element yields null, which the callers store as a map key or value without a
        // check.
        return null;
    }
}
