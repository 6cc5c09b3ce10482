/*
 * Read-only title and content of a pulled push message, each null when absent.
 */
package com.belnotec.pay.bean;

/**
 * Reply of msg/pullJpushMsg.
 */
public class MessageData {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
