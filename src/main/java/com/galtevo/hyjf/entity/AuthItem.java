/*
 * Holds one authentication item's name, which AuthItemAdapter shows as a row.
 */
package com.galtevo.hyjf.entity;

public class AuthItem {
	private String name;

	public String getName() {
		return name;
	}
}
