/*
 * Read-only version answer. version must be parsed to an int before it is compared with
 * ApplicationUtil.getLocalVersionCode, for example "12" against 11.
 */
package com.belnotec.pay.bean;

/**
 * The version check answer of fir.im: version is the version code as text.
 */
public class UpdateAppFromFIR_Data {
	private String version;
	private String update_url;
	private String changelog;

	public String getVersion() {
		return version;
	}

	public String getUpdate_url() {
		return update_url;
	}

	public String getChangelog() {
		return changelog;
	}
}
