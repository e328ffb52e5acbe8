/*
 * Request body carrying a single requestNo, which can be set but not read back here.
 */
package com.galtevo.hyjf.entity;

public class OrderInfoParams {
	private String requestNo;

	public void setRequestNo(String requestNo) {
		this.requestNo = requestNo;
	}
}
