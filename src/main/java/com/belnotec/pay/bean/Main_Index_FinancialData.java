/*
 * Read-only finance entry without setters. All four fields are strings that stay null when the
 * reply leaves them out.
 */
package com.belnotec.pay.bean;

/**
 * One finance entry of index/index; mark "bank" opens the bank services.
 */
public class Main_Index_FinancialData {
	private String url;
	private String name;
	private String mark;
	private String icon;

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getMark() {
		return mark;
	}

	public String getIcon() {
		return icon;
	}
}
