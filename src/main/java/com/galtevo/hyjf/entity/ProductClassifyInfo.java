/*
 * Mutable display model for a product category: an int icon, a name, a top amount as text, a
 * description, the boolean flags tuijian and grayBack, and an int status. Every field has a
 * setter, so instances can be built in code field by field. Unset booleans default to false and
 * ints to 0.
 */
package com.galtevo.hyjf.entity;

public class ProductClassifyInfo {
	private int icon;
	private String classifyName;
	private String mostMoney;
	private String des;
	private boolean tuijian;
	private boolean grayBack;
	private int status;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public String getMostMoney() {
		return mostMoney;
	}

	public void setMostMoney(String mostMoney) {
		this.mostMoney = mostMoney;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public boolean isTuijian() {
		return tuijian;
	}

	public void setTuijian(boolean tuijian) {
		this.tuijian = tuijian;
	}

	public boolean isGrayBack() {
		return grayBack;
	}

	public void setGrayBack(boolean grayBack) {
		this.grayBack = grayBack;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
