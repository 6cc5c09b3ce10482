/*
 * Read-only holder with no setters; url and image are null when the reply leaves them out.
 */
package com.belnotec.pay.bean;

/**
 * One advert of msg/adList: the page it opens and its picture.
 */
public class AD_DataInfo {
	private String url;
	private String image;

	public String getUrl() {
		return url;
	}

	public String getImage() {
		return image;
	}
}
