/*
 * Serializable holder for one welfare or gift record: its code, name, numeric type and status,
 * discount, minimum amount, availability dates, remark and creation time. The dates and the
 * creation time are kept as strings and are not parsed here. The record fields are read-only. Only
 * selected and expansion have setters, so a list can toggle them on an entry in place.
 */
package com.galtevo.hyjf.entity;

import java.io.Serializable;

public class WelfareInfo implements Serializable {
	private String giftCode;
	private String name;
	private int type;
	private int status;
	private double discount;
	private double minAmount;
	private String startAvailDate;
	private String endAvailDate;
	private String remark;
	private String createtime;
	/**
	 * UI-side flags that, unlike the record fields above, can be changed; both start false.
	 */
	private boolean selected;
	private boolean expansion;

	public String getGiftCode() {
		return giftCode;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public double getDiscount() {
		return discount;
	}

	public double getMinAmount() {
		return minAmount;
	}

	public String getStartAvailDate() {
		return startAvailDate;
	}

	public String getEndAvailDate() {
		return endAvailDate;
	}

	public String getRemark() {
		return remark;
	}

	public String getCreatetime() {
		return createtime;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isExpansion() {
		return expansion;
	}

	public void setExpansion(boolean expansion) {
		this.expansion = expansion;
	}
}
