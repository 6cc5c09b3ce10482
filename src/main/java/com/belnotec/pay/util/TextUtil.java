/*
 * Null-aware checks on strings, offered through one shared instance.
 */
package com.belnotec.pay.util;

/**
 * Checks on typed text.
 */
public class TextUtil {
	private static TextUtil sTextUtil;

	public static synchronized TextUtil getInstance() {
		if (sTextUtil == null) {
			sTextUtil = new TextUtil();
		}
		return sTextUtil;
	}

	/** True for null or "". */
	public boolean isEmpty(String text) {
		// A string of spaces is not empty.
		return text == null || text.length() == 0;
	}

	/** True when both texts are equal (or both null). */
	public boolean isSame(String text1, String text2) {
		// Two nulls count as the same; a null and any string do not.
		return text1 == null ? text2 == null : text1.equals(text2);
	}
}
