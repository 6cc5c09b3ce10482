/*
 * Holds four display flags as strings, showActivity, showGuess, showRebate and showRecommend, each
 * with a getter and setter. Nothing here parses the values, so callers decide what each string
 * means, and an unset flag reads as null.
 */
package com.belnotec.pay.bean;

public class Main_Index_IfShowData {
	private String showActivity;
	private String showGuess;
	private String showRebate;
	private String showRecommend;
	public String getShowActivity() {
		return showActivity;
	}
	public void setShowActivity(String showActivity) {
		this.showActivity = showActivity;
	}
	public String getShowGuess() {
		return showGuess;
	}
	public void setShowGuess(String showGuess) {
		this.showGuess = showGuess;
	}
	public String getShowRebate() {
		return showRebate;
	}
	public void setShowRebate(String showRebate) {
		this.showRebate = showRebate;
	}
	public String getShowRecommend() {
		return showRecommend;
	}
	public void setShowRecommend(String showRecommend) {
		this.showRecommend = showRecommend;
	}
	
}
