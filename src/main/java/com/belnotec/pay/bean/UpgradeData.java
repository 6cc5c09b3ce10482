/*
 * Read-only holder; sn is null when the reply omits it.
 */
package com.belnotec.pay.bean;

/**
 * Reply of user/upgrade: the order number of the upgrade.
 */
public class UpgradeData {
	private String sn;

	public String getSn() {
		return sn;
	}
}
