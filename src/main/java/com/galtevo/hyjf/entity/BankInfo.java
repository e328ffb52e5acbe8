/*
 * Read-only bank name, code and account. The code field is filled from the JSON key bankCode when
 * parsed with Gson.
 */
package com.galtevo.hyjf.entity;

import com.google.gson.annotations.SerializedName;

public class BankInfo {
	private String name;
	@SerializedName("bankCode")
	private String code;
	private String account;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getAccount() {
		return account;
	}
}
