/*
 * Groups three parts of one result: a User_account_totalInfo total, a list of
 * User_account_paytypeInfo entries and a User_account_RightInfo right, each stored as given with a
 * getter and setter.
 */
package com.belnotec.pay.bean;

import java.util.List;

public class Account_Data {

	private User_account_totalInfo total;
	
	private List<User_account_paytypeInfo> paytype;
	
	private User_account_RightInfo right;

	public User_account_totalInfo getTotal() {
		return total;
	}

	public void setTotal(User_account_totalInfo total) {
		this.total = total;
	}


	/**
	 * Returns the stored list itself, so a caller's edits change this object.
	 */
	public List<User_account_paytypeInfo> getPaytype() {
		return paytype;
	}

	public void setPaytype(List<User_account_paytypeInfo> paytype) {
		this.paytype = paytype;
	}

	public User_account_RightInfo getRight() {
		return right;
	}

	public void setRight(User_account_RightInfo right) {
		this.right = right;
	}
	
}
