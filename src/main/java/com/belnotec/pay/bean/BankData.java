/*
 * Wraps a list of BankDataInfo entries; the field is public as well as reachable through
 * accessors.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

public class BankData {
	public ArrayList<BankDataInfo> list;

	public ArrayList<BankDataInfo> getList() {
		return list;
	}

	public void setList(ArrayList<BankDataInfo> list) {
		this.list = list;
	}
	
}
