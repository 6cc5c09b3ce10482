/*
 * Read-only pair; count is text, so it must be parsed before summing.
 */
package com.belnotec.pay.bean;

/**
 * Member count of one level (lf_id) under a ChildBranch.
 */
public class GrandchildCount {
	private String lf_id;
	private String count;

	public String getLf_id() {
		return lf_id;
	}

	public String getCount() {
		return count;
	}
}
