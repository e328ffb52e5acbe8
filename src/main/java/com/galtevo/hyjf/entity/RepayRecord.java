/*
 * One received repayment: receiveDate as a long, amount as a string, bank name and paying account.
 */
package com.galtevo.hyjf.entity;

public class RepayRecord {
	private long receiveDate;
	private String amount;
	private String bankName;
	private String payAccount;

	public long getReceiveDate() {
		return receiveDate;
	}

	public String getAmount() {
		return amount;
	}

	public String getBankName() {
		return bankName;
	}

	public String getPayAccount() {
		return payAccount;
	}
}
