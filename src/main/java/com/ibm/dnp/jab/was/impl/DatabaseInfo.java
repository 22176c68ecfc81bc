package com.ibm.dnp.jab.was.impl;

import com.ibm.dnp.jab.common.ConfigurationException;
import com.ibm.dnp.jab.common.JabMessages;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;

import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The runtime database: its DataSource and the name of its schema, looked up by JNDI.
 */
public class DatabaseInfo {
    private static final String CLS = DatabaseInfo.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    /** JNDI name of the runtime DataSource. */
    public static final String RUNTIME_DS_JNDI = "jdbc/DNPRuntimeDS";

    /** JNDI name of the runtime schema's name. */
    public static final String RUNTIME_SCHEMA_JNDI = "dnp/RuntimeSchema";

    protected DataSource runtime_ds;
    protected String runtime_schema;

    /**
     * Looks up the runtime DataSource and schema name.
     */
    public void init() throws LocException {
        runtime_ds = (DataSource) lookup(RUNTIME_DS_JNDI);
        runtime_schema = (String) lookup(RUNTIME_SCHEMA_JNDI);
    }

    public DataSource getRuntimeDS() {
        return runtime_ds;
    }

    public String getRuntimeSchema() {
        return runtime_schema;
    }

    /**
     * Looks up the object bound under the given JNDI name; JmsQueueInfo and
     * RemoteProviderSvcImpl look up theirs with it too.
     */
    static Object lookup(String name) throws ConfigurationException {
        final String METHOD = "lookup";
        InitialContext ctx = null;
        try {
            ctx = new InitialContext();
        } catch (NamingException ne) {
            ConfigurationException cex = new ConfigurationException(JabMessages.JNDI_INIT_FAILED_0, ne);
            LogUtil.log(LOGGER, CLS, METHOD, cex);
            throw cex;
        }
        try {
            return ctx.lookup(name);
        } catch (NamingException ne) {
            ConfigurationException cex =
                new ConfigurationException(JabMessages.JNDI_LOOKUP_FAILED_1, ne, name);
            LogUtil.log(LOGGER, CLS, METHOD, cex);
            throw cex;
        }
    }
}
