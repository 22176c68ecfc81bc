/*
 * Runs an authorization check by calling the DNFCHECKRMAUTH stored procedure in the runtime schema
 * and returns its outputs as an RmCheckResult. init must run first, because it creates
 * database_info, which supplies both the data source and the schema name. checkRmRaw forwards its
 * nine inputs unchanged to callRmCheckUDF, which binds them, registers seven outputs, executes the
 * call and builds the result. Any SQLException raised while calling, closing the statement or
 * closing the connection is collected, keeping only the first one, and is then wrapped into
 * RmCheckException, logged and thrown.
 */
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
    /**
     * Stays null until initDatabaseInfo runs, and callRmCheckUDF dereferences it, so init must be
     * called before any check.
     */
    protected DatabaseInfo database_info;
    
    /** Procedure call suffix; prefixed with the runtime schema. */
    private static final String SQL_RM_CHECK_UDF =
        ".DNFCHECKRMAUTH(?,?,?,?,?,?,?,?,?,  " + "?,?,?,?,?,?,?)";

    /**
     * Final entry point that delegates to the overridable initDatabaseInfo, so a subclass can
     * change how database_info is built without replacing init.
     */
    @SuppressWarnings("nls")
    public final void init() throws LocException {
        initDatabaseInfo();
    }

    /** May be overridden */
    @SuppressWarnings("nls")
    protected void initDatabaseInfo() throws LocException {
        // A LocException from DatabaseInfo.init propagates out of init unchanged.
        this.database_info = new DatabaseInfo();
        this.database_info.init();
    }

    /**
     * Adds no logic of its own: returns exactly what callRmCheckUDF returns or throws.
     */
    public RmCheckResult
    checkRmRaw(String own_bic,
               String cor_bic,
               String auth_type,
               String service,
               String request_type,
               String messaging_service,
               Date date,
               Time time,
               String reserved) throws RmCheckException {
        return callRmCheckUDF(
            own_bic,
            cor_bic,
            auth_type,
            service,
            request_type,
            messaging_service,
            date,
            time,
            reserved);
    }
    
    /** Calls the DNFCHECKRMAUTH procedure; any SQL error is wrapped, logged and thrown. */
    protected RmCheckResult
    callRmCheckUDF(String own_bic,
                   String cor_bic,
                   String auth_type,
                   String service,
                   String request_type,
                   String messaging_service,
                   Date date,
                   Time time,
                   String reserved) throws RmCheckException {
        RmCheckResult result_obj = null;
        // Holds the earliest SQLException from the three nested try levels; an exception from a
        // later close is dropped if one was already recorded.
        SQLException first_e = null;
        DataSource ds = this.database_info.getRuntimeDS();
        // With runtime schema RT this becomes "call RT.DNFCHECKRMAUTH(...)" with 16 markers:
        // positions 1 to 9 are inputs and 10 to 16 are outputs.
        String sql =
            "call " + database_info.getRuntimeSchema() + SQL_RM_CHECK_UDF;
        try {
            // Acquired outside the inner try, so the finally at the connection level closes it
            // only once it was obtained.
            Connection con = ds.getConnection();
            try {
                CallableStatement stmt = con.prepareCall(sql);
                try {
                    // Inputs are bound to positions 1 to 9 in the same order as the method
                    // parameters; reordering the parameters would change what the procedure
                    // receives.
                    stmt.setString(1, own_bic);
                    stmt.setString(2, cor_bic);
                    stmt.setString(3, auth_type);
                    stmt.setString(4, service);
                    stmt.setString(5, request_type);
                    stmt.setString(6, messaging_service);
                    stmt.setDate(7, date);
                    stmt.setTime(8, time);
                    stmt.setString(9, reserved);
                    // Every output must be registered with its SQL type before execute, or the
                    // getters below cannot read it.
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
                    String auth_flag_str = stmt.getString(10);
                    // Per JDBC, getInt returns 0 when the output is SQL NULL, so a missing code
                    // looks the same as code 0.
                    int auth_code = stmt.getInt(11);
                    String asp_name = stmt.getString(12);
                    java.util.Date asp_date_time = stmt.getTimestamp(13);
                    // Output 15 is the SQL state and output 14 the RM stage. They are read in this
                    // order, but the indexes are what count.
                    String sql_state = stmt.getString(15);
                    String rm_stage_str = stmt.getString(14);
                    String sql_message = stmt.getString(16);
                    
                    if (asp_date_time != null) {
                        // plain java.util.Date rather than java.sql.Timestamp
                        asp_date_time = new java.util.Date(asp_date_time.getTime());
                    }
                    // Only the first character of each flag is kept. A null auth flag becomes a
                    // space, while a null RM stage becomes character 0.
                    char auth_flag = (auth_flag_str != null) ? auth_flag_str.charAt(0) : ' ';
                    char rm_stage = (rm_stage_str != null)? rm_stage_str.charAt(0) : 0;
                    result_obj = new RmCheckResult(
                        auth_flag,
                        auth_code,
                        asp_name,
                        asp_date_time,
                        rm_stage,
                        sql_state,
                        sql_message);
                } catch (SQLException e) {
                    // Records the failure, and the finally still closes the statement; result_obj
                    // stays null in this case.
                    if (first_e == null) {
                        first_e = e;
                    }
                } finally {
                    // If close itself throws, the exception reaches the connection-level catch,
                    // which records it only when nothing was recorded earlier.
                    stmt.close();
                }
            } catch (SQLException e) {
                if (first_e == null) {
                    first_e = e;
                }
            } finally {
                // Always runs, so the connection is closed even when preparing or executing
                // failed; an exception from close is caught by the outermost catch.
                con.close();
            }
        } catch (SQLException e) {
            if (first_e == null) {
                first_e = e;
            }
        }

        // Only a recorded exception leads to a throw; otherwise the result built after execute is
        // returned.
        if (first_e != null) {
            RmCheckException rm_exc = RmCheckException.wrap(first_e);
            LogUtil.log(LOGGER, CLS, "callRmCheckUDF", rm_exc);
            throw rm_exc;
        }

        return result_obj;
    }
}
