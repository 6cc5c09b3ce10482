/*
 * Holds two counts as strings, require_num and completed_num, with getters and setters; a caller
 * comparing them must parse both first.
 */
package com.belnotec.pay.bean;

/**
 * 推荐下级的进度
 */
public class RecommendProgressData {
	private String require_num;
	private String completed_num;
	public String getCompleted_num() {
		return completed_num;
	}
	public void setCompleted_num(String completed_num) {
		this.completed_num = completed_num;
	}
	public String getRequire_num() {
		return require_num;
	}
	public void setRequire_num(String require_num) {
		this.require_num = require_num;
	}
	
}
