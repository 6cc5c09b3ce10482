/*
 * Read-only holder; info is the text the code encodes.
 */
package com.belnotec.pay.bean;

/**
 * Reply of collectionCode/payCodeUrl: the content of the pay QR code.
 */
public class MyPayQRCodeData {
	private String info;

	public String getInfo() {
		return info;
	}
}
