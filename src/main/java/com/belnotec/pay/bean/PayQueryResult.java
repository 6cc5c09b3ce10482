/*
 * Read-only status reply. code is compared as text, and payAmount in fen divides by 100 for yuan,
 * so "1250" is 12.50.
 */
package com.belnotec.pay.bean;

/**
 * Reply of payBangbang/query_statu: code "200" paid, "301" pending, "401"/"402" failed; payAmount in fen.
 */
public class PayQueryResult {
	private String code;
	private String tradeSnOri;
	private String payAmount;

	public String getCode() {
		return code;
	}

	public String getTradeSnOri() {
		return tradeSnOri;
	}

	public String getPayAmount() {
		return payAmount;
	}
}
