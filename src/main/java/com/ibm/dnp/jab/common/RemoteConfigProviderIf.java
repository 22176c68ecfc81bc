package com.ibm.dnp.jab.common;

import java.util.Map;

/**
 * This interface specifies the remote interface of the 
 * Remote Configuration Handler.
 *
 */
public interface RemoteConfigProviderIf {

	/**
	 * Interface fields are implicitly public, static and final, so every implementor inherits this
	 * constant.
	 */
	static final String COPYRIGHT = "\n Licensed materials - Property of IBM\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n";

	/**
	 * Returns the objects (properties) of given
	 * type matching given 'ou'.
	 * @param ou Organizational Unit to be queried
	 * @param type Type of the objects to be returned
	 * @return The objects, each given as a map of properties
	 * @throws ConfigurationException indicating a failure to deliver
	 *         configuration data
	 */
	Map<String, Map<String, String>> getConfigurationObjectSet(String ou, String type) throws ConfigurationException;

}
