package com.ibm.dnp.jab.was.impl;

import com.ibm.dnp.jab.common.ConfigurationException;
import com.ibm.dnp.jab.common.EventException;
import com.ibm.dnp.nlsutil.LocException;

/**
 * Interface to the messaging used for JAB events and
 * remote calls (RCP, RSP).
 */
public interface MessagingSession {
    
    /**
     * Each call reports failure through its own checked type: EventException for events,
     * ConfigurationException for RCP, SecurityException for RSP and LocException for closing. In
     * JmsSession, callRCP and callRSP block for up to 30 seconds waiting for a reply. They return
     * null when the reply holds no ComIbmDni folder. closeSession closes the underlying
     * connection, after which the instance cannot send again.
     */
    static final String COPYRIGHT =
        "\n Licensed materials - Property of Example Vendor\n\n" +
        " 5655-FIN\n 5724-D96\n\n" +
        " (C) Copyright Example Vendor 2002, 2011" +
        "  All Rights Reserved.\n\n US Government Users Restricted Rights" +
        " - Use, duplication\n or disclosure restricted by GSA ADP" +
        " Schedule Contract\n with Example Vendor.\n";
    
    /**
     * Sends the ComIbmDni event request with the given contents
     * to the respective queue managed by this object.
     * 
     * @param rfh2
     *          contains the entire ComIbmDni for the event
     * 
     * @throws com.ibm.dnp.jab.common.EventException
     *              an unrecoverable error occurred while
     *              transmitting the event
     */
	public void sendEventRequest(String rfh2) 
    throws EventException;

	/**
     * Sends the remote call message with the 
     * given contents.
     * 
     * @param rfh2
     *          contains the entire ComIbmDni for
     *          the call request.
     * 
     * @return String
     *              contains the ComIbmDni of the remote configuration provider's
     *              reply
     * 
     * @throws com.ibm.dnp.jab.common.ConfigurationException
     *              an unrecoverable error occurred while trying to process
     *              the remote call.
     */
	public String callRCP(String rfh2)
	throws ConfigurationException;
    
	/**
     * Sends the remote call message with the 
     * given contents.
     * 
     * @param rfh2
     *          contains the entire ComIbmDni for
     *          the call request.
     * 
     * @return String
     *              contains the ComIbmDni of the remote security provider's
     *              reply
     * 
     * @throws com.ibm.dnp.jab.common.SecurityException
     *              an unrecoverable error occurred while trying to process
     *              the remote call.
     */
    public String callRSP(String rfh2)
    throws com.ibm.dnp.jab.common.SecurityException;

    /**
     * Closes the connection used by this instance.
     */
    public void closeSession() throws LocException;
    
}
