/*
 * Read-only title and int value pair for one repayment type.
 */
package com.galtevo.hyjf.entity;

public class RepaymentType {
	private String title;
	private int value;

	public String getTitle() {
		return title;
	}

	public int getValue() {
		return value;
	}
}
