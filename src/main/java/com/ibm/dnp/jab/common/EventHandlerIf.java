package com.ibm.dnp.jab.common;

/**
 * Handles the events of a JAB system.
 */
public interface EventHandlerIf {

	/**
	 * Handles the given event.
	 * 
	 * @param event the event
	 * @throws EventException indicating a failure to handle the event
	 */
	void handleEvent(EventData event) throws EventException;

}
