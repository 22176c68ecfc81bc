package com.ibm.dnp.jab.common;

import java.util.Date;

/**
 * RM Check Result.
 */
public final class RmCheckResult {

	/** Basic authorization flag. */
	private final char authFlag;

	/** Authorization code. */
	private final int authCode;

	/** ASP name (trimmed). */
	private final String aspName;

	/** ASP date/time. */
	private final Date aspDtTm;

	/** RM stage. */
	private final char rmStage;

	/** SQL state or null. */
	private final String sqlState;

	/** SQL message or null. */
	private final String sqlMessage;

	/**
	 * Creates RM check result object.
	 * 
	 * @param authFlag basic
	 * @param authCode advanced
	 * @param aspName ASP name, trimmed if not null
	 * @param aspDtTm ASP date/time
	 * @param rmStage RM stage
	 * @param sqlState SQL state or null
	 * @param sqlMessage SQL message or null
	 */
	public RmCheckResult(final char authFlag, final int authCode,
			final String aspName, final Date aspDtTm, final char rmStage,
			final String sqlState, final String sqlMessage) {
		super();
		this.authFlag = authFlag;
		this.authCode = authCode;
		// Trimmed once here, so getters and toString never see padding; null stays null.
		this.aspName = aspName == null ? null : aspName.trim();
		this.aspDtTm = aspDtTm;
		this.rmStage = rmStage;
		this.sqlState = sqlState;
		this.sqlMessage = sqlMessage;
	}

	/**
	 * Returns basic authorization flag.
	 * 
	 * @return Y or N
	 */
	public final char getAuthFlag() {
		return this.authFlag;
	}

	/**
	 * Result basic boolean representation.
	 * 
	 * @return same as authFlag == 'Y'
	 */
	public final boolean isPassed() {
		// Only 'Y' passes. With a flag other than 'Y' or 'N', such as '\0', isPassed and isFailed
		// are both false.
		return this.authFlag == 'Y';
	}

	/**
	 * Result basic boolean representation.
	 * 
	 * @return same as authFlag == 'N'
	 */
	public final boolean isFailed() {
		return this.authFlag == 'N';
	}

	/**
	 * Returns  authorization code.
	 * 
	 * @return code
	 */
	public final int getAuthCode() {
		return this.authCode;
	}

	/**
	 * Returns ASP name.
	 * 
	 * @return null or ASP name
	 */
	public final String getAspName() {
		return this.aspName;
	}

	/**
	 * Returns ASP date and time.
	 * 
	 * @return null or ASP date and time
	 */
	public final Date getAspDateTime() {
		return this.aspDtTm;
	}

	/**
	 * Returns RM stage.
	 * 
	 * @return RM stage
	 */
	public final char getRmStage() {
		return this.rmStage;
	}

	/**
	 * Returns SQL state.
	 * 
	 * @return null or SQL state
	 */
	public final String getSqlState() {
		return this.sqlState;
	}

	/**
	 * Returns SQL message (e.g. explaining error of database)
	 * 
	 * @return null or message
	 */
	public final String getSqlMessage() {
		return this.sqlMessage;
	}

	/**
	 * Returns basic textual representation for logging.
	 * 
	 * @return string
	 */
	public String toString() {
		final StringBuilder sb = new StringBuilder(80);
		// Flag and code are written with no separator: 'N' and -1 give "N-1".
		sb.append("RmCheckResult(")
			.append(this.authFlag)
			.append(this.authCode);
		// The ASP date is printed only together with a non-null ASP name.
		if (this.aspName != null) {
			sb.append(',')
				.append(this.aspName)
				.append('_')
				.append(this.aspDtTm);
		}
		sb.append(')');
		if (this.sqlState != null) {
			sb.append(":sqlstate=")
				.append(this.sqlState);
			// State "00000" prints without a message. Any other non-null state appends the
			// message, and a null message prints as "null".
			if(!"00000".equals(this.sqlState)) {
				sb.append(':')
				.append(this.sqlMessage);
			}
		}
		return sb.toString();
	}

}
