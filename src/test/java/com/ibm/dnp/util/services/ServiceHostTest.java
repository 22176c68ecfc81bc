/*
 * Drives one ServiceHost shared by all tests, started once before them and shut down once after,
 * by passing command arguments to run and reading what the host prints. Each test checks one job
 * end to end on the stub rows: FIN and MX RM checks, configuration sets, security roles and
 * events. Two tests instead build services directly and rebind JNDI names to force a failing SQL
 * call and a reply that is no RFH2.
 */
package com.ibm.dnp.util.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dnp.jab.common.ConfigurationException;
import com.ibm.dnp.jab.common.RmCheckException;
import com.ibm.dnp.jab.common.RmCheckHelper;
import com.ibm.dnp.jab.was.impl.DatabaseInfo;
import com.ibm.dnp.jab.was.impl.JmsQueueInfo;
import com.ibm.dnp.jab.was.impl.RemoteProviderSvcImpl;
import com.ibm.dnp.jab.was.impl.RmCheckSvcImpl;
import com.ibm.mq.jms.MQQueue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.broker.region.Destination;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs as the host runs them, on the rows of stubs/data.
 */
public class ServiceHostTest {

	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	private static final ServiceHost HOST = new ServiceHost(new PrintStream(OUT, true));

	@BeforeClass
	public static void start() throws Exception {
		HOST.start();
	}

	@AfterClass
	public static void shutdown() throws Exception {
		HOST.shutdown();
	}

	/**
	 * The shared buffer is reset first, so the returned text holds only this call's output.
	 */
	private static String run(final String... args) throws InterruptedException {
		OUT.reset();
		HOST.run(args);
		return OUT.toString();
	}

	@Test
	public void finCheckPassesOnMatchingRow() throws InterruptedException {
		final String out = run("fin", "BANKDEFFXXX", "BANKUS33XXX", "send", "FIN103");
		// Eleven-character addresses with a matching row pass, and the printed result starts with
		// flag Y1.
		assertTrue(out, out.contains("exempt: false\npassed: true\nresult: RmCheckResult(Y1,ASPONE_"));
	}

	@Test
	public void finCheckFailsWithoutRowAndOnRowExpiredAtTheDate() throws InterruptedException {
		// FIN202 has no row. BANKGB22 with FIN103 fails without a time argument but passes with
		// the explicit one.
		assertTrue(run("fin", "BANKDEFF", "BANKUS33", "send", "FIN202").contains("passed: false"));
		assertTrue(run("fin", "BANKDEFF", "BANKGB22", "send", "FIN103").contains("passed: false"));
		assertTrue(run("fin", "BANKDEFF", "BANKGB22", "send", "FIN103", "2019-01-01T10:00")
				.contains("passed: true"));
	}

	@Test
	public void mxCheckOnDns() throws InterruptedException {
		// The printed own and cor show that both DNs are reduced to BIC8 before the check.
		final String out = run("mx", "ou=x,o=bankdeff,o=swift", "o=bankus33,o=swift", "send",
				"swift.interact", "pacs.008.001.08");
		assertTrue(out, out.contains("own: BANKDEFF cor: BANKUS33\npassed: true\nresult: RmCheckResult(Y1,ASPMX_"));
	}

	@Test
	public void configurationSetWithTwoObjects() throws InterruptedException {
		// The expected text fixes both the order of the objects and the order of their properties.
		assertEquals("BANKDEFFAXXX {status=enabled, sessions=12}\nBANKDEFFBXXX {status=disabled}\n",
				run("config", "BANKDEFF", "LogicalTerminal"));
	}

	@Test
	public void unknownOu() throws InterruptedException {
		// An OU with no objects prints only the DNPJ3502E message and no objects.
		assertEquals("DNPJ3502E: No configuration found for OU NOSUCHOU.\n",
				run("config", "NOSUCHOU", "LogicalTerminal"));
	}

	@Test
	public void rolesForTwoSpecs() throws InterruptedException {
		// Two specs yield three roles in one flat list.
		assertEquals("role: FinSender\nrole: FinApprover\nrole: MxSender\n",
				run("roles", "BANKDEFF", "BANKUS33", "FIN", "MX"));
	}

	@Test
	public void eventFieldsArriveOnTheEventQueue() throws InterruptedException {
		// The second parameter checks escaping. startsWith is used because more text follows the
		// Parameters element.
		final String out = run("event", "Gateway", "p1", "a<b");
		assertTrue(out, out.startsWith("event: <ComIbmDni><Version>1.0</Version><OU>JABHOST</OU>"
				+ "<EventId>EVENT_SYSTEM_ERROR_0</EventId><Component>Gateway</Component>"
				+ "<SystemId>JABHOST</SystemId>"
				+ "<Parameters><Parameter>p1</Parameter><Parameter>a&lt;b</Parameter></Parameters>"));
	}

	@Test
	public void sqlFailureArrivesAsRmCheckException() throws Exception {
		// A schema name with no matching schema makes the database call fail, and the SQLException
		// arrives as the cause, carrying the SQL_EXCEPTION_0 text.
		new InitialContext().rebind(DatabaseInfo.RUNTIME_SCHEMA_JNDI, "NOSUCH");
		final RmCheckSvcImpl service = new RmCheckSvcImpl();
		service.init();
		try {
			new RmCheckHelper(service).rmCheckFIN("BANKDEFF", "BANKUS33", true, "FIN103", null);
			fail("no RmCheckException");
		} catch (RmCheckException e) {
			assertTrue(e.getCause() instanceof SQLException);
			assertEquals("DNPJ3535E: Database call failed.", e.getMessage());
		}
	}

	@Test
	public void replyThatIsNoRfh2LeavesNoConsumerOnTheReplyQueue() throws Exception {
		final InitialContext ctx = new InitialContext();
		// A queue served by the listener below replaces the RCP queue, so each reply is a two-byte
		// message that is no RFH2.
		final MQQueue badRcpQueue = new MQQueue("DNP.RCP.NORFH2");
		ctx.rebind(JmsQueueInfo.RCP_QUEUE_JNDI, badRcpQueue);
		final Connection conn = ((ConnectionFactory) ctx
				.lookup(RemoteProviderSvcImpl.CONNECTION_FACTORY_JNDI)).createConnection();
		final Session session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
		session.createConsumer(badRcpQueue).setMessageListener(request -> {
			try {
				final BytesMessage reply = session.createBytesMessage();
				reply.writeBytes(new byte[] { 'n', 'o' });
				// The reply carries the request's message id as its correlation id and goes to the
				// request's reply-to destination.
				reply.setJMSCorrelationID(request.getJMSMessageID());
				session.createProducer(request.getJMSReplyTo()).send(reply);
			} catch (final Exception e) {
				throw new IllegalStateException(e);
			}
		});
		conn.start();
		final RemoteProviderSvcImpl service = new RemoteProviderSvcImpl();
		service.init();
		try {
			service.getConfigurationObjectSet("BANKDEFF", "LogicalTerminal");
			fail("no ConfigurationException");
		} catch (ConfigurationException e) {
			// endsWith is used because the nested DNPJ3533E text sits at the end of the wrapping
			// message.
			assertTrue(e.getMessage(), e.getMessage().endsWith("DNPJ3533E: The response holds invalid data."));
		}
		final Destination replyQueue = BrokerRegistry.getInstance().findFirst()
				.getDestination((MQQueue) ctx.lookup(JmsQueueInfo.REPLY_QUEUE_JNDI));
		// Polls at most 50 times at 100 ms, about five seconds, for the consumer count to drop.
		for (int i = 0; i < 50 && !replyQueue.getConsumers().isEmpty(); i++) {
			Thread.sleep(100); // the broker hears of a closed consumer a little later
		}
		// A failed call must leave no consumer on the reply queue.
		assertEquals(0, replyQueue.getConsumers().size());
		service.shutdown();
		conn.close();
	}

}
