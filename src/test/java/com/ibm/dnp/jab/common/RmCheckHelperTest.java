/*
 * Checks the RmCheckHelper rules that need no database, passing the handler as a lambda: which
 * message types are exempt, the request type cut from the message type, the arguments handed to
 * the handler, and the reduction of DNs and plain addresses to BIC8.
 */
package com.ibm.dnp.jab.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The RM rules that need no database.
 */
public class RmCheckHelperTest {

	@Test
	public void gpaAndFin0PassWithoutCallingTheHandler() throws RmCheckException {
		// The handler throws if it is ever called, so the passing results below prove that GPA123
		// and FIN012 are decided by the helper alone.
		final RmCheckHelper helper = new RmCheckHelper((own, cor, auth, service, type, ms, d, t, r) -> {
			throw new AssertionError("handler called for " + type);
		});
		assertTrue(helper.rmCheckFIN("BANKDEFFXXX", "BANKUS33", true, "GPA123", null));
		// The request type is the message type after its three-letter prefix: GPA123 gives 123 and
		// FIN012 gives 012.
		assertEquals("123", helper.getRequestType());
		assertTrue(helper.rmCheckFIN("BANKDEFFXXX", "BANKUS33", false, "FIN012", null));
		assertEquals("012", helper.getRequestType());
		assertEquals('Y', helper.getResult().getAuthFlag());
	}

	@Test
	public void finRequestIsCutToBic8AndTypeWithPrimaryService() throws RmCheckException {
		// The handler echoes its first six arguments into the SQL message field, so the test can
		// see exactly what the helper passed.
		final RmCheckHelper helper = new RmCheckHelper((own, cor, auth, service, type, ms, d, t, r) ->
				new RmCheckResult('N', 0, null, null, ' ', "00000", own + cor + auth + service + type + ms));
		assertFalse(helper.rmCheckFIN("BANKDEF0XXX", "BANKUS33XXX", false, "FIN103", null));
		// Traced: BANKDEF0XXX becomes BANKDEF0, BANKUS33XXX becomes BANKUS33, false becomes toRcv,
		// then the service swift.fin!p, the type 103 and FIN follow. Flag N makes the check fail.
		assertEquals("BANKDEF0BANKUS33toRcvswift.fin!p103FIN", helper.getResult().getSqlMessage());
	}

	@Test
	public void exemptTypes() {
		assertTrue(RmCheckHelper.isExemptFIN("012"));
		assertTrue(RmCheckHelper.isExemptFIN("FIN012"));
		assertTrue(RmCheckHelper.isExemptFIN("GPA123"));
		assertFalse(RmCheckHelper.isExemptFIN("103"));
		assertFalse(RmCheckHelper.isExemptFIN("FIN103"));
		// Only exactly three digits after FIN are exempt, and null is simply not exempt.
		assertFalse(RmCheckHelper.isExemptFIN("FIN0123"));
		assertFalse(RmCheckHelper.isExemptFIN(null));
	}

	@Test
	public void toBic8OfDnPlainAndBadAddresses() {
		assertEquals("BANKDEFF", RmCheckHelper.toBic8("ou=xxx,o=bankdeff,o=swift"));
		assertEquals("BANKDEFF", RmCheckHelper.toBic8("BANKDEFFXXX"));
		// Rejected are an address shorter than eight characters, and DN o= values of four and of
		// eleven letters.
		for (final String bad : new String[] {"BANK", "o=bank,o=swift", "o=bankdeffxxx"}) {
			try {
				RmCheckHelper.toBic8(bad);
				fail(bad);
			} catch (IllegalArgumentException expected) {
				// rejected
			}
		}
	}

}
