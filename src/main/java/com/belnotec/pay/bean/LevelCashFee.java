/*
 * Holds two fee values as strings, fee_rate and pre_fee_rate, with getters and setters; nothing
 * here parses or checks them.
 */
package com.belnotec.pay.bean;

/**
 * 下级费率
 */
public class LevelCashFee {
	/*固定费用：*/
    private String fee_rate;
    /*费率：*/
    private String pre_fee_rate;
	public String getFee_rate() {
		return fee_rate;
	}
	public String getPre_fee_rate() {
		return pre_fee_rate;
	}
	public void setPre_fee_rate(String pre_fee_rate) {
		this.pre_fee_rate = pre_fee_rate;
	}
	public void setFee_rate(String fee_rate) {
		this.fee_rate = fee_rate;
	}

}
