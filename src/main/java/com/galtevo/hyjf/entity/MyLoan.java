/*
 * Serializable snapshot of one loan as shown to a borrower. It holds contract and bank card
 * details, principal, interest, fee and penalty figures, term counts, dates, rollover details and
 * the repayment plans still to come. Every method only reads or writes one field, with no
 * calculation between them, so whoever builds the object must fill values such as leftAmount and
 * leftTerm consistently. Money values mix types: some are Strings and some are doubles, so callers
 * must know which form each field uses before doing arithmetic.
 */
package com.galtevo.hyjf.entity;

import java.io.Serializable;
import java.util.List;

public class MyLoan implements Serializable {

	/**
	 * Kept as a String, unlike leftAmount or fee, so it must be parsed before any numeric
	 * comparison; it is null when never set.
	 */
	private String amount;
	private int bankAccountId;
	private String bankName;
	private String bankcardNo;
	private String bizName;
	private String contractNo;
	private String currentAmount;
	/**
	 * Double money fields default to 0.0 when unset and carry binary rounding; for example 0.1 +
	 * 0.2 gives 0.30000000000000004.
	 */
	private double currentInterest;
	private double currentPrincipal;
	private int customerId;
	private double extendInterest;
	private double fee;
	private double leftAmount;
	private String leftPrincipal;
	/**
	 * Counts default to 0, and nothing here keeps leftTerm plus payedTerm equal to term.
	 */
	private int leftTerm;
	private String loanStartDate;
	private String payOffDate;
	private double penalty;
	/**
	 * Status and repayType are plain ints; repayTypeText is a separate string and is not derived
	 * from repayType.
	 */
	private int repayType;
	private int status;
	private int term;
	/**
	 * termUnit is a bare int whose meaning is not fixed in this class, so term has to be read
	 * together with it.
	 */
	private int termUnit;
	private double leftInterest;
	private String repayTypeText;
	private double currentAvoidAmount;
	private int loanId;
	private String dueToTime;
	/**
	 * Rollover state is a String rather than a boolean, and the rollOver fields below are strings
	 * too; none is checked against it.
	 */
	private String isRollOver;
	private String rollOverContractNo;
	private String rollOverRemainingDays;
	private String rollOverAmount;
	private String rollOverStartDate;
	/**
	 * Count of paid terms; payedAmount is stored separately as a String, so the two are not kept
	 * in step.
	 */
	private int payedTerm;
	private String payedAmount;
	/**
	 * Holds the list reference passed to the setter, not a copy. For Java serialization of a
	 * MyLoan to succeed, the list and each Plan in it must be serializable.
	 */
	private List<Plan> leftRepayPlanList;

	public String getRollOverStartDate() {
		return rollOverStartDate;
	}

	public void setRollOverStartDate(String rollOverStartDate) {
		this.rollOverStartDate = rollOverStartDate;
	}

	public String getRollOverAmount() {
		return rollOverAmount;
	}

	public void setRollOverAmount(String rollOverAmount) {
		this.rollOverAmount = rollOverAmount;
	}

	public String getRollOverRemainingDays() {
		return rollOverRemainingDays;
	}

	public void setRollOverRemainingDays(String rollOverRemainingDays) {
		this.rollOverRemainingDays = rollOverRemainingDays;
	}

	public String getRollOverContractNo() {
		return rollOverContractNo;
	}

	public void setRollOverContractNo(String rollOverContractNo) {
		this.rollOverContractNo = rollOverContractNo;
	}

	public String getIsRollOver() {
		return isRollOver;
	}

	public void setIsRollOver(String isRollOver) {
		this.isRollOver = isRollOver;
	}

	public String getDueToTime() {
		return dueToTime;
	}

	public void setDueToTime(String dueToTime) {
		this.dueToTime = dueToTime;
	}

	public String getRepayTypeText() {
		return repayTypeText;
	}

	public void setRepayTypeText(String repayTypeText) {
		this.repayTypeText = repayTypeText;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getBankAccountId() {
		return bankAccountId;
	}

	public void setBankAccountId(int bankAccountId) {
		this.bankAccountId = bankAccountId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankcardNo() {
		return bankcardNo;
	}

	public void setBankcardNo(String bankcardNo) {
		this.bankcardNo = bankcardNo;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public String getCurrentAmount() {
		return currentAmount;
	}

	public void setCurrentAmount(String currentAmount) {
		this.currentAmount = currentAmount;
	}

	public double getCurrentInterest() {
		return currentInterest;
	}

	public void setCurrentInterest(double currentInterest) {
		this.currentInterest = currentInterest;
	}

	public double getCurrentPrincipal() {
		return currentPrincipal;
	}

	public void setCurrentPrincipal(double currentPrincipal) {
		this.currentPrincipal = currentPrincipal;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public double getExtendInterest() {
		return extendInterest;
	}

	public void setExtendInterest(double extendInterest) {
		this.extendInterest = extendInterest;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public double getLeftAmount() {
		return leftAmount;
	}

	public void setLeftAmount(double leftAmount) {
		this.leftAmount = leftAmount;
	}

	public String getLeftPrincipal() {
		return leftPrincipal;
	}

	public void setLeftPrincipal(String leftPrincipal) {
		this.leftPrincipal = leftPrincipal;
	}

	public int getLeftTerm() {
		return leftTerm;
	}

	public void setLeftTerm(int leftTerm) {
		this.leftTerm = leftTerm;
	}

	public String getLoanStartDate() {
		return loanStartDate;
	}

	public void setLoanStartDate(String loanStartDate) {
		this.loanStartDate = loanStartDate;
	}

	public String getPayOffDate() {
		return payOffDate;
	}

	public void setPayOffDate(String payOffDate) {
		this.payOffDate = payOffDate;
	}

	public double getPenalty() {
		return penalty;
	}

	public void setPenalty(double penalty) {
		this.penalty = penalty;
	}

	public int getRepayType() {
		return repayType;
	}

	public void setRepayType(int repayType) {
		this.repayType = repayType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTerm() {
		return term;
	}

	public void setTerm(int term) {
		this.term = term;
	}

	public int getTermUnit() {
		return termUnit;
	}

	public void setTermUnit(int termUnit) {
		this.termUnit = termUnit;
	}

	public double getLeftInterest() {
		return leftInterest;
	}

	public void setLeftInterest(double leftInterest) {
		this.leftInterest = leftInterest;
	}

	public int getLoanId() {
		return loanId;
	}

	public void setLoanId(int loanId) {
		this.loanId = loanId;
	}

	public double getCurrentAvoidAmount() {
		return currentAvoidAmount;
	}

	public void setCurrentAvoidAmount(double currentAvoidAmount) {
		this.currentAvoidAmount = currentAvoidAmount;
	}

	public int getPayedTerm() {
		return payedTerm;
	}

	public void setPayedTerm(int payedTerm) {
		this.payedTerm = payedTerm;
	}

	public String getPayedAmount() {
		return payedAmount;
	}

	public void setPayedAmount(String payedAmount) {
		this.payedAmount = payedAmount;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object; it may be null
	 * if never set.
	 */
	public List<Plan> getLeftRepayPlanList() {
		return leftRepayPlanList;
	}

	/**
	 * Stores the caller's list as is, so later edits by the caller show up here too.
	 */
	public void setLeftRepayPlanList(List<Plan> leftRepayPlanList) {
		this.leftRepayPlanList = leftRepayPlanList;
	}
}
