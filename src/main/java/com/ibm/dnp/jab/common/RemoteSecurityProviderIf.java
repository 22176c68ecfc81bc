package com.ibm.dnp.jab.common;

import java.util.Collection;
import java.util.List;

/**
 * This interface specifies the remote interface of the 
 * Remote Security Handler.
 *
 */
public interface RemoteSecurityProviderIf {

	/**
	 * Interface fields are implicitly public, static and final, so every implementor inherits this
	 * constant.
	 */
	static final String COPYRIGHT = "\n Licensed materials - Property of IBM\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n";

	/**
	 * Retrieves the security roles.
	 *
	 * @param ownBic the sender's BIC
	 * @param corBic the correspondent's BIC
	 * @param coSpecs a Collection containing the specifications necessary
	 *        to resolve the security roles
	 * @return the List containing the security roles.
	 * @exception SecurityException indicating a failure to deliver security data
	 */
	List<? extends RoleDefIf> getSecurityRoles(String ownBic, String corBic, Collection<? extends COspec> coSpecs) throws SecurityException;

}
