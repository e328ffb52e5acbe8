/*
 * Read-only record of a classify value, a url and a name.
 */
package com.galtevo.hyjf.entity;

public class HeTongInfo {
	private String classify;
	private String url;
	private String name;

	public String getClassify() {
		return classify;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}
}
