/*
 * Wraps a list of BillDetailData entries behind a getter and setter; the list is null until set.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

public class BillData {
	private ArrayList<BillDetailData> list;

	public ArrayList<BillDetailData> getList() {
		return list;
	}

	public void setList(ArrayList<BillDetailData> list) {
		this.list = list;
	}
	
}
