package com.ibm.dnp.util.services;

import com.ibm.dnp.nlsutil.LocException;

/**
 * Base of permanent services; a service that opens nothing keeps this shutdown.
 */
public abstract class AbstractPermService implements PermanentService {

	/**
	 * Closes nothing.
	 */
	public void shutdown() throws LocException {
	}

}
