/*
 * Read-only holder; url is null when the reply omits it.
 */
package com.belnotec.pay.bean;

/**
 * Reply of file/upload: where the file is stored.
 */
public class ResultUrl {
	private String url;

	public String getUrl() {
		return url;
	}
}
