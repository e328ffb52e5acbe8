/*
 * Serializable bank card with name, account, code, an int default flag, account id and a double
 * single-payment limit. It has only getters, so values arrive through deserialization, and it can
 * be passed whole in an Intent.
 */
package com.galtevo.hyjf.entity;

import java.io.Serializable;

public class BankCard implements Serializable {
	private String name;
	private String account;
	private String code;
	private int isDefault;
	private int accountId;
	private double singleLimit;

	public String getName() {
		return name;
	}

	public String getAccount() {
		return account;
	}

	public String getCode() {
		return code;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public int getAccountId() {
		return accountId;
	}

	public double getSingleLimit() {
		return singleLimit;
	}
}
