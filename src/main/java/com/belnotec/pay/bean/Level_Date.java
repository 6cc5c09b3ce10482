/*
 * Wraps a list of Level_feeInfo entries, set and read through plain accessors.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

public class Level_Date {
	private ArrayList<Level_feeInfo> list;

	public ArrayList<Level_feeInfo> getList() {
		return list;
	}

	public void setList(ArrayList<Level_feeInfo> list) {
		this.list = list;
	}

}
