/*
 * Masks all but the end of a string with asterisks.
 */
package com.belnotec.pay.util;

/**
 * 字符串工具
 */
public class Tools {

	/**
	 * Masks a number with '*' except its last keep characters, e.g. ("6222021234567890", 4)
	 * gives "************7890". A string no longer than keep is returned as it is.
	 */
	public static String getSiginStr(String str, int keep) {
		// Null, and strings of at most keep characters, come back unchanged with nothing masked.
		if (str == null || str.length() <= keep) {
			return str;
		}
		StringBuilder sb = new StringBuilder();
		// One asterisk per hidden character, so the result is as long as the input.
		for (int i = 0; i < str.length() - keep; i++) {
			sb.append('*');
		}
		sb.append(str.substring(str.length() - keep));
		return sb.toString();
	}
}
