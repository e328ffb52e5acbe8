/*
 * Read-only login result fields: access token, classify, tagId and invite code. A missing tagId
 * reads as 0.
 */
package com.galtevo.hyjf.entity;

public class LoginVO {
	private String accessToken;
	private String classify;
	private int tagId;
	private String inviteCode;

	public String getAccessToken() {
		return accessToken;
	}

	public String getClassify() {
		return classify;
	}

	public int getTagId() {
		return tagId;
	}

	public String getInviteCode() {
		return inviteCode;
	}
}
