/*
 * Shares a web page's text to the Weibo app by an explicit send intent, and keeps an SsoHandler in
 * a static field.
 */
package com.belnotec.pay.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 新浪微博分享
 */
public class WeiBoShareUtil {
	private static final String WEIBO_PACKAGE_NAME = "com.sina.weibo";
	/** Kept for the host activity's onActivityResult. */
	public static SsoHandler sina_SsoHandler;

	public WeiBoShareUtil(Activity activity) {
		sina_SsoHandler = new SsoHandler(activity);
	}

	/**
	 * Shares the web page's title, text and link through the Weibo app; requestCode comes back
	 * in the activity's onActivityResult. The thumb is not sent with a text share.
	 */
	public void sinaShareWeb(Activity activity, Bitmap thumb, String title, String content, String url, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Naming the package sends the intent only to the Weibo app, never to a chooser.
		intent.setPackage(WEIBO_PACKAGE_NAME);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Title, text and link are joined with single spaces into one text.
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + content + " " + url);
		// Without a matching activity, starting the intent would throw, so the user is told to
		// install Weibo.
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			ActivityUtil.ShowToast(activity, "未安装微博,请先安装微博");
		}
	}
}
