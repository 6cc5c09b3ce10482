/*
 * Read-only holder of one reply field; it is null when the reply lacks it.
 */
package com.belnotec.pay.bean;

/**
 * Reply of payBangbang/bindcard_api: the code of the bound card.
 */
public class BindApiBean {
	private String card_code;

	public String getCard_code() {
		return card_code;
	}
}
