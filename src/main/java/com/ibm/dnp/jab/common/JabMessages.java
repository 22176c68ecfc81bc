/*
 * Defines the common package's message constants as public static fields that other classes refer
 * to. Each MessageCode is built from an identifier string, the bundle name and this class's class
 * loader, and the MessageConst declared right after it wraps that code under a symbolic key.
 * OuNotFoundException uses CONFIG_INVALID_OU_1 this way, and an EventData can take any of these
 * MessageConst values as its event id. The private constructor leaves the class with static state
 * only, built once when the class is initialized.
 */
package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Message constants.
 * @see com.ibm.dnp.jab.common.nls.JabMessages
 * 
 */
public final class JabMessages {

	private static final String COPYRIGHT = "\n Licensed materials - Property of IBM\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n";
	
	/**
	 * Every MessageCode below passes this name, so moving or renaming the bundle means changing
	 * this value to match.
	 */
	public static final String BUNDLE_NAME = "com.ibm.dnp.jab.common.nls.JabMessages";
	/**
	 * Static fields are initialized in the order they are written, so this field must stay above
	 * the MessageCode fields; placed below them, each code would be built with a null class
	 * loader. BUNDLE_NAME is a compile-time constant and does not depend on this order.
	 */
	private static final ClassLoader CLASS_LOADER = JabMessages.class.getClassLoader();

	/**
	 * private Constructor to avoid accidental instantiation
	 */
	private JabMessages() {
	}

	/**
	 * Each MessageCode passes its identifier twice, as the first and third arguments, and the two
	 * strings are kept identical, so adding a message means adding a code and a MessageConst with
	 * matching strings.
	 */
	public static final MessageCode DNPJ3500E = new MessageCode(
		"DNPJ3500E", BUNDLE_NAME, "DNPJ3500E", CLASS_LOADER, false, null);

	/**
	 * The key string given to each MessageConst repeats the field name exactly, so renaming a
	 * field without changing its string leaves the two out of step.
	 */
	public static final MessageConst CONFIG_INTERNAL_ERROR_0 = new MessageConst(
		DNPJ3500E, null, "CONFIG_INTERNAL_ERROR_0");

	public static final MessageCode DNPJ3501E = new MessageCode(
		"DNPJ3501E", BUNDLE_NAME, "DNPJ3501E", CLASS_LOADER, false, null);

	public static final MessageConst CONFIG_SYSTEM_ERROR_0 = new MessageConst(
		DNPJ3501E, null, "CONFIG_SYSTEM_ERROR_0");
	
	public static final MessageCode DNPJ3502E = new MessageCode(
		"DNPJ3502E", BUNDLE_NAME, "DNPJ3502E", CLASS_LOADER, false, null);

	/**
	 * OuNotFoundException passes this constant together with the ou value as its single argument,
	 * which matches the trailing 1 in the name.
	 */
	public static final MessageConst CONFIG_INVALID_OU_1 = new MessageConst(
		DNPJ3502E, null, "CONFIG_INVALID_OU_1");

	public static final MessageCode DNPJ3503E = new MessageCode(
		"DNPJ3503E", BUNDLE_NAME, "DNPJ3503E", CLASS_LOADER, false, null);

	public static final MessageConst CONFIG_NESTED_ERROR_2 = new MessageConst(
		DNPJ3503E, null, "CONFIG_NESTED_ERROR_2");

	public static final MessageCode DNPJ3504E = new MessageCode(
		"DNPJ3504E", BUNDLE_NAME, "DNPJ3504E", CLASS_LOADER, false, null);

	public static final MessageConst CONFIG_MQ_ERROR_2 = new MessageConst(
		DNPJ3504E, null, "CONFIG_MQ_ERROR_2");

	/**
	 * The identifiers jump from 3504 to 3511 here and skip again further down, so counting through
	 * the numbers neither lists nor counts the messages.
	 */
	public static final MessageCode DNPJ3511E = new MessageCode(
		"DNPJ3511E", BUNDLE_NAME, "DNPJ3511E", CLASS_LOADER, false, null);

	/**
	 * EventData's constructors accept this kind of MessageConst directly, or read it from a
	 * LocMessage through getMessageConst together with that message's arguments.
	 */
	public static final MessageConst EVENT_SYSTEM_ERROR_0 = new MessageConst(
		DNPJ3511E, null, "EVENT_SYSTEM_ERROR_0");

	public static final MessageCode DNPJ3520E = new MessageCode(
		"DNPJ3520E", BUNDLE_NAME, "DNPJ3520E", CLASS_LOADER, false, null);

	public static final MessageConst MSGOUT_INTERNAL_ERROR_0 = new MessageConst(
		DNPJ3520E, null, "MSGOUT_INTERNAL_ERROR_0");

	public static final MessageCode DNPJ3521E = new MessageCode(
		"DNPJ3521E", BUNDLE_NAME, "DNPJ3521E", CLASS_LOADER, false, null);

	public static final MessageConst MSGOUT_SYSTEM_ERROR_0 = new MessageConst(
		DNPJ3521E, null, "MSGOUT_SYSTEM_ERROR_0");

	public static final MessageCode DNPJ3522E = new MessageCode(
		"DNPJ3522E", BUNDLE_NAME, "DNPJ3522E", CLASS_LOADER, false, null);

	public static final MessageConst MSGOUT_TRANSFORMATION_ERROR_1 = new MessageConst(
		DNPJ3522E, null, "MSGOUT_TRANSFORMATION_ERROR_1");

	public static final MessageCode DNPJ3523E = new MessageCode(
		"DNPJ3523E", BUNDLE_NAME, "DNPJ3523E", CLASS_LOADER, false, null);

	public static final MessageConst MSGOUT_MQOPEN_FAILED_3 = new MessageConst(
		DNPJ3523E, null, "MSGOUT_MQOPEN_FAILED_3");

	public static final MessageCode DNPJ3524E = new MessageCode(
		"DNPJ3524E", BUNDLE_NAME, "DNPJ3524E", CLASS_LOADER, false, null);

	public static final MessageConst MSGOUT_MQPUT_FAILED_3 = new MessageConst(
		DNPJ3524E, null, "MSGOUT_MQPUT_FAILED_3");

	public static final MessageCode DNPJ3525E = new MessageCode(
		"DNPJ3525E", BUNDLE_NAME, "DNPJ3525E", CLASS_LOADER, false, null);

	/**
	 * From here the constants are named for JNDI, JMS and queue failures rather than by the
	 * CONFIG_ or MSGOUT_ prefix.
	 */
	public static final MessageConst JNDI_LOOKUP_FAILED_1 = new MessageConst(
		DNPJ3525E, null, "JNDI_LOOKUP_FAILED_1");

	public static final MessageCode DNPJ3526E = new MessageCode(
		"DNPJ3526E", BUNDLE_NAME, "DNPJ3526E", CLASS_LOADER, false, null);

	public static final MessageConst QUEUE_INITIALIZATION_FAILED_0 = new MessageConst(
		DNPJ3526E, null, "QUEUE_INITIALIZATION_FAILED_0");

	public static final MessageCode DNPJ3527E = new MessageCode(
		"DNPJ3527E", BUNDLE_NAME, "DNPJ3527E", CLASS_LOADER, false, null);

	public static final MessageConst JMS_SEND_FAILED_0 = new MessageConst(
		DNPJ3527E, null, "JMS_SEND_FAILED_0");

	public static final MessageCode DNPJ3528E = new MessageCode(
		"DNPJ3528E", BUNDLE_NAME, "DNPJ3528E", CLASS_LOADER, false, null);

	public static final MessageConst JMS_RECEIVE_FAILED_0 = new MessageConst(
		DNPJ3528E, null, "JMS_RECEIVE_FAILED_0");

	public static final MessageCode DNPJ3529E = new MessageCode(
		"DNPJ3529E", BUNDLE_NAME, "DNPJ3529E", CLASS_LOADER, false, null);

	public static final MessageConst RESPONSE_TIMEOUT_0 = new MessageConst(
		DNPJ3529E, null, "RESPONSE_TIMEOUT_0");

	public static final MessageCode DNPJ3530E = new MessageCode(
		"DNPJ3530E", BUNDLE_NAME, "DNPJ3530E", CLASS_LOADER, false, null);

	public static final MessageConst EVENT_SEND_FAILED_0 = new MessageConst(
		DNPJ3530E, null, "EVENT_SEND_FAILED_0");

	public static final MessageCode DNPJ3531E = new MessageCode(
		"DNPJ3531E", BUNDLE_NAME, "DNPJ3531E", CLASS_LOADER, false, null);

	public static final MessageConst JMS_EXCEPTION_0 = new MessageConst(
		DNPJ3531E, null, "JMS_EXCEPTION_0");

	public static final MessageCode DNPJ3532E = new MessageCode(
		"DNPJ3532E", BUNDLE_NAME, "DNPJ3532E", CLASS_LOADER, false, null);

	public static final MessageConst JMS_RELATED_EXCEPTION_0 = new MessageConst(
		DNPJ3532E, null, "JMS_RELATED_EXCEPTION_0");

	public static final MessageCode DNPJ3533E = new MessageCode(
		"DNPJ3533E", BUNDLE_NAME, "DNPJ3533E", CLASS_LOADER, false, null);

	public static final MessageConst INVALID_DATA_IN_RESPONSE_0 = new MessageConst(
		DNPJ3533E, null, "INVALID_DATA_IN_RESPONSE_0");
	
	public static final MessageCode DNPJ3534E = new MessageCode(
		"DNPJ3534E", BUNDLE_NAME, "DNPJ3534E", CLASS_LOADER, false, null);

	public static final MessageConst JNDI_INIT_FAILED_0 = new MessageConst(
		DNPJ3534E, null, "JNDI_INIT_FAILED_0");
	
	public static final MessageCode DNPJ3535E = new MessageCode(
		"DNPJ3535E", BUNDLE_NAME, "DNPJ3535E", CLASS_LOADER, false, null);

	public static final MessageConst SQL_EXCEPTION_0 = new MessageConst(
		DNPJ3535E, null, "SQL_EXCEPTION_0");

	/**
	 * The SECURITY_ constants start a separate range at 3550, and 3551 is not defined in this
	 * class.
	 */
	public static final MessageCode DNPJ3550E = new MessageCode(
		"DNPJ3550E", BUNDLE_NAME, "DNPJ3550E", CLASS_LOADER, false, null);

	public static final MessageConst SECURITY_SYSTEM_ERROR_0 = new MessageConst(
		DNPJ3550E, null, "SECURITY_SYSTEM_ERROR_0");
	
	public static final MessageCode DNPJ3552E = new MessageCode(
		"DNPJ3552E", BUNDLE_NAME, "DNPJ3552E", CLASS_LOADER, false, null);

	/**
	 * This is the last pair; a new message goes after it as one more MessageCode and MessageConst,
	 * both static final so they are built during class initialization.
	 */
	public static final MessageConst SECURITY_MQ_ERROR_2 = new MessageConst(
		DNPJ3552E, null, "SECURITY_MQ_ERROR_2");

}
