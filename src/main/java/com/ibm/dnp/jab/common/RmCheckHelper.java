package com.ibm.dnp.jab.common;

import java.sql.Date;
import java.sql.Time;

/**
 * RM Check Helper.
 */
public class RmCheckHelper {

	public static final String COPYRIGHT = "\n"
			+ " Licensed materials - Property of IBM\n" + "\n"
			+ " 5655-FIN\n" + " 5724-D96\n" + "\n"
			+ " (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n"
			+ "\n"
			+ " US Government Users Restricted Rights - Use, duplication\n"
			+ " or disclosure restricted by GSA ADP Schedule Contract\n"
			+ " with IBM Corp.\n";

	/** RM Check handler. */
	protected final RmCheckHandlerIf rmcheckHandler;

	/**
	 * Request values of the last check, set by rmCheckFIN or rmCheckMX and cleared by reset();
	 * reserved is kept.
	 */
	protected String ownBic;
	protected String corBic;
	protected String authType;
	protected String service;
	protected String requestType;
	protected String messagingService;
	protected Date chkdate;
	protected Time chktime;
	protected String reserved;

	/**
	 * Null until a check sets it, or when the handler returns null; the check methods then return
	 * false.
	 */
	protected RmCheckResult rmcheckResult;

	/**
	 * Constructs RM Check helper.
	 * 
	 * @param rmcheckHandler RM handler to use for RM check
	 */
	public RmCheckHelper(final RmCheckHandlerIf rmcheckHandler) {
		if (rmcheckHandler == null) {
			throw new IllegalArgumentException("RmCheckHandlerIf is null");
		}
		this.rmcheckHandler = rmcheckHandler;
	}

	/**
	 * Resets the request fields and the result; the reserved value is kept.
	 */
	public void reset() {
		// reserved is left out, so a value set once via setReserved goes with every later check.
		this.ownBic = null;
		this.corBic = null;
		this.authType = null;
		this.service = null;
		this.requestType = null;
		this.messagingService = null;
		this.chkdate = null;
		this.chktime = null;
		this.rmcheckResult = null;
	}

	public final String getOwnBic() {
		return this.ownBic;
	}

	public final String getCorBic() {
		return this.corBic;
	}

	public final String getAuthType() {
		return this.authType;
	}

	public final String getService() {
		return this.service;
	}

	public final String getRequestType() {
		return this.requestType;
	}

	public final String getMessagingService() {
		return this.messagingService;
	}

	public final Date getDate() {
		return this.chkdate;
	}

	public final Time getTime() {
		return this.chktime;
	}

	public void setReserved(final String reserved) {
		this.reserved = reserved;
	}

	public final String getReserved() {
		return this.reserved;
	}

	public final RmCheckResult getResult() {
		return this.rmcheckResult;
	}

	/**
	 * FIN RM check.
	 * 
	 * @param ownAddr the sender's BIC
	 * @param corAddr the correspondent's BIC
	 * @param toSend true (toSnd) / false (toRcv)
	 * @param rawReqType message type with leading "FIN" or "FIN0" or "GPA"
	 * @param date optional date/time parameter
	 * @return true (Y) / false (N)
	 * @throws RmCheckException RM request failed
	 */
	public boolean rmCheckFIN(final String ownAddr, final String corAddr,
			final boolean toSend, final String rawReqType, final java.util.Date date)
			throws RmCheckException {

		// Clears first, so a check that throws leaves nothing from the previous one.
		reset();

		if (ownAddr == null) {
			throw new IllegalArgumentException("ownBic is null");
		}
		if (corAddr == null) {
			throw new IllegalArgumentException("corBic is null");
		}

		// Only the first 8 characters are sent, e.g. "ABCDEFGHXXX" becomes "ABCDEFGH". Shorter
		// addresses pass unchanged.
		String own = ownAddr;
		if (own.length() > 8) {
			own = own.substring(0, 8);
		}
		String cor = corAddr;
		if (cor.length() > 8) {
			cor = cor.substring(0, 8);
		}
		String req = rawReqType;
		if (req != null) {
			// "GPA" and "FIN0" types pass without calling the handler
			if (req.startsWith("GPA") || req.startsWith("FIN0")) {
				// Three letters are cut: "GPA123" becomes "123", and "FIN012" becomes "012",
				// keeping the leading zero.
				req = req.substring(3);
				this.rmcheckResult = newResultPass();
			} else if (req.startsWith("FIN")) {
				// "FIN103" becomes "103". Other values, or null, are sent as given.
				req = req.substring(3);
			}
		}

		// An eighth character '0', as in "ABCDEFG0", selects "swift.fin!p". An address shorter
		// than 8 is never primary.
		final boolean primary = (own.length() >= 8 && own.charAt(7) == '0');

		this.ownBic = own;
		this.corBic = cor;
		this.authType = toSend ? "toSnd" : "toRcv";
		this.service = primary ? "swift.fin!p" : "swift.fin";
		this.requestType = req;
		this.messagingService = "FIN";

		if (date != null) {
			// Date and time both come from the same instant; a null date sends null for both.
			this.chkdate = new Date(date.getTime());
			this.chktime = new Time(date.getTime());
		}

		// Only the GPA/FIN0 branch has set a result by now, and then the handler is skipped.
		if (this.rmcheckResult == null) {
			callRmCheckHandler();
		}

		// A null result from the handler counts as not passed.
		return this.rmcheckResult != null && this.rmcheckResult.isPassed();
	}

	/**
	 * RM exemption check.
	 * 
	 * @param rawReqType message type ("NNN" or "FINNNN" or "GPANNN")
	 * @return true / false
	 */
	public static boolean isExemptFIN(final String rawReqType) {
		// A null type is never exempt.
		if (rawReqType == null) {
			return false;
		}
		boolean exempt;
		switch (rawReqType.length()) {
		case 3:
			// Three-character types are exempt when they start with '0', e.g. "012".
			exempt = rawReqType.startsWith("0");
			break;
		case 6: // 'GPANNN' or 'FIN0NN'
			// "FIN012" and "GPA123" are exempt, "FIN103" is not. Lengths other than 3 and 6 are
			// never exempt.
			exempt = rawReqType.startsWith("FIN0") || rawReqType.startsWith("GPA");
			break;
		default:
			exempt = false;
			break;
		}
		return exempt;
	}

	/**
	 * MX RM check.
	 * 
	 * @param ownAddr the sender's DN or BIC
	 * @param corAddr the correspondent's DN or BIC
	 * @param toSend true (toSnd) / false (toRcv)
	 * @param service service name
	 * @param requestType message type
	 * @param date time of sending/receiving
	 * @return true (Y) / false (N)
	 * @throws RmCheckException RM request failed
	 */
	public boolean rmCheckMX(final String ownAddr, final String corAddr,
			final boolean toSend, final String service, final String requestType,
			final java.util.Date date) throws RmCheckException {

		reset();

		if (ownAddr == null) {
			throw new IllegalArgumentException("ownAddr is null");
		}
		if (corAddr == null) {
			throw new IllegalArgumentException("corAddr is null");
		}
		if (service == null) {
			throw new IllegalArgumentException("service is null");
		}

		// toBic8 throws IllegalArgumentException for an address it cannot parse, before the
		// handler is called.
		this.ownBic = toBic8(ownAddr);
		this.corBic = toBic8(corAddr);
		this.authType = toSend ? "toSnd" : "toRcv";
		this.service = service;
		this.requestType = requestType;
		this.messagingService = "IAFA";

		if (date != null) {
			this.chkdate = new Date(date.getTime());
			this.chktime = new Time(date.getTime());
		}

		// reset() left the result null, so the handler is always called here.
		if (this.rmcheckResult == null) {
			callRmCheckHandler();
		}

		return this.rmcheckResult != null && this.rmcheckResult.isPassed();
	}

	/**
	 * Creates special result for pass.
	 * 
	 * @return new result object
	 */
	protected RmCheckResult newResultPass() {
		// Pass result with flag 'Y', code 1 and five spaces as SQL state. The runtime class name
		// fills the SQL message slot, so toString gives "RmCheckResult(Y1):sqlstate=     :"
		// followed by that name.
		return new RmCheckResult('Y', 1, null, null, '\0', "     ", this
				.getClass().getName());
	}

	/**
	 * Creates special result for fail.
	 * 
	 * @return new result object
	 */
	protected RmCheckResult newResultFail() {
		// Same shape as newResultPass, with flag 'N' and code -1.
		return new RmCheckResult('N', -1, null, null, '\0', "     ", this
				.getClass().getName());
	}

	/**
	 * Calls RM handler at lower layer.
	 * 
	 * @throws RmCheckException RM request failed
	 */
	protected void callRmCheckHandler() throws RmCheckException {
		// The handler's result replaces the field even when null. If the handler throws, the field
		// stays null from reset().
		this.rmcheckResult = this.rmcheckHandler.checkRmRaw(
				this.ownBic,
				this.corBic,
				this.authType,
				this.service,
				this.requestType,
				this.messagingService,
				this.chkdate,
				this.chktime,
				this.reserved);
	}

	/**
	 * Extracts 8 character BIC from ownAddr or corAddr, given either
	 * as plain address or as DN (value of the last "name=value," part).
	 * 
	 * @param addr plain address or DN
	 * @return BIC
	 */
	public static String toBic8(final String addr) {

		if (addr == null) {
			throw new NullPointerException("addr is null");
		}
		// Shorter input cannot hold a BIC, and this makes the substring(0, 8) below safe.
		if (addr.length() < 8) {
			throw new IllegalArgumentException("addr too short: " + addr);
		}

		// lastComma is -1 without a comma. '=' is searched only before the last comma, so the
		// value of the part ending at the last comma is taken.
		final int lastComma = addr.lastIndexOf(',');
		int lastEqual = addr.lastIndexOf('=', lastComma);
		// No '=' before the last comma, or no comma at all, falls back to the last '=' anywhere.
		if (lastEqual < 0) {
			lastEqual = addr.lastIndexOf('=');
		}

		String bic = null;

		// Plain address with neither comma nor '=': the first 8 characters are used.
		if (lastComma < 0 && lastEqual < 0) {
			bic = addr.substring(0, 8);
		} else if (lastEqual >= 0 && lastComma > lastEqual + 8) {
			bic = addr.substring(lastEqual + 1, lastComma).trim();
			// Trimming may drop the value below 8 characters, and then the check below rejects it.
			if (bic.length() > 8) {
				bic = bic.substring(0, 8);
			}
		}

		// This also rejects '=' without a comma and a comma without any '='.
		if (bic == null || bic.length() < 8) {
			throw new IllegalArgumentException("invalid DN: " + addr);
		}

		// "abcdefgh" is returned as "ABCDEFGH".
		return bic.toUpperCase();
	}

}
