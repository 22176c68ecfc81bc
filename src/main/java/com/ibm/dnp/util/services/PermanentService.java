package com.ibm.dnp.util.services;

import com.ibm.dnp.nlsutil.LocException;

/**
 * Lifecycle of a service that the host starts once and keeps until it stops.
 */
public interface PermanentService {

	/**
	 * Initializes the service; the host calls it before any other call.
	 * 
	 * @throws LocException the service cannot start
	 */
	void init() throws LocException;

	/**
	 * Closes what init opened; the host calls it last.
	 * 
	 * @throws LocException closing failed
	 */
	void shutdown() throws LocException;

}
