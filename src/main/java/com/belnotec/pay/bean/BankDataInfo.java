/*
 * Read-only holder of one bank name, null when the reply omits it.
 */
package com.belnotec.pay.bean;

/**
 * One bank name of setting/bankList.
 */
public class BankDataInfo {
	private String name;

	public String getName() {
		return name;
	}
}
