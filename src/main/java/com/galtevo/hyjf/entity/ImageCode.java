/*
 * Read-only holder of a uuid and a picCode string.
 */
package com.galtevo.hyjf.entity;

public class ImageCode {
	private String uuid;
	private String picCode;

	public String getUuid() {
		return uuid;
	}

	public String getPicCode() {
		return picCode;
	}
}
