package com.ibm.dnp.jab.was.impl;

import com.ibm.dnp.jab.common.RoleDefIf;

/**
 * A security role returned by the Remote Security Handler.
 */
public class RoleDef implements RoleDefIf {

    private final String role_name;

    public RoleDef(String name) {
        role_name = name;
    }

    public String getName() {
        return role_name;
    }
}
