/*
 * Wraps a list of LevelFee entries with a plain getter and setter.
 */
package com.belnotec.pay.bean;

import java.util.List;

public class LevelNameList {
	private List<LevelFee> list;

	public List<LevelFee> getList() {
		return list;
	}

	public void setList(List<LevelFee> list) {
		this.list = list;
	}

}
