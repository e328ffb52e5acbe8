package com.galtevo.hyjf.entity;

public class BankInfo {
	private String name;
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
