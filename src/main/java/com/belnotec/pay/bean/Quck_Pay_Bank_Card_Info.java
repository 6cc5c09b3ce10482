/*
 * Describes one bank card as twelve string fields, among them card ids, bank code and name, cvn,
 * validity, phone and bind_flag. It implements Serializable, so a whole instance can go through
 * Java serialization, and every field, being a String, goes with it.
 */
package com.belnotec.pay.bean;

import java.io.Serializable;

public class Quck_Pay_Bank_Card_Info implements Serializable{
    private String card_id;
    private String card_name;
    private String bank_code;
    private String bank_name;
    private String hlb_id;
    private String cvn;
    private String validity;
    private String phone;
    private String picture_name;
    private String bind_flag;
    private String card_code;
    private String desensitization_card_id;
    
    
	/**
	 * bind_flag is a plain string; what its values mean is left to callers.
	 */
	public String getBind_flag() {
		return bind_flag;
	}
	public void setBind_flag(String bind_flag) {
		this.bind_flag = bind_flag;
	}
	public String getCard_code() {
		return card_code;
	}
	public void setCard_code(String card_code) {
		this.card_code = card_code;
	}
	public String getBank_code() {
		return bank_code;
	}
	public String getBank_name() {
		return bank_name;
	}
	/**
	 * card_id and card_code are separate fields, each returned as stored with no formatting.
	 */
	public String getCard_id() {
		return card_id;
	}
	public String getCard_name() {
		return card_name;
	}
	/**
	 * cvn and validity are kept as given with no format check, and they are part of the serialized
	 * form.
	 */
	public String getCvn() {
		return cvn;
	}
	public String getHlb_id() {
		return hlb_id;
	}
	public String getPhone() {
		return phone;
	}
	public String getPicture_name() {
		return picture_name;
	}
	public String getValidity() {
		return validity;
	}
	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}
	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}
	public void setCvn(String cvn) {
		this.cvn = cvn;
	}
	public void setHlb_id(String hlb_id) {
		this.hlb_id = hlb_id;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPicture_name(String picture_name) {
		this.picture_name = picture_name;
	}
	public void setValidity(String validity) {
		this.validity = validity;
	}
}
