package com.ibm.dnp.jab.common;

import java.sql.Date;
import java.sql.Time;

/**
 * RM Check.
 */
public interface RmCheckHandlerIf {

	/**
	 * Built only from literals joined by +, so it is still a compile-time constant, implicitly
	 * public in an interface.
	 */
	static final String COPYRIGHT = "\n"
			+ " Licensed materials - Property of IBM\n" + "\n"
			+ " 5655-FIN\n" + " 5724-D96\n" + "\n"
			+ " (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n"
			+ "\n"
			+ " US Government Users Restricted Rights - Use, duplication\n"
			+ " or disclosure restricted by GSA ADP Schedule Contract\n"
			+ " with IBM Corp.\n";

	/**
	 * RM Check.
	 * 
	 * @param ownBic the sender's BIC
	 * @param corBic the correspondent's BIC
	 * @param auth "toSnd" or "toRcv"
	 * @param service service name, e.g. "swift.fin" or "swift.fin!p"
	 * @param requestType message type without leading "FIN"
	 * @param messagingService "FIN" or "IAFA"
	 * @param chkdate date parameter
	 * @param chktime time parameter
	 * @param reserved reserved value
	 * @return RM Check result
	 * @throws RmCheckException RM request failed
	 */
	RmCheckResult checkRmRaw(
			String ownBic,
			String corBic,
			String auth,
			String service,
			String requestType,
			String messagingService,
			Date chkdate,
			Time chktime,
			String reserved
	) throws RmCheckException;

}
