/*
 * Bundles a LevelFee, a LevelCashFee, a LevelPayLimit and a list of UpdateMessageData into one
 * object, each stored and returned as given through its getter and setter.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

public class Next_Level_Rate {
	private LevelFee levelFee;
	private LevelCashFee levelCashFee;
	private LevelPayLimit levelPayLimit;
	private ArrayList<UpdateMessageData> list;
	public LevelCashFee getLevelCashFee() {
		return levelCashFee;
	}
	public void setLevelCashFee(LevelCashFee levelCashFee) {
		this.levelCashFee = levelCashFee;
	}
	public LevelFee getLevelFee() {
		return levelFee;
	}
	public void setLevelFee(LevelFee levelFee) {
		this.levelFee = levelFee;
	}
	public LevelPayLimit getLevelPayLimit() {
		return levelPayLimit;
	}
	public void setLevelPayLimit(LevelPayLimit levelPayLimit) {
		this.levelPayLimit = levelPayLimit;
	}
	/**
	 * Returns null until setList is called.
	 */
	public ArrayList<UpdateMessageData> getList() {
		return list;
	}
	public void setList(ArrayList<UpdateMessageData> list) {
		this.list = list;
	}
	
}
