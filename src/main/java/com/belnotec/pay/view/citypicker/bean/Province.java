/*
 * Read-only holder for one province record, whose pid its cities repeat.
 */
package com.belnotec.pay.view.citypicker.bean;

/**
 * 省 (area.json "province")
 */
public class Province {
	private String pid;
	private String name;

	public String getPid() {
		return pid;
	}

	public String getName() {
		return name;
	}
}
