/*
 * Read-only pair of an item key and a selected value, both kept as strings.
 */
package com.galtevo.hyjf.entity;

public class ZXoption {
	private String itemKey;
	private String selected;

	public String getItemKey() {
		return itemKey;
	}

	public String getSelected() {
		return selected;
	}
}
