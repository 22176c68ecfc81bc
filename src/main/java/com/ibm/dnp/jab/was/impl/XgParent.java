package com.ibm.dnp.jab.was.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * XML element with a name and child elements, written as "&lt;name&gt;", the children and
 * "&lt;/name&gt;". A child added by append(name, value) holds the escaped value as its text.
 */
public class XgParent {

    /** Element name; not escaped. */
    private final String elem_name;

    /** Escaped text of an element added by append(name, value), else null. */
    private final String elem_text;

    /** Child elements in the order they were added. */
    protected final List<XgParent> elem_children = new ArrayList<XgParent>();

    public XgParent(String name) {
        this(name, null);
    }

    private XgParent(String name, String text) {
        elem_name = name;
        elem_text = text;
    }

    /**
     * Adds a child element whose text is the value, with '&amp;', '&lt;' and '&gt;' escaped. A
     * null value adds no element.
     */
    public void append(String name, String value) {
        if (value != null) {
            elem_children.add(new XgParent(name,
                value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")));
        }
    }

    /**
     * Adds the given element as the last child.
     */
    public void append(XgParent child) {
        elem_children.add(child);
    }

    public void writeTo(StringBuilder buf) {
        buf.append('<').append(elem_name).append('>');
        if (elem_text != null) {
            buf.append(elem_text);
        }
        for (XgParent child : elem_children) {
            child.writeTo(buf);
        }
        buf.append("</").append(elem_name).append('>');
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        writeTo(buf);
        return buf.toString();
    }
}
