/*
 * Represents a request element named Request whose output is nested inside Function, service and
 * action tags. The constructor requires a non-empty service and action. writeTo opens the three
 * wrapper tags, lets XgParent.writeTo write its own content, then closes the tags in reverse
 * order.
 */
package com.ibm.dnp.jab.was.impl;

/**
 * Function/Request element wrapping a service and an action element.
 */
public class XgRequest extends XgParent {
	private static final String COPYRIGHT = 
			"\n"
			+ " Licensed materials - Property of Example Vendor\n"
			+ "\n"
			+ " 5655-FIN\n"
			+ " 5724-D96\n"
			+ "\n"
			+ " (C) Copyright Example Vendor 2002, 2011  All Rights Reserved.\n"
			+ "\n"
			+ " US Government Users Restricted Rights - Use, duplication\n"
			+ " or disclosure restricted by GSA ADP Schedule Contract\n"
			+ " with Example Vendor.\n";
	private final String service_name;
    private final String action_name;

    /**
     * Rejects a null or empty service or action with IllegalArgumentException, so writeTo never
     * emits a tag with an empty name.
     */
    public XgRequest(String service, String action) {
        super("Request");
        if (service == null) {
            throw new IllegalArgumentException("service is null"); //$NON-NLS-1$
        }
        if (service.length() < 1) {
            throw new IllegalArgumentException("service is empty"); //$NON-NLS-1$
        }
        if (action == null) {
            throw new IllegalArgumentException("action is null"); //$NON-NLS-1$
        }
        if (action.length() < 1) {
            throw new IllegalArgumentException("action is empty"); //$NON-NLS-1$
        }
        service_name = service;
        action_name = action;
    }

    @Override
    public void writeTo(StringBuilder buf) {
        // The opening tags are written before the parent content. With service Acct and action Get
        // the output is "<Function><Acct><Get>", then XgParent's content, then
        // "</Get></Acct></Function>".
        buf.append("<Function>")
            .append('<')
            .append(
                service_name)
            .append('>')
            .append('<')
            .append(
                action_name)
            .append('>');

        super.writeTo(buf);

        // Closing tags run in reverse order of the opening ones, so the service and action tags
        // nest correctly inside Function.
        buf.append('<')
            .append('/')
            .append(
                action_name)
            .append('>')
            .append('<')
            .append('/')
            .append(
                service_name)
            .append('>')
            .append('<')
            .append('/')
            .append(
                "Function")
            .append('>');
    }

    @Override
    public String toString() {
        // Produces a debugging string such as "XgRequest(Acct,Get)::" followed by the inherited
        // elem_children field, not the XML form.
        StringBuilder buf = new StringBuilder(500);
        buf.append("XgRequest(") //$NON-NLS-1$
            .append(service_name)
            .append(',')
            .append(action_name)
            .append(')')
            .append(
                "::")
            .append(elem_children);
        return buf.toString();
    }
}
