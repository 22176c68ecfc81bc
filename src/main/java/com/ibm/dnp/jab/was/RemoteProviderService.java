/*
 * Combines the permanent-service, event-handling, remote configuration and remote security
 * provider contracts into one service type, adding only a license-notice constant.
 */
package com.ibm.dnp.jab.was;

import com.ibm.dnp.jab.common.EventHandlerIf;
import com.ibm.dnp.jab.common.RemoteConfigProviderIf;
import com.ibm.dnp.jab.common.RemoteSecurityProviderIf;
import com.ibm.dnp.util.services.PermanentService;

public interface RemoteProviderService
extends PermanentService, EventHandlerIf, RemoteConfigProviderIf, RemoteSecurityProviderIf {

    /**
     * As an interface field, this is implicitly public, static and final, so every implementing
     * class inherits it.
     */
    static final String COPYRIGHT =
        "\n Licensed materials - Property of Example Vendor\n\n" +
        " 5655-FIN\n 5724-D96\n\n" +
        " (C) Copyright Example Vendor 2002, 2011" +
        "  All Rights Reserved.\n\n US Government Users Restricted Rights" +
        " - Use, duplication\n or disclosure restricted by GSA ADP" +
        " Schedule Contract\n with Example Vendor.\n";

}
