/*
 * Read-only holder for a user's account, numeric user id and hasPattern flag, with no setters.
 */
package com.galtevo.hyjf.entity;

public class UserInfo {
	private String account;
	private boolean hasPattern;
	private long userId;

	public String getAccount() {
		return account;
	}

	public boolean isHasPattern() {
		return hasPattern;
	}

	public long getUserId() {
		return userId;
	}
}
