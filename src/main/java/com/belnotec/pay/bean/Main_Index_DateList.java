/*
 * Gathers lists of Main_Index_FinancialData and Main_Index_TopData, one Main_Index_ShareData and
 * one Main_Index_IfShowData in a single object, each kept with a getter and setter and returned by
 * reference.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

public class Main_Index_DateList {

	private ArrayList<Main_Index_FinancialData> financial;
	private Main_Index_ShareData share;
	private Main_Index_IfShowData show;
	private ArrayList<Main_Index_TopData> top;
	/**
	 * Returns null until setFinancial is called; no empty list is created.
	 */
	public ArrayList<Main_Index_FinancialData> getFinancial() {
		return financial;
	}
	public void setFinancial(ArrayList<Main_Index_FinancialData> financial) {
		this.financial = financial;
	}
	public Main_Index_ShareData getShare() {
		return share;
	}
	public void setShare(Main_Index_ShareData share) {
		this.share = share;
	}
	public Main_Index_IfShowData getShow() {
		return show;
	}
	public void setShow(Main_Index_IfShowData show) {
		this.show = show;
	}
	public ArrayList<Main_Index_TopData> getTop() {
		return top;
	}
	public void setTop(ArrayList<Main_Index_TopData> top) {
		this.top = top;
	}

}
