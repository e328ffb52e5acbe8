/*
 * Serializable holder of a customer's credit result: integer fields zmxy through vip, amount and
 * balance as doubles, a status, expiry and message strings, reapply settings and rate figures.
 * Apart from isInstallment, each method only reads or writes one field, so the object carries
 * values between callers without changing them.
 */
package com.galtevo.hyjf.entity;

import java.io.Serializable;

public class Credit implements Serializable {
	private int zmxy;
	private int gjj;
	private int rhxy;
	private int bmd;
	private int vip;
	/**
	 * Amount and balance are binary doubles, so sums of them can carry rounding error, and nothing
	 * here keeps balance at or below amount.
	 */
	private double amount;
	private double balance;
	private int status;
	/**
	 * The expiry date is kept as free text and is not parsed or checked here.
	 */
	private String expiredDate;
	private String message;
	private boolean hasOverDue;
	private int customerGroup;
	private String dayRate;// 日利率
	private String dayMoney;// 日利率后的金额
	private String classify;
	private boolean reapply;
	/**
	 * Defaults to 0 and is stored as given, with no link enforced to the reapply flag.
	 */
	private int reapplyLimitDays;
	private String newLoanRate;
	private int tagCode;

	public String getNewLoanRate() {
		return newLoanRate;
	}

	public void setNewLoanRate(String newLoanRate) {
		this.newLoanRate = newLoanRate;
	}

	public void setTagCode(int tagCode) {
		this.tagCode = tagCode;
	}

	/**
	 * Returns true only when classify exactly equals the fixed label. Calling equals on the
	 * literal means a null classify gives false rather than an exception. The result is boxed as
	 * Boolean but is never null.
	 */
	public Boolean isInstallment() {
		return "海印·分期购".equals(getClassify());
	}

	public int getTagCode() {
		return tagCode;
	}

	public boolean isReapply() {
		return reapply;
	}

	public void setReapply(boolean reapply) {
		this.reapply = reapply;
	}

	public int getReapplyLimitDays() {
		return reapplyLimitDays;
	}

	public void setReapplyLimitDays(int reapplyLimitDays) {
		this.reapplyLimitDays = reapplyLimitDays;
	}

	public String getDayRate() {
		return dayRate;
	}

	public void setDayRate(String dayRate) {
		this.dayRate = dayRate;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(String expiredDate) {
		this.expiredDate = expiredDate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public boolean isHasOverDue() {
		return hasOverDue;
	}

	public void setHasOverDue(boolean hasOverDue) {
		this.hasOverDue = hasOverDue;
	}

	public int getZmxy() {
		return zmxy;
	}

	public void setZmxy(int zmxy) {
		this.zmxy = zmxy;
	}

	public int getGjj() {
		return gjj;
	}

	public void setGjj(int gjj) {
		this.gjj = gjj;
	}

	public int getRhxy() {
		return rhxy;
	}

	public void setRhxy(int rhxy) {
		this.rhxy = rhxy;
	}

	public int getBmd() {
		return bmd;
	}

	public void setBmd(int bmd) {
		this.bmd = bmd;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public int getCustomerGroup() {
		return customerGroup;
	}

	public void setCustomerGroup(int customerGroup) {
		this.customerGroup = customerGroup;
	}

	public String getDayMoney() {
		return dayMoney;
	}

	public void setDayMoney(String dayMoney) {
		this.dayMoney = dayMoney;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}
}
