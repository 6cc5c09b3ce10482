/*
 * Holds a single public code string, with no accessors.
 */
package com.belnotec.pay.bean;

public class PayCodeData {
	public String code;
	//<code #关联支付列表ID>支付二维码码（base64保存）</code>
}
