/*
 * Holds eleven string fields of a query result, among them the amounts, status, error text, order
 * and trade serial numbers and pay time. Every value, amounts included, is kept as a string, so
 * any sum or comparison needs parsing by the caller.
 */
package com.belnotec.pay.bean;

public class QR_QueryResult {
    private String equipCode; //机器Id+quip (支付设备id)
    private String orderAmount; //订单金额
    private String payAmount; //支付金额
    private String discountAmount; //折扣金额
    private String payStatus; //支付状态
    private String channelTradeSn; //抵扣券	
    private String payError; //错误信息	
    private String payApp; //支付应用	
    private String appOrderNo; //	商户唯一订单号	
    private String tradeSnOri; //	平台交易流水号	
    private String payTime; //支付时间	
	public String getTradeSnOri() {
		return tradeSnOri;
	}
	public void setTradeSnOri(String tradeSnOri) {
		this.tradeSnOri = tradeSnOri;
	}
	public String getEquipCode() {
		return equipCode;
	}
	public void setEquipCode(String equipCode) {
		this.equipCode = equipCode;
	}
	/**
	 * The three amounts are stored independently; this class never derives payAmount from
	 * orderAmount and discountAmount.
	 */
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public String getDiscountAmount() {
		return discountAmount;
	}
	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}
	/**
	 * payStatus is returned exactly as stored; which values mean success is not defined in this
	 * class.
	 */
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getChannelTradeSn() {
		return channelTradeSn;
	}
	public void setChannelTradeSn(String channelTradeSn) {
		this.channelTradeSn = channelTradeSn;
	}
	/**
	 * payError is kept apart from payStatus, so a caller reads both to learn the outcome and its
	 * message.
	 */
	public String getPayError() {
		return payError;
	}
	public void setPayError(String payError) {
		this.payError = payError;
	}
	public String getPayApp() {
		return payApp;
	}
	public void setPayApp(String payApp) {
		this.payApp = payApp;
	}
	public String getAppOrderNo() {
		return appOrderNo;
	}
	public void setAppOrderNo(String appOrderNo) {
		this.appOrderNo = appOrderNo;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	
    
}
