/*
 * Mutable, serializable record of one authorization stage's result. It holds a date and an error
 * code as strings, the current and next flow codes, an overdue day value, and four separate flags
 * for pass, pre, reject and overdue. Every member is a plain getter or setter with no checks, so
 * callers fill and read it one field at a time.
 */
package com.galtevo.hyjf.entity;

import java.io.Serializable;

public class AuthStageInfo implements Serializable {
	private String authDate;
	private String errorCode;
	private String nextFlowCode;
	private String flowCode;
	/**
	 * The boolean flags start false and are not tied together, so setting pass does not clear
	 * reject or pre.
	 */
	private boolean pass;
	private boolean pre;
	private boolean reject;
	private String overdueDay;
	private boolean overdue;
	public AuthStageInfo() {
		super();
	}
	public boolean isOverdue() {
		return overdue;
	}
	public void setOverdue(boolean overdue) {
		this.overdue = overdue;
	}
	public String getFlowCode() {
		return flowCode;
	}
	public void setFlowCode(String flowCode) {
		this.flowCode = flowCode;
	}
	public String getNextFlowCode() {
		return nextFlowCode;
	}
	public void setNextFlowCode(String nextFlowCode) {
		this.nextFlowCode = nextFlowCode;
	}
	public String getAuthDate() {
		return authDate;
	}
	public void setAuthDate(String authDate) {
		this.authDate = authDate;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public boolean isPass() {
		return pass;
	}
	public void setPass(boolean pass) {
		this.pass = pass;
	}
	public boolean isPre() {
		return pre;
	}
	public void setPre(boolean pre) {
		this.pre = pre;
	}
	public boolean isReject() {
		return reject;
	}
	public void setReject(boolean reject) {
		this.reject = reject;
	}
	public String getOverdueDay() {
		return overdueDay;
	}
	public void setOverdueDay(String overdueDay) {
		this.overdueDay = overdueDay;
	}
	
}
