/*
 * Turns the backend's image paths into full URLs by putting its host in front.
 */
package com.belnotec.pay.util;

/**
 * 图片地址处理
 */
public class UrlTool {
	/** The backend host, as OkHttpManage builds its base URLs. */
	private static final String HOST = "http://dev.service-host.example/";

	/**
	 * A full http(s) address is returned as it is; a path the backend gives relative to its host
	 * gets the host in front.
	 */
	public static String isHttp(String url) {
		// The "http" prefix also covers https addresses; null comes back as null.
		if (url == null || url.startsWith("http")) {
			return url;
		}
		// The host ends with a slash, so a leading slash is dropped, e.g. "/img/a.png" and
		// "img/a.png" both become the host followed by "img/a.png".
		return HOST + (url.startsWith("/") ? url.substring(1) : url);
	}
}
