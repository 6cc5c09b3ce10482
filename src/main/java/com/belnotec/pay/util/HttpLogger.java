/*
 * Sends each line of OkHttp's HTTP logging to LogUtil at info level.
 */
package com.belnotec.pay.util;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Hands the lines of OkHttp's logging interceptor to LogUtil.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
	@Override
	public void log(String message) {
		LogUtil.i(message);
	}
}
