/*
 * One configuration entry exposing itemKey and itemValue read-only.
 */
package com.galtevo.hyjf.entity;

public class Config {
	private String itemKey;
	private String itemValue;

	public String getItemKey() {
		return itemKey;
	}

	public String getItemValue() {
		return itemValue;
	}
}
