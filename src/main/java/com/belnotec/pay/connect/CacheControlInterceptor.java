/*
 * Rewrites the caching headers of each response to match the Cache-Control of its request, so
 * caching can be chosen per request.
 */
package com.belnotec.pay.connect;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor: a response is cached as the request's Cache-Control asks. A request
 * without one leaves the response as the server sent it.
 */
public class CacheControlInterceptor implements Interceptor {
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		// A CacheControl with no directives renders as an empty string, and that is how a request
		// without one is detected.
		String cacheControl = request.cacheControl().toString();
		if (cacheControl.length() == 0) {
			return response;
		}
		return response.newBuilder()
				.header("Cache-Control", cacheControl)
				.removeHeader("Pragma")
				.build();
	}
}
