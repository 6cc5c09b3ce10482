/*
 * Read-only set of three identity photo references: front, back and hand-held. Each is null when
 * absent.
 */
package com.belnotec.pay.bean;

/**
 * The identity photos of a profile.
 */
public class User_authInfo {
	private String card_front;
	private String card_back;
	private String card_hand;

	public String getCard_front() {
		return card_front;
	}

	public String getCard_back() {
		return card_back;
	}

	public String getCard_hand() {
		return card_hand;
	}
}
