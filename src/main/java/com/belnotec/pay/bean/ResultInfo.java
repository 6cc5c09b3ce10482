/*
 * Read-only reply status; code is an int, so a missing code reads 0.
 */
package com.belnotec.pay.bean;

/**
 * The result part of every reply; code 10000 is success.
 */
public class ResultInfo {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
