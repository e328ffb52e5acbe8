/*
 * Serializable bank entry with name, code, single and daily limits kept as strings, and two int
 * binding flags. It has only getters, so values come from deserialization, and the limits need
 * parsing before any comparison.
 */
package com.galtevo.hyjf.entity;

import java.io.Serializable;

public class Banks implements Serializable {
	private String name;
	private String code;
	private String singleLimit;
	private String dailyLimit;
	private int bindAllin;
	private int bindBaoFu;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getSingleLimit() {
		return singleLimit;
	}

	public String getDailyLimit() {
		return dailyLimit;
	}

	public int getBindAllin() {
		return bindAllin;
	}

	public int getBindBaoFu() {
		return bindBaoFu;
	}
}
