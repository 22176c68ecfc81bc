package com.ibm.dnp.util.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dnp.jab.common.RmCheckException;
import com.ibm.dnp.jab.common.RmCheckHelper;
import com.ibm.dnp.jab.was.impl.DatabaseInfo;
import com.ibm.dnp.jab.was.impl.RmCheckSvcImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;

import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs as the host runs them, on the rows of stubs/data.
 */
public class ServiceHostTest {

	private static final ServiceHost HOST = new ServiceHost();

	@BeforeClass
	public static void start() throws Exception {
		HOST.start();
	}

	@AfterClass
	public static void shutdown() throws Exception {
		HOST.shutdown();
	}

	private static String run(final String... args) {
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		HOST.run(args, new PrintStream(buf, true));
		return buf.toString();
	}

	@Test
	public void finCheckPassesOnMatchingRow() {
		final String out = run("fin", "BANKDEFFXXX", "BANKUS33XXX", "send", "FIN103");
		assertTrue(out, out.contains("exempt: false\npassed: true\nresult: RmCheckResult(Y1,ASPONE_"));
	}

	@Test
	public void finCheckFailsWithoutRowAndOnRowExpiredAtTheDate() {
		assertTrue(run("fin", "BANKDEFF", "BANKUS33", "send", "FIN202").contains("passed: false"));
		assertTrue(run("fin", "BANKDEFF", "BANKGB22", "send", "FIN103").contains("passed: false"));
		assertTrue(run("fin", "BANKDEFF", "BANKGB22", "send", "FIN103", "2019-01-01T10:00")
				.contains("passed: true"));
	}

	@Test
	public void mxCheckOnDns() {
		final String out = run("mx", "ou=x,o=bankdeff,o=swift", "o=bankus33,o=swift", "send",
				"swift.interact", "pacs.008.001.08");
		assertTrue(out, out.contains("own: BANKDEFF cor: BANKUS33\npassed: true\nresult: RmCheckResult(Y1,ASPMX_"));
	}

	@Test
	public void sqlFailureArrivesAsRmCheckException() throws Exception {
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

}
