/*
 * Mutable order description with a trade number, subject, total amount, expiry time, status, goods
 * list and settlement info. Unlike the other entities here it is not Serializable. Each method
 * only sets or returns one field.
 */
package com.galtevo.hyjf.entity;

import java.util.List;

public class OrderData {
	private int status;
	private String tradeNo;
	private String subject;
	private double totalAmount;
	private String timeExpire;
	/**
	 * Typed as String, not as the empty extendParams class in this package, so any extra
	 * parameters travel as raw text.
	 */
	private String extendParams;
	/**
	 * The setter and getter pass this list reference through unchanged, so edits made on either
	 * side are visible on both.
	 */
	private List<GoodsDetail> goodsDetail; 
	private SettleInfo settleInfo;
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public double getTotalAmount() {
		return totalAmount;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getSubject() {
		return subject;
	}
	public void setGoodsDetail(List<GoodsDetail> goodsDetail) {
		this.goodsDetail = goodsDetail;
	}
	public List<GoodsDetail> getGoodsDetail() {
		return goodsDetail;
	}
	public void setTimeExpire(String timeExpire) {
		this.timeExpire = timeExpire;
	}
	public String getTimeExpire() {
		return timeExpire;
	}
	public void setSettleInfo(SettleInfo settleInfo) {
		this.settleInfo = settleInfo;
	}
	public SettleInfo getSettleInfo() {
		return settleInfo;
	}
	public void setExtendParams(String extendParams) {
		this.extendParams = extendParams;
	}
	public String getExtendParams() {
		return extendParams;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	
}
