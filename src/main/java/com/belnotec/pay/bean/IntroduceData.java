/*
 * Read-only holder; both fields are null when the reply leaves them out.
 */
package com.belnotec.pay.bean;

/**
 * Reply of index/content: title and HTML body.
 */
public class IntroduceData {
	private String svalue;
	private String stitle;

	public String getSvalue() {
		return svalue;
	}

	public String getStitle() {
		return stitle;
	}
}
