/*
 * Read-only bill row whose fields, money and paytime included, are kept as text, so callers must
 * parse them; goods may be null.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

/**
 * One bill row of index/accountList. type "1"-"5" is income, "6"-"9" outgoing; paytime is epoch seconds as text.
 */
public class BillDetailData {
	private String type;
	private String money;
	private String remark;
	private String status;
	/**
	 * Epoch seconds, so multiply by 1000 for milliseconds: "60" is 60000 ms.
	 */
	private String paytime;
	private String order_type;
	private ArrayList<String> goods;

	public String getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}

	public String getRemark() {
		return remark;
	}

	public String getStatus() {
		return status;
	}

	public String getPaytime() {
		return paytime;
	}

	public String getOrder_type() {
		return order_type;
	}

	public ArrayList<String> getGoods() {
		return goods;
	}
}
