/*
 * Writes error and info lines to the Android log, all under one fixed tag.
 */
package com.belnotec.pay.util;

import android.util.Log;

/**
 * Logs under one tag.
 */
public class LogUtil {
	private static final String TAG = "bangbang";

	public static void e(String msg) {
		// String.valueOf turns a null message into "null", so the Log call always gets a string.
		Log.e(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
