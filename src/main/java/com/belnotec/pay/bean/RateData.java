/*
 * Wraps a list of fee_rateInfo entries with a plain getter and setter.
 */
package com.belnotec.pay.bean;

import java.util.List;

public class RateData {
	private List<fee_rateInfo> list;

	public List<fee_rateInfo> getList() {
		return list;
	}

	public void setList(List<fee_rateInfo> list) {
		this.list = list;
	}
	
}
