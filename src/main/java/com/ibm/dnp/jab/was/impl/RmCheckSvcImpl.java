package com.ibm.dnp.jab.was.impl;

import com.ibm.dnp.jab.common.RmCheckException;
import com.ibm.dnp.jab.common.RmCheckResult;
import com.ibm.dnp.jab.was.RmCheckService;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.services.AbstractPermService;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class RmCheckSvcImpl extends AbstractPermService implements RmCheckService {
	private static final String CLS = RmCheckSvcImpl.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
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
    protected DatabaseInfo database_info;
    
    /** Procedure call suffix; prefixed with the runtime schema. */
    private static final String SQL_RM_CHECK_UDF =
        "" + ".DNFCHECKRMAUTH(?,?,?,?,?,?,?,?,?,  " + "?,?,?,?,?,?,?)";

    @SuppressWarnings("nls")
    public final void init() throws LocException {
        initDatabaseInfo();
    }

    /** May be overridden */
    @SuppressWarnings("nls")
    protected void initDatabaseInfo() throws LocException {
        this.database_info = new DatabaseInfo();
        this.database_info.init();
    }

    public RmCheckResult
    checkRmRaw(String party_id,
               String rm_or_power_name,
               String action_code,
               String pwr_node_name,
               String status_attr,
               String result,
               Date date,
               Time time,
               String effective_provider) throws RmCheckException {
        RmCheckResult result_obj = callRmCheckUDF(
            party_id,
            rm_or_power_name,
            action_code,
            pwr_node_name,
            status_attr,
            result,
            date,
            time,
            effective_provider);
        return result_obj;
    }
    
    /** Calls the DNFCHECKRMAUTH procedure; any SQL error is wrapped, logged and thrown. */
    protected RmCheckResult
    callRmCheckUDF(String party_id,
                   String rm_or_power_name,
                   String action_code,
                   String pwr_node_name,
                   String status_attr,
                   String result,
                   Date date,
                   Time time,
                   String effective_provider) throws RmCheckException {
        RmCheckResult result_obj = null;
        // Only the first SQLException is kept, so a later failure while closing the statement or
        // connection cannot hide the error that caused it.
        SQLException first_e = null;
        DataSource ds = this.database_info.getRuntimeDS();
        // The suffix starts with the dot, so a schema "RT" gives "call RT.DNFCHECKRMAUTH("
        // followed by 16 placeholders: 9 inputs, then 7 outputs.
        String sql =
            "call " + database_info.getRuntimeSchema() + SQL_RM_CHECK_UDF;
        try {
            // Each resource is closed in its own finally block, so the connection is still closed
            // when prepareCall or execute fails.
            Connection con = ds.getConnection();
            try {
                CallableStatement stmt = con.prepareCall(sql);
                try {
                    stmt.setString(1, party_id);
                    stmt.setString(2, rm_or_power_name);
                    stmt.setString(3, action_code);
                    stmt.setString(4, pwr_node_name);
                    stmt.setString(5, status_attr);
                    stmt.setString(6, result);
                    stmt.setDate(7, date);
                    stmt.setTime(8, time);
                    stmt.setString(9, effective_provider);
                    stmt.registerOutParameter(10, Types.CHAR);
                    stmt.registerOutParameter(
                        11,
                        Types.SMALLINT);
                    stmt.registerOutParameter(
                        12,
                        Types.CHAR);
                    stmt.registerOutParameter(13, Types.TIMESTAMP);
                    stmt.registerOutParameter(14, Types.CHAR);
                    stmt.registerOutParameter(15, Types.CHAR);
                    stmt.registerOutParameter(16, Types.VARCHAR);
                    stmt.execute();
                    String result_str = stmt.getString(10);
                    // JDBC getInt returns 0 for an SQL NULL, so a null SMALLINT cannot be told
                    // apart from 0 here.
                    int data = stmt.getInt(11);
                    String constraints = stmt.getString(12);
                    java.util.Date expiration = stmt.getTimestamp(13);
                    // Output 15 is the db-updated flag and output 14 the default-added flag. They
                    // are read in this order, but the indexes are what count.
                    String db_updated_already = stmt.getString(15);
                    String default_added_already_str = stmt.getString(14);
                    String updated_collection = stmt.getString(16);
                    
                    if (expiration != null) {
                        // plain java.util.Date rather than java.sql.Timestamp
                        expiration = new java.util.Date(expiration.getTime());
                    }
                    // Only the first character of each flag is kept. A null result becomes a
                    // space, while a null default-added flag becomes character 0.
                    char result_char = (result_str != null) ? result_str.charAt(0) : ' ';
                    char default_added_already_char = (default_added_already_str != null)? default_added_already_str.charAt(0) : 0;
                    result_obj = new RmCheckResult(
                        result_char,
                        data,
                        constraints,
                        expiration,
                        default_added_already_char,
                        db_updated_already,
                        updated_collection);
                } catch (SQLException e) {
                    if (first_e == null) {
                        first_e = e;
                    }
                } finally {
                    stmt.close();
                }
            } catch (SQLException e) {
                if (first_e == null) {
                    first_e = e;
                }
            } finally {
                con.close();
            }
        } catch (SQLException e) {
            if (first_e == null) {
                first_e = e;
            }
        }

        // If closing fails after the result was built, the result is dropped and the exception is
        // thrown anyway. So a returned value always comes from a fully closed call.
        if (first_e != null) {
            RmCheckException dt_exc = RmCheckException.wrap(first_e);
            LogUtil.log(LOGGER, CLS, "callRmCheckUDF", dt_exc);
            throw dt_exc;
        }

        return result_obj;
    }
}
