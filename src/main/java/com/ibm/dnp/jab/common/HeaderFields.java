package com.ibm.dnp.jab.common;

import java.util.LinkedHashMap;

/**
 * Header field values of an event: field name to value, in the order they were put.
 */
public class HeaderFields extends LinkedHashMap<String, String> {

	private static final long serialVersionUID = 1L;

}
