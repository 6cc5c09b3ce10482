/*
 * Keeps two limit values as strings, day_max and max, with getters and setters; no parsing or
 * range check is done here.
 */
package com.belnotec.pay.bean;

/**
 * 等级支付限制
 */
public class LevelPayLimit {
	/*单日限额：*/
	private String day_max;
	/*卡每天单笔最大M*/
	private String max;
	
	public String getDay_max() {
		return day_max;
	}
	public String getMax() {
		return max;
	}
	public void setDay_max(String day_max) {
		this.day_max = day_max;
	}
	public void setMax(String max) {
		this.max = max;
	}
	
}
