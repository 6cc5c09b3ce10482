/*
 * Prepares shares of a link: an SMS intent, a WeChat web-page request sent directly, and the
 * parameter Bundle for a QQ share, which the caller passes on.
 */
package com.belnotec.pay.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.belnotec.pay.R;
import com.belnotec.pay.application.CurrentApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 短信、微信、QQ分享
 */
public class ShareUtil {
	/**
	 * The WeChat app id, used both to create the API object and to register the app.
	 */
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	/** Image name that stands for the app's own icon. */
	private static final String APP_IMG = "APP_IMG";
	/**
	 * One shared instance; it holds no state, so the singleton only saves allocations.
	 */
	private static ShareUtil instance;

	private ShareUtil() {
	}

	public static synchronized ShareUtil getInstance() {
		if (instance == null) {
			instance = new ShareUtil();
		}
		return instance;
	}

	/**
	 * 短信分享: an intent for the SMS app with the content and link as the message body.
	 */
	public Intent smsShare(String content, String url) {
		// No recipient is set, so the SMS app asks the user for one.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		// Content and link are joined with no space between them.
		intent.putExtra("sms_body", content + url);
		return intent;
	}

	/**
	 * 微信分享 of a web page: flag 0 to a friend, 1 to the moments.
	 */
	public void wechatShare(int flag, String url, String title, String content, String img, Context context) {
		// A new API object is made and registered for every share.
		IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
		api.registerApp(WX_APP_ID);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		// Only the APP_IMG value gets a thumbnail, the launcher icon; any other value sends the
		// page without one.
		if (APP_IMG.equals(img)) {
			msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The time in milliseconds makes each request's transaction id distinct.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// 0 sends to a friend; every other value posts to the moments.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		// sendReq is false when the request could not be handed to WeChat; only then is the user
		// told.
		if (!api.sendReq(req)) {
			ActivityUtil.ShowToast(context, "微信分享失败");
		}
	}

	/**
	 * QQ分享 parameters (the keys of QQ's share API): a picture-and-text share of the link, the
	 * bitmap kept as a local image file.
	 */
	public Bundle qqShare(String url, Bitmap bitmap, String title, String summary, String appName) {
		Bundle params = new Bundle();
		// Type 1 is the picture-and-text share.
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", url);
		params.putString("appName", appName);
		if (bitmap != null) {
			// The same cache file is rewritten on each share, so it holds only the latest image.
			File file = new File(CurrentApplication.sApplication.getCacheDir(), "qq_share.png");
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				// The path is added only when the file could be opened; compress's result is not
				// checked first.
				params.putString("imageLocalUrl", file.getAbsolutePath());
			} catch (IOException e) {
				LogUtil.e("qqShare: " + e.getMessage());
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						LogUtil.e("qqShare: " + e.getMessage());
					}
				}
			}
		}
		return params;
	}
}
