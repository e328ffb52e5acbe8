/*
 * Read-only holder of a single name string, exposed only through its getter.
 */
package com.galtevo.hyjf.entity;

public class UserProducts {
	private String name;

	public String getName() {
		return name;
	}
}
