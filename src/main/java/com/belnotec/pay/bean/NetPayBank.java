/*
 * Read-only bank row holding a name and a bankSegment, both text and null when absent.
 */
package com.belnotec.pay.bean;

/**
 * One bank of netpay/getBankList.
 */
public class NetPayBank {
	private String bank;
	private String bankSegment;

	public String getBank() {
		return bank;
	}

	public String getBankSegment() {
		return bankSegment;
	}
}
