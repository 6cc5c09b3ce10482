/*
 * Read-only level summary. count is an int, so a missing count reads 0, while name and lf_id are
 * null.
 */
package com.belnotec.pay.bean;

/**
 * One level of user/childUser lf_total: name, member count and level id.
 */
public class UserChildLevel {
	private String name;
	private int count;
	private String lf_id;

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public String getLf_id() {
		return lf_id;
	}
}
