/*
 * Read-only holder of an authentication entry's int type and status.
 */
package com.galtevo.hyjf.entity;

public class AuthInfo {
	private int type;
	private int status;

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}
}
