/*
 * Read-only version string, int forceUpdate and description text.
 */
package com.galtevo.hyjf.entity;

public class UpdateDate {
	private String version;
	private int forceUpdate;
	private String description;

	public String getVersion() {
		return version;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}

	public String getDescription() {
		return description;
	}
}
