/*
 * Wraps a public list of Pay_typeInfo entries, also reachable through a getter and setter.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

public class PayTypeData {
	public ArrayList<Pay_typeInfo> list;

	public ArrayList<Pay_typeInfo> getList() {
		return list;
	}

	public void setList(ArrayList<Pay_typeInfo> list) {
		this.list = list;
	}
	
}
