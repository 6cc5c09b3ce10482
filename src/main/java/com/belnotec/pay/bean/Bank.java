/*
 * Read-only contact record with no setters. Every field is a string and stays null when its key is
 * missing from the JSON.
 */
package com.belnotec.pay.bean;

/**
 * One contact of a bank in assets/bankinfo.json. tpye is spelled as in the file; "电话" marks a phone number.
 */
public class Bank {
	private String name;
	private String describe;
	private String content;
	private String tpye;
	private String number;

	public String getName() {
		return name;
	}

	public String getDescribe() {
		return describe;
	}

	public String getContent() {
		return content;
	}

	public String getTpye() {
		return tpye;
	}

	public String getNumber() {
		return number;
	}
}
