/*
 * Base level record, extended by Level_feeInfo; both fields are text and are null when absent.
 */
package com.belnotec.pay.bean;

/**
 * A user level (id, name), as in levelFee/lists, levelFee/rate_ad and the login profile.
 */
public class LevelFee {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
