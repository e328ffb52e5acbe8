/*
 * Read-only holder of a name and an idno string.
 */
package com.galtevo.hyjf.entity;

public class IdCardMsgInfo {
	private String name;
	private String idno;

	public String getName() {
		return name;
	}

	public String getIdno() {
		return idno;
	}
}
