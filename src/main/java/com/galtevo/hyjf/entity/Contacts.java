/*
 * Name and phone pair, set once in the constructor, with no accessors.
 */
package com.galtevo.hyjf.entity;

public class Contacts {
	private String name;
	private String phone;

	public Contacts(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}
}
