package com.ibm.dnp.util.services;

import com.ibm.dnp.jab.common.COspec;
import com.ibm.dnp.jab.common.EventData;
import com.ibm.dnp.jab.common.JabMessages;
import com.ibm.dnp.jab.common.RmCheckHelper;
import com.ibm.dnp.jab.common.RoleDefIf;
import com.ibm.dnp.jab.was.impl.DatabaseInfo;
import com.ibm.dnp.jab.was.impl.JmsQueueInfo;
import com.ibm.dnp.jab.was.impl.RemoteHandlers;
import com.ibm.dnp.jab.was.impl.RemoteProviderSvcImpl;
import com.ibm.dnp.jab.was.impl.RmCheckSvcImpl;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.mq.jms.MQQueue;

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
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.hsqldb.jdbc.JDBCDataSource;

/**
 * Stand-in for the host: the application server and its service framework. It starts HSQLDB in
 * memory with the runtime schema and the RM rows of the data folder, starts an ActiveMQ broker in
 * the JVM with the remote handlers' stand-in on it, binds what the services look up by JNDI
 * (simple-jndi), creates and initializes the services, runs one command and shuts them down.
 */
public class ServiceHost {

	/** System property naming the folder of the data files. */
	public static final String DATA_DIR_PROPERTY = "dnp.data.dir";

	/** Name of the runtime schema that the schema script creates. */
	public static final String RUNTIME_SCHEMA = "RUNTIME";

	/** System id of the events that the event command sends. */
	public static final String SYSTEM_ID = "JABHOST";

	private static final String USAGE = "usage: fin OWN COR send|receive TYPE [DATE-TIME]\n"
			+ "       mx OWN COR send|receive SERVICE TYPE [DATE-TIME]\n"
			+ "       config OU TYPE\n"
			+ "       roles OWN COR SPEC...\n"
			+ "       event COMPONENT PARAM...";

	/** Where answers are printed. */
	private final PrintStream out;

	private JDBCDataSource runtimeDs;

	private RmCheckSvcImpl rmCheckService;

	private RemoteHandlers remoteHandlers;

	private RemoteProviderSvcImpl remoteProviderService;

	public ServiceHost(final PrintStream out) {
		this.out = out;
	}

	public static void main(final String[] args) throws Exception {
		final ServiceHost host = new ServiceHost(System.out);
		host.start();
		try {
			host.run(args);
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

		final ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(
				"vm://localhost?broker.persistent=false&broker.useJmx=false");
		final MQQueue eventQueue = new MQQueue("DNP.EVENT");
		final MQQueue rcpQueue = new MQQueue("DNP.RCP");
		final MQQueue rspQueue = new MQQueue("DNP.RSP");
		ctx.rebind(RemoteProviderSvcImpl.CONNECTION_FACTORY_JNDI, factory);
		ctx.rebind(JmsQueueInfo.REMOTE_EVENT_QUEUE_JNDI, eventQueue);
		ctx.rebind(JmsQueueInfo.RCP_QUEUE_JNDI, rcpQueue);
		ctx.rebind(JmsQueueInfo.RSP_QUEUE_JNDI, rspQueue);
		ctx.rebind(JmsQueueInfo.REPLY_QUEUE_JNDI, new MQQueue("DNP.REPLY"));
		ctx.rebind(JmsQueueInfo.MQ_USER_JNDI, "dnpuser");
		this.remoteHandlers = new RemoteHandlers(factory, rcpQueue, rspQueue, eventQueue, this.out);

		this.rmCheckService = new RmCheckSvcImpl();
		this.rmCheckService.init();
		this.remoteProviderService = new RemoteProviderSvcImpl();
		this.remoteProviderService.init();
	}

	/**
	 * Runs one command and prints its answer, or the message of a mistake that the code checks.
	 */
	public void run(final String[] args) throws InterruptedException {
		try {
			final RmCheckHelper helper = new RmCheckHelper(this.rmCheckService);
			switch (args[0]) {
			case "fin":
				this.out.println("exempt: " + RmCheckHelper.isExemptFIN(args[4]));
				this.out.println("passed: " + helper.rmCheckFIN(args[1], args[2],
						"send".equals(args[3]), args[4], dateTime(args, 5)));
				this.out.println("result: " + helper.getResult());
				break;
			case "mx":
				final boolean passed = helper.rmCheckMX(args[1], args[2], "send".equals(args[3]),
						args[4], args[5], dateTime(args, 6));
				this.out.println("own: " + helper.getOwnBic() + " cor: " + helper.getCorBic());
				this.out.println("passed: " + passed);
				this.out.println("result: " + helper.getResult());
				break;
			case "config":
				for (final Map.Entry<String, Map<String, String>> object : this.remoteProviderService
						.getConfigurationObjectSet(args[1], args[2]).entrySet()) {
					this.out.println(object.getKey() + " " + object.getValue());
				}
				break;
			case "roles":
				final List<COspec> coSpecs = new ArrayList<COspec>();
				for (int i = 3; i < args.length; i++) {
					coSpecs.add(new COspec(args[i]));
				}
				for (final RoleDefIf role : this.remoteProviderService.getSecurityRoles(args[1],
						args[2], coSpecs)) {
					this.out.println("role: " + role.getName());
				}
				break;
			case "event":
				final EventData event = new EventData(JabMessages.EVENT_SYSTEM_ERROR_0);
				event.setComponent(args[1]);
				event.setParameters(Arrays.copyOfRange(args, 2, args.length));
				event.setSystemId(SYSTEM_ID);
				this.remoteProviderService.handleEvent(event);
				if (!this.remoteHandlers.awaitEvent(5000)) {
					this.out.println("no event arrived");
				}
				break;
			default:
				this.out.println(USAGE);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			this.out.println(USAGE);
		} catch (IllegalArgumentException | LocException e) {
			this.out.println(e.getMessage());
		}
	}

	/**
	 * Shuts the services and the database down.
	 */
	public void shutdown() throws Exception {
		this.rmCheckService.shutdown();
		this.remoteProviderService.shutdown();
		this.remoteHandlers.close();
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
