/*
 * Read-only holder for one city record, tied to its province by pid and to its areas by cid.
 */
package com.belnotec.pay.view.citypicker.bean;

/**
 * 市 (area.json "city"): pid is its province's.
 */
public class City {
	private String pid;
	private String cid;
	private String name;

	public String getPid() {
		return pid;
	}

	public String getCid() {
		return cid;
	}

	public String getName() {
		return name;
	}
}
