/*
 * Read-only identity card fields: name, number, race, address and sex. Reflection-based JSON
 * mapping must match the snake_case name id_card_number exactly.
 */
package com.galtevo.hyjf.entity;

public class IDCard {
	private String name;
	private String id_card_number;
	private String race;
	private String address;
	private String sex;

	public String getName() {
		return name;
	}

	public String getId_card_number() {
		return id_card_number;
	}

	public String getRace() {
		return race;
	}

	public String getAddress() {
		return address;
	}

	public String getSex() {
		return sex;
	}
}
