/*
 * Read-only reply holding an int code and a msg text.
 */
package com.galtevo.hyjf.entity;

public class ResponseInfo {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
