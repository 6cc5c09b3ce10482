/*
 * Read-only member row with display fields kept as text and two lists of counts per level; it has
 * no setters.
 */
package com.belnotec.pay.bean;

import java.util.List;

/**
 * One member row of user/childUser. z_child and j_child count the direct and indirect members per level.
 */
public class ChildBranch {
	private String logo;
	private String lf_name;
	private String child_name;
	private String child_mobile;
	/**
	 * Each entry pairs a level id with its count; either list may be null.
	 */
	private List<GrandchildCount> z_child;
	private List<GrandchildCount> j_child;

	public String getLogo() {
		return logo;
	}

	public String getLf_name() {
		return lf_name;
	}

	public String getChild_name() {
		return child_name;
	}

	public String getChild_mobile() {
		return child_mobile;
	}

	public List<GrandchildCount> getZ_child() {
		return z_child;
	}

	public List<GrandchildCount> getJ_child() {
		return j_child;
	}
}
