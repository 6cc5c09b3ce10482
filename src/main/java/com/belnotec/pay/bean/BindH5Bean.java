/*
 * Read-only holder of one reply field; it is null when the reply lacks it.
 */
package com.belnotec.pay.bean;

/**
 * Reply of payBangbang/bindcard_h5: the binding page to open.
 */
public class BindH5Bean {
	private String url;

	public String getUrl() {
		return url;
	}
}
