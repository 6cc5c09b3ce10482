/*
 * Read-only pair. c_order_sn echoes the client number, so a reply can be matched to the order that
 * was sent.
 */
package com.belnotec.pay.bean;

/**
 * Reply of orderFtf/addNew: the server order number and the client one sent.
 */
public class OrderStatusInfo {
	private String order_sn;
	private String c_order_sn;

	public String getOrder_sn() {
		return order_sn;
	}

	public String getC_order_sn() {
		return c_order_sn;
	}
}
