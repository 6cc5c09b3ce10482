/*
 * Read-only status reply; code is compared as text, and card_code is null when absent.
 */
package com.belnotec.pay.bean;

/**
 * Reply of payBangbang/card_status: code "200" bound, "301"/"302" pending, "400" failed.
 */
public class QuckBindQueryResult {
	private String code;
	private String card_code;

	public String getCode() {
		return code;
	}

	public String getCard_code() {
		return card_code;
	}
}
