/*
 * Read-only goods description: name, price, brand, model, memory capacity and IMEI, all strings.
 * Price is text, so any arithmetic needs parsing first.
 */
package com.galtevo.hyjf.entity;

public class GoodsDetail {
	private String goodsName;
	private String price;
	private String brand;
	private String model;
	private String memoryCapacity;
	private String imei;

	public String getGoodsName() {
		return goodsName;
	}

	public String getPrice() {
		return price;
	}

	public String getBrand() {
		return brand;
	}

	public String getModel() {
		return model;
	}

	public String getMemoryCapacity() {
		return memoryCapacity;
	}

	public String getImei() {
		return imei;
	}
}
