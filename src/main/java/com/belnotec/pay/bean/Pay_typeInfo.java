/*
 * Read-only pay type with no setters. Every field, id and status included, is kept as text exactly
 * as sent, and each is null when absent.
 */
package com.belnotec.pay.bean;

/**
 * One pay type of payTianyin/payType; status "0" is under upgrade.
 */
public class Pay_typeInfo {
	private String id;
	private String name;
	private String api;
	private String status;
	private String itemid;
	private String img;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getApi() {
		return api;
	}

	public String getStatus() {
		return status;
	}

	public String getItemid() {
		return itemid;
	}

	public String getImg() {
		return img;
	}
}
