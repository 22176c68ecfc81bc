package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.Arrays;

/**
 * Representation of an event, which happened in a JAB
 * system. An event is identified by an EventId. Its
 * parameters are stored as an array of objects. The
 * system where an event occurred is given, as well as
 * further information about the event. The
 * EventData may contain a 'nested' EventData to represent
 * the event which resulted in the current event.
 */

public class EventData {
	
	private static final String COPYRIGHT = "\n Licensed materials - Property of IBM\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n";

	/** EventId constant. */
	protected MessageConst eventId;

    /** Name of the service from which the event is sent */
	protected String service;

	/** System Id (e.g. node address). */
	protected String systemId;

	/** Name of the component from which the event is sent. */
	protected String component;

	/** Header field values (may be null). */
	protected HeaderFields headerFields;

	/**
	 * An optional search key, normally it should be
	 * a FIN headerfield but could contain any other
	 * relevant information
	 */
	protected String searchKey;

	/** Parameters of the event. */
	protected Object[] parameters;

	/** Nested event data, which triggered the current event. */
	protected EventData nested;

	/**
	 * Constructs an EventData object with given EventId
	 * 
	 * @param eventId
	 *            The EventId of the event to be fired
	 */
	public EventData(final MessageConst eventId) {
		super();
		// Parameters stay null with this constructor, and toString prints "Parameters=null".
		this.eventId = eventId;
	}

	/**
	 * Constructs an EventData object
	 * 
	 * @param eventId
	 *            The EventId of the event to be fired
	 * @param parameters
	 *            Parameters of the given MessageConst
	 */
	public EventData(final MessageConst eventId, final Object[] parameters) {
		super();
		this.eventId = eventId;
		// The array is kept as given, not copied; later changes by the caller show up in this
		// event.
		this.parameters = parameters;
	}

	/**
	 * Constructs an EventData object from a localized message,
	 * taking its message constant and arguments.
	 * 
	 * @param message
	 *            The localized message
	 */
	public EventData(LocMessage message) {
		super();
		// The message must not be null; id and arguments are read from it once, here.
		this.eventId = message.getMessageConst();
		this.parameters = message.getArguments();
	}

	public void setEventId(final MessageConst eventId) {
		this.eventId = eventId;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setSystemId(final String systemId) {
		this.systemId = systemId;
	}

	public void setComponent(final String component) {
		this.component = component;
	}

	public void setHeaderFields(final HeaderFields headerFields) {
		this.headerFields = headerFields;
	}

	public void setSearchKey(final String searchKey) {
		this.searchKey = searchKey;
	}

	/**
	 * Stored as given, not copied.
	 */
	public void setParameters(final Object[] parameters) {
		this.parameters = parameters;
	}

	/**
	 * toString prints the nested chain recursively, so the chain must end in null.
	 */
	public void setNested(final EventData nested) {
		this.nested = nested;
	}

	public MessageConst getEventId() {
		return this.eventId;
	}

	public String getService() {
		return this.service;
	}

	public String getSystemId() {
		return this.systemId;
	}

	public String getComponent() {
		return this.component;
	}

	public HeaderFields getHeaderFields() {
		return this.headerFields;
	}

	public String getSearchKey() {
		return this.searchKey;
	}

	/**
	 * Returns the stored array itself, so callers can change this event's parameters through it.
	 */
	public Object[] getParameters() {
		return this.parameters;
	}

	public EventData getNested() {
		return this.nested;
	}

	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append('{');

		sb.append("EventId=").append(this.eventId);
		sb.append(",Service=").append(this.service);
		sb.append(",SystemId=").append(this.systemId);
		sb.append(",Component=").append(this.component);
		sb.append(",HeaderFields=").append(this.headerFields);
		sb.append(",SearchKey=").append(this.searchKey);
		sb.append(",Parameters=");
		// A null and an empty array both print as "null", so the output cannot tell them apart.
		if (this.parameters != null && this.parameters.length > 0) {
			// Wrapped in a list so elements print as "[a, b]" instead of the array's identity
			// string.
			sb.append(Arrays.asList(this.parameters));
		} else {
			// The cast selects append(String), which writes "null"; a bare append(null) is
			// ambiguous and does not compile.
			sb.append((String) null);
		}
		// Printed through the nested event's own toString, one level per nested event.
		sb.append(",Nested=").append(this.nested);

		sb.append('}');
		return sb.toString();
	}

}
