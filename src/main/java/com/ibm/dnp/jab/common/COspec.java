package com.ibm.dnp.jab.common;

/**
 * One specification sent to the Remote Security Handler to resolve security roles.
 */
public class COspec {

	/** The specification's name. */
	private final String name;

	/**
	 * Constructs a specification.
	 * 
	 * @param name the specification's name
	 */
	public COspec(final String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

}
