/*
 * Read-only quota reply. All three values stay text and must be parsed before use; each is null
 * when absent.
 */
package com.belnotec.pay.bean;

/**
 * Reply of account/reduce_level: the preferential cash-out quota and rate, as text.
 */
public class PreferenceInfo {
	private String surplus_money;
	private String money;
	private String fee_static_rate;

	public String getSurplus_money() {
		return surplus_money;
	}

	public String getMoney() {
		return money;
	}

	public String getFee_static_rate() {
		return fee_static_rate;
	}
}
