/*
 * Holds a response with two strings, redata and url, and a nested Data object of twenty-eight
 * public string fields, P1 to P26 plus signType and sign. Only the nested Data implements
 * Serializable; the outer class does not.
 */
package com.belnotec.pay.bean;

import java.io.Serializable;

/**
 * 第三个绑卡支付的返回值
 */
public class QuickPayH5Info {
	public String redata;
	public String url;
	/**
	 * Null until assigned, so callers check it before reading any P field.
	 */
	public Data data;
	
	/**
	 * All fields are public strings with no accessors, named with a P-number prefix that fixes
	 * their order from 1 to 26, followed by signType and sign.
	 */
	public static class Data implements Serializable{
		  /** 商户标识 */
		public String P1_bizType;
		/** 商编 */
	    public String	P2_customerNumber;
	    /** 商户用户标识 */
	     public String	P3_userId; 
	    /** 商户订单号 */
	     public String	P4_orderId; 
	    /** 时间戳 */
	     public String	P5_timestamp;
	    /** 商品名 */
	     public String	P6_goodsName;
	    /** 交易金额 */
	     public String	P7_orderAmount;
	    /** 交易币种 */
	     public String	P8_currency;
	    /** 有效期 */
	     public String	P9_period; 
	    /** 有效期单位 */
	     public String	P10_periodUnit; 
	    /** 银行卡收款人 */
	     public String	P11_payerName;
	    /** 证件类别 */
	     public String	P12_idCardType; 
	    /** 证件号 */
	     public String	P13_idCardNo; 
	    /** 银行卡卡号 */
	     public String	P14_cardNo; 
	     /**信用卡有效期(年) */
	     public String	P15_year; 
	    /** 信用卡有效期(月) */
	     public String	P16_month; 
	    /**信用卡CVV2 */
	     public String	P17_cvv2; 
	    /** 银行卡预留手机号 */
	     public String	P18_phone; 
	    /** 前台跳转通知地址 */
	     public String	P19_callbackUrl;
	    /** 后台通知地址 */
	     public String	P20_serverCallbackUrl;
	    /** 订单请求ip */
	     public String	P21_orderIp; 
	    /** 金融通道名称 */
	     public String	P22_channelName; 
	    /** 是否赠送积分 */
	     public String	P23_isIntegral; 
	    /** 支付描述 */
	     public String	P24_desc; 
	    /** 活动代码 */
	     public String	P25_aptitudeCode; 
	    /** 积分类型 */
	     public String	P26_integralType;
	    /** 签名方式 */
	     public String	signType;
	    /** 签名数据 */
	     public String	sign;
	     
	}
}
