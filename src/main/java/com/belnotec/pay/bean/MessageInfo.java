/*
 * Read-only push payload. type stays text here, so it must be parsed before PushMessage.setType,
 * which takes an int.
 */
package com.belnotec.pay.bean;

/**
 * The JSON of a push custom message; type is a number as text.
 */
public class MessageInfo {
	private String content;
	private String title;
	private String type;

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}
}
