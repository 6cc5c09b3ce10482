/*
 * Holds the bank list of Bankfo entries with a plain getter and setter.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

public class InfoBankfo {
	private ArrayList<Bankfo> bank;

	public ArrayList<Bankfo> getBank() {
		return bank;
	}

	public void setBank(ArrayList<Bankfo> bank) {
		this.bank = bank;
	}
	
}
