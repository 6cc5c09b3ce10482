/*
 * Answers whether the device has an active network, either available or connected, from the
 * connectivity service.
 */
package com.belnotec.pay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the active network.
 */
public class NetWorkUtil {

	/** True when there is an active network that is available. */
	public static boolean isNetWorkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Available means a connection is possible; isNetworkConnected asks whether it is actually
		// connected. Both are false when there is no active network.
		return info != null && info.isAvailable();
	}

	/** True when the active network is connected. */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		// Uses the application context, so no activity is kept through the service lookup.
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service is treated like having no active network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
