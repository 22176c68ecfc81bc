package com.ibm.dnp.jab.common;

public class OuNotFoundException extends ConfigurationException {

	private static final String COPYRIGHT = "\n Licensed materials - Property of IBM\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n";
	/**
	 * Fixed value, so serialized instances stay readable; changing it breaks deserializing ones
	 * written before.
	 */
	private static final long serialVersionUID = 6851743084080497685L;

	/**
	 * Constructor for a OuNotFoundException
	 * (explaining that no configuration entry has been
	 * found / returned for a given 'ou')
	 *
	 * @param ou        Organizational unit, for which no configuration has been found
	 */	
	public OuNotFoundException(final String ou) {                                 
		// The ou is the single argument of CONFIG_INVALID_OU_1.
		super(JabMessages.CONFIG_INVALID_OU_1,ou);   
	}

}
