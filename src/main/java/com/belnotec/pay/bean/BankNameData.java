/*
 * Wraps a list of BankName entries; the field is public as well as reachable through accessors.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

public class BankNameData {
	public ArrayList<BankName> list;

	public ArrayList<BankName> getList() {
		return list;
	}

	public void setList(ArrayList<BankName> list) {
		this.list = list;
	}
	
}
