/*
 * Builds the root XML element named ComIbmDni on top of XgParent, with helpers that append Version
 * and OU children through XgParent.append. A null version falls back to "1.0", while a null OU is
 * rejected.
 */
package com.ibm.dnp.jab.was.impl;

/**
 * Root ComIbmDni element.
 */
public class XgComIbmDni extends XgParent {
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
	
    public XgComIbmDni() {
        super("ComIbmDni");
    }

    public void appendVersion(String version) {
        // A null version is replaced by the default, so a Version child is always appended.
        if (version == null) {
            version = "1.0";
        }
        super.append("Version", version);
    }

    public void appendOU(String ou) {
        // Unlike the version, the OU has no default; null fails with IllegalArgumentException and
        // nothing is appended.
        if (ou == null) {
            throw new IllegalArgumentException("OU is null"); //$NON-NLS-1$
        }
        super.append("OU", ou);
    }

}
