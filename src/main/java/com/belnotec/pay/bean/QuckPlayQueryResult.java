/*
 * Holds four strings from a query result, orderAmount, payAmount, payStatus and tradeSnOri, set
 * and read through plain accessors. Amounts stay strings, so callers parse them before any
 * arithmetic; the names match four fields of QR_QueryResult.
 */
package com.belnotec.pay.bean;

public class QuckPlayQueryResult {
	  private String orderAmount;
	    private String payAmount;
	    private String payStatus;
	    private String tradeSnOri;
		public String getOrderAmount() {
			return orderAmount;
		}
		public String getPayAmount() {
			return payAmount;
		}
		public String getPayStatus() {
			return payStatus;
		}
		public String getTradeSnOri() {
			return tradeSnOri;
		}
		public void setOrderAmount(String orderAmount) {
			this.orderAmount = orderAmount;
		}
		public void setPayAmount(String payAmount) {
			this.payAmount = payAmount;
		}
		public void setPayStatus(String payStatus) {
			this.payStatus = payStatus;
		}
		public void setTradeSnOri(String tradeSnOri) {
			this.tradeSnOri = tradeSnOri;
		}
	    
}
