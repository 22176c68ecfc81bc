/*
 * Checks the exact XML a ComIbmDni writes: Version 1.0 even for a null argument, then the OU, then
 * the request nested as Function, service, action and Request, with &, < and > escaped in values.
 */
package com.ibm.dnp.jab.was.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XgComIbmDniTest {

    @Test
    public void writesVersionOuAndEscapedRequest() {
        XgRequest request = new XgRequest("Svc", "Act");
        request.append("Type", "<a&b>");
        XgComIbmDni dni = new XgComIbmDni();
        dni.appendVersion(null);
        dni.appendOU("BANKDEFF");
        dni.append(request);
        StringBuilder buf = new StringBuilder();
        dni.writeTo(buf);
        assertEquals("<ComIbmDni><Version>1.0</Version><OU>BANKDEFF</OU>"
            + "<Function><Svc><Act><Request><Type>&lt;a&amp;b&gt;</Type></Request></Act></Svc></Function>"
            + "</ComIbmDni>", buf.toString());
    }
}
