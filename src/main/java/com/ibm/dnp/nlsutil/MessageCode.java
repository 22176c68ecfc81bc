package com.ibm.dnp.nlsutil;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A message code: its id and where its text stands, a key in a resource bundle that is loaded
 * with the given class loader.
 */
public class MessageCode {

	/** Message id, e.g. "DNPJ3502E". */
	private final String id;

	/** Name of the resource bundle holding the text. */
	private final String bundleName;

	/** Key of the text in the bundle. */
	private final String key;

	/** Loader of the bundle. */
	private final ClassLoader loader;

	/**
	 * Constructs a message code.
	 * 
	 * @param id message id
	 * @param bundleName name of the resource bundle
	 * @param key key of the text in the bundle
	 * @param loader class loader of the bundle
	 * @param flag given as false by the callers; it does not change the text
	 * @param extra given as null by the callers; it does not change the text
	 */
	public MessageCode(final String id, final String bundleName, final String key,
			final ClassLoader loader, final boolean flag, final Object extra) {
		this.id = id;
		this.bundleName = bundleName;
		this.key = key;
		this.loader = loader;
	}

	/**
	 * Returns the text of this code from its bundle, formatted with the arguments and led by the
	 * id, e.g. "DNPJ3502E: No configuration found for OU BANKDEFF."
	 * 
	 * @param arguments the arguments of the text, may be null
	 * @return the text
	 */
	public String getText(final Object[] arguments) {
		final String pattern = ResourceBundle.getBundle(this.bundleName,
				Locale.getDefault(), this.loader).getString(this.key);
		return this.id + ": " + MessageFormat.format(pattern, arguments);
	}

}
