/*
 * Serializable per-period repayment line: period number, date, and amount, principal, interest,
 * fee and discount as doubles, plus finalInterest as a string and an int isDeleteLine. Values are
 * read-only after deserialization. Because they are doubles, sums of them carry binary rounding
 * and may need rounding for display.
 */
package com.galtevo.hyjf.entity;

import java.io.Serializable;

public class RepayPlan implements Serializable {
	private int period;
	private String repayDate;
	private double amount;
	private double principal;
	private double interest;
	private String finalInterest;
	private double fee;
	private double discount;
	private int isDeleteLine;

	public int getPeriod() {
		return period;
	}

	public String getRepayDate() {
		return repayDate;
	}

	public double getAmount() {
		return amount;
	}

	public double getPrincipal() {
		return principal;
	}

	public double getInterest() {
		return interest;
	}

	public String getFinalInterest() {
		return finalInterest;
	}

	public double getFee() {
		return fee;
	}

	public double getDiscount() {
		return discount;
	}

	public int getIsDeleteLine() {
		return isDeleteLine;
	}
}
