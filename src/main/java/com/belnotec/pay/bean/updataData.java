/*
 * Read-only update reply. is_update stays text and must be compared with equals; down_url and
 * version_desc are null when absent.
 */
package com.belnotec.pay.bean;

/**
 * Reply of version/upgrade: is_update "0" none, "1" optional, "2" forced.
 */
public class updataData {
	private String is_update;
	private String down_url;
	private String version_desc;

	public String getIs_update() {
		return is_update;
	}

	public String getDown_url() {
		return down_url;
	}

	public String getVersion_desc() {
		return version_desc;
	}
}
