/*
 * Write-only loan request. Callers set amount, bank account id, card number, channel, coupons,
 * repayment type, term with its unit, user id and trade number. Nothing here reads the values
 * back, so the content leaves only by serializing the whole object. Unset ints stay 0 and unset
 * strings stay null.
 */
package com.galtevo.hyjf.entity;

public class LoanApply {
	private double amount;
	private int bankAccountId;
	private String bankcardNo;
	private String channel;
	private String coupons;
	private int repayType;
	private int term;
	private int termUnit;
	private String userId;
	private String tradeNo;

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setBankAccountId(int bankAccountId) {
		this.bankAccountId = bankAccountId;
	}

	public void setBankcardNo(String bankcardNo) {
		this.bankcardNo = bankcardNo;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}

	public void setRepayType(int repayType) {
		this.repayType = repayType;
	}

	public void setTerm(int term) {
		this.term = term;
	}

	public void setTermUnit(int termUnit) {
		this.termUnit = termUnit;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
}
