package com.ibm.dnp.jab.common;

/**
 * A security role.
 */
public interface RoleDefIf {

	/**
	 * Returns the name of the role.
	 * 
	 * @return the name
	 */
	String getName();

}
