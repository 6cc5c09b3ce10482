/*
 * Describes one row with six strings: from_mobile and from_name, lf_name, a logo string,
 * split_money and split_order_money. Each is read and written through a plain getter and setter,
 * and amounts stay strings that callers parse.
 */
package com.belnotec.pay.bean;

public class SplitList {
	private String from_mobile;
	private String from_name;
	private String lf_name;
	private String logo;
	private String split_money;
	private String split_order_money;
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getLf_name() {
		return lf_name;
	}
	public void setLf_name(String lf_name) {
		this.lf_name = lf_name;
	}
	public String getFrom_name() {
		return from_name;
	}
	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}
	public String getFrom_mobile() {
		return from_mobile;
	}
	public void setFrom_mobile(String from_mobile) {
		this.from_mobile = from_mobile;
	}
	public String getSplit_order_money() {
		return split_order_money;
	}
	public void setSplit_order_money(String split_order_money) {
		this.split_order_money = split_order_money;
	}
	/**
	 * split_money and split_order_money are stored separately; this class does not derive one from
	 * the other.
	 */
	public String getSplit_money() {
		return split_money;
	}
	public void setSplit_money(String split_money) {
		this.split_money = split_money;
	}
	
}
