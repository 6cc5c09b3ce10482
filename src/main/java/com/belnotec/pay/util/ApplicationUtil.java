/*
 * Reads package information from the PackageManager: this app's version name and code, and whether
 * some other package is installed. A missing package becomes "", 0 or false instead of an
 * exception.
 */
package com.belnotec.pay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本和已安装应用
 */
public class ApplicationUtil {

	public static String getLocalVersionName(Context context) {
		try {
			return getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getLocalVersionCode(Context context) {
		try {
			return getPackageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 判断应用是否已安装
	 */
	public static boolean isAppAvilible(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra data; the only thing that matters is whether the lookup
			// throws.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
		// Looks up this app's own package by its name from the context.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}
}
