/*
 * Collects nine parameter strings, name, phone, card_no, card_id, order_sn, ip, validity, cvn and
 * usid, each with a getter and setter. Nothing here checks formats or fills defaults, so an unset
 * field reads as null.
 */
package com.belnotec.pay.bean;

public class TianYanPay_Params {
	private String name;
	private String phone;
	private String card_no;
	private String card_id;
	private String order_sn;
	private String ip;
	private String validity;
	private String cvn;
	private String usid;
	public String getCard_id() {
		return card_id;
	}
	public String getCard_no() {
		return card_no;
	}
	public String getCvn() {
		return cvn;
	}
	public String getIp() {
		return ip;
	}
	public String getName() {
		return name;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public String getPhone() {
		return phone;
	}
	public String getUsid() {
		return usid;
	}
	/**
	 * validity is returned exactly as set; its format is left to whoever fills this object.
	 */
	public String getValidity() {
		return validity;
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	/**
	 * cvn is stored as given, with no length or digit check.
	 */
	public void setCvn(String cvn) {
		this.cvn = cvn;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setUsid(String usid) {
		this.usid = usid;
	}
	public void setValidity(String validity) {
		this.validity = validity;
	}
	
}
