/*
 * Read-only pair of ints; both read 0 when the reply leaves them out.
 */
package com.belnotec.pay.bean;

/**
 * The right part of user/account: own and limit of the preferential cash-out.
 */
public class User_account_RightInfo {
	private int own;
	private int limit;

	public int getOwn() {
		return own;
	}

	public int getLimit() {
		return limit;
	}
}
