/*
 * Holds a summary of records, count, money_total and order_money_total as strings, plus a list of
 * SplitList rows. The list field is declared after the summary accessors, but like them it is
 * stored and returned as given.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

/**
 * 分润记录实体类
 */
public class SplitData {
	private String count;
	private String money_total;
	private String order_money_total;
	public String getOrder_money_total() {
		return order_money_total;
	}
	public void setOrder_money_total(String order_money_total) {
		this.order_money_total = order_money_total;
	}
	public String getMoney_total() {
		return money_total;
	}
	public void setMoney_total(String money_total) {
		this.money_total = money_total;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	/**
	 * Null until setList is called; count is a separate string and is not derived from the list
	 * size.
	 */
	private ArrayList<SplitList> list;
	public ArrayList<SplitList> getList() {
		return list;
	}
	public void setList(ArrayList<SplitList> list) {
		this.list = list;
	}
	
}
