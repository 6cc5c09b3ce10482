/*
 * Read-only holder of one page address, null when the reply omits it.
 */
package com.belnotec.pay.bean;

/**
 * Reply of netpay/request_url: the page that takes the payment.
 */
public class NetPayResult {
	private String payUrl;

	public String getPayUrl() {
		return payUrl;
	}
}
