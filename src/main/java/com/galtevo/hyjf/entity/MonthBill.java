/*
 * One monthly bill row: loan id, repay plan id, period, term, due date, amount, contract code and
 * status. Everything except loanId is a string, so amounts and dates need parsing before math or
 * sorting.
 */
package com.galtevo.hyjf.entity;

public class MonthBill {
	private int loanId;
	private String repayPlanID;
	private String period;
	private String term;
	private String dueDate;
	private String amount;
	private String contractCode;
	private String status;

	public int getLoanId() {
		return loanId;
	}

	public String getRepayPlanID() {
		return repayPlanID;
	}

	public String getPeriod() {
		return period;
	}

	public String getTerm() {
		return term;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getAmount() {
		return amount;
	}

	public String getContractCode() {
		return contractCode;
	}

	public String getStatus() {
		return status;
	}
}
