/*
 * Selectable option whose type and value are fixed at construction. isSelect can be toggled
 * through setIsSelect, so a list of these can track which entry is chosen.
 */
package com.galtevo.hyjf.entity;

public class RuleType {
	private String type;
	private String value;
	private boolean isSelect;

	public RuleType(String type, String value, boolean isSelect) {
		this.type = type;
		this.value = value;
		this.isSelect = isSelect;
	}

	public String getValue() {
		return value;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
