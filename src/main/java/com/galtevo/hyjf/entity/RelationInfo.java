/*
 * Read-only username, identity card and mobile. UserMsgActivity fills it with Gson from the
 * contact reply.
 */
package com.galtevo.hyjf.entity;

public class RelationInfo {
	private String username;
	private String identityCard;
	private String mobile;

	public String getUsername() {
		return username;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public String getMobile() {
		return mobile;
	}
}
