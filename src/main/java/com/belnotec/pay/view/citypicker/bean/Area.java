/*
 * Read-only holder for one area record, tied to its city through the shared cid value.
 */
package com.belnotec.pay.view.citypicker.bean;

/**
 * 区县 (area.json "area"): cid is its city's.
 */
public class Area {
	private String aid;
	private String cid;
	private String name;

	public String getAid() {
		return aid;
	}

	public String getCid() {
		return cid;
	}

	public String getName() {
		return name;
	}
}
