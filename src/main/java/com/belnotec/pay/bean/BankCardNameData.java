/*
 * Carries one string, CARD_DIS, with a getter and setter.
 */
package com.belnotec.pay.bean;

public class BankCardNameData {
	private String CARD_DIS;
	public String getCARD_DIS() {
		return CARD_DIS;
	}
	public void setCARD_DIS(String cARD_DIS) {
		CARD_DIS = cARD_DIS;
	}
	
}
