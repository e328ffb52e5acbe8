/*
 * Serializable repayment plan entry. Every field is read-only except signed, the only value a
 * caller can change after deserialization.
 */
package com.galtevo.hyjf.entity;

import java.io.Serializable;

public class Plan implements Serializable {
	private String repayPlanId;
	private String period;
	private String repayDate;
	private String amount;
	private int noRepayStatus;
	private boolean signed;

	public String getRepayPlanId() {
		return repayPlanId;
	}

	public String getPeriod() {
		return period;
	}

	public String getRepayDate() {
		return repayDate;
	}

	public String getAmount() {
		return amount;
	}

	public int getNoRepayStatus() {
		return noRepayStatus;
	}

	public boolean isSigned() {
		return signed;
	}

	public void setSigned(boolean signed) {
		this.signed = signed;
	}
}
