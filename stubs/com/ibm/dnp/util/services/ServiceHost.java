package com.ibm.dnp.util.services;

import com.ibm.dnp.jab.common.RmCheckHelper;
import com.ibm.dnp.jab.was.impl.DatabaseInfo;
import com.ibm.dnp.jab.was.impl.RmCheckSvcImpl;
import com.ibm.dnp.nlsutil.LocException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.naming.InitialContext;

import org.hsqldb.jdbc.JDBCDataSource;

/**
 * Stand-in for the host: the application server and its service framework. It starts HSQLDB in
 * memory with the runtime schema and the RM rows of the data folder, binds what the services look
 * up by JNDI (simple-jndi), creates and initializes the services, runs one command and shuts them
 * down.
 */
public class ServiceHost {

	/** System property naming the folder of the data files. */
	public static final String DATA_DIR_PROPERTY = "dnp.data.dir";

	/** Name of the runtime schema that the schema script creates. */
	public static final String RUNTIME_SCHEMA = "RUNTIME";

	private static final String USAGE = "usage: fin OWN COR send|receive TYPE [DATE-TIME]\n"
			+ "       mx OWN COR send|receive SERVICE TYPE [DATE-TIME]";

	private JDBCDataSource runtimeDs;

	private RmCheckSvcImpl rmCheckService;

	public static void main(final String[] args) throws Exception {
		final ServiceHost host = new ServiceHost();
		host.start();
		try {
			host.run(args, System.out);
		} finally {
			host.shutdown();
		}
	}

	/**
	 * Starts the database and the services.
	 */
	public void start() throws Exception {
		System.setProperty("java.naming.factory.initial", "org.osjava.sj.MemoryContextFactory");
		System.setProperty("org.osjava.sj.jndi.shared", "true");

		this.runtimeDs = new JDBCDataSource();
		this.runtimeDs.setUrl("jdbc:hsqldb:mem:runtime");
		this.runtimeDs.setUser("SA");
		try (Connection con = this.runtimeDs.getConnection();
				Statement stmt = con.createStatement();
				InputStream schema = ServiceHost.class.getResourceAsStream("/sql/runtime-schema.sql")) {
			for (final String sql : new String(schema.readAllBytes(), StandardCharsets.UTF_8)
					.split("\n\\s*\n")) {
				stmt.execute(sql);
			}
			try (PreparedStatement rows = con.prepareStatement(
					"INSERT INTO " + RUNTIME_SCHEMA + ".RMAUTH VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
				for (final String[] row : readRows("rmauth.csv")) {
					for (int i = 0; i < row.length; i++) {
						rows.setString(i + 1, row[i].isEmpty() ? null : row[i]);
					}
					rows.executeUpdate();
				}
			}
		}

		final InitialContext ctx = new InitialContext();
		ctx.rebind(DatabaseInfo.RUNTIME_DS_JNDI, this.runtimeDs);
		ctx.rebind(DatabaseInfo.RUNTIME_SCHEMA_JNDI, RUNTIME_SCHEMA);

		this.rmCheckService = new RmCheckSvcImpl();
		this.rmCheckService.init();
	}

	/**
	 * Runs one command and prints its answer, or the message of a mistake that the code checks.
	 */
	public void run(final String[] args, final PrintStream out) {
		try {
			final RmCheckHelper helper = new RmCheckHelper(this.rmCheckService);
			switch (args[0]) {
			case "fin":
				out.println("exempt: " + RmCheckHelper.isExemptFIN(args[4]));
				out.println("passed: " + helper.rmCheckFIN(args[1], args[2], "send".equals(args[3]),
						args[4], dateTime(args, 5)));
				out.println("result: " + helper.getResult());
				break;
			case "mx":
				final boolean passed = helper.rmCheckMX(args[1], args[2], "send".equals(args[3]),
						args[4], args[5], dateTime(args, 6));
				out.println("own: " + helper.getOwnBic() + " cor: " + helper.getCorBic());
				out.println("passed: " + passed);
				out.println("result: " + helper.getResult());
				break;
			default:
				out.println(USAGE);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			out.println(USAGE);
		} catch (IllegalArgumentException | LocException e) {
			out.println(e.getMessage());
		}
	}

	/**
	 * Shuts the services and the database down.
	 */
	public void shutdown() throws Exception {
		this.rmCheckService.shutdown();
		try (Connection con = this.runtimeDs.getConnection(); Statement stmt = con.createStatement()) {
			stmt.execute("SHUTDOWN");
		}
	}

	/**
	 * Reads the rows of a data file: fields separated by ';', lines starting with '#' left out.
	 */
	public static List<String[]> readRows(final String file) throws IOException {
		final List<String[]> rows = new ArrayList<String[]>();
		for (final String line : Files.readAllLines(
				Paths.get(System.getProperty(DATA_DIR_PROPERTY, "stubs/data"), file))) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split(";", -1));
			}
		}
		return rows;
	}

	/** The optional DATE-TIME argument, e.g. 2026-12-17T10:30. */
	private static Date dateTime(final String[] args, final int index) {
		return args.length > index ? Timestamp.valueOf(LocalDateTime.parse(args[index])) : null;
	}

}
