/*
 * Holds a single itemValue string, read-only and with no key.
 */
package com.galtevo.hyjf.entity;

public class TurnOnConfing {
	private String itemValue;

	public String getItemValue() {
		return itemValue;
	}
}
