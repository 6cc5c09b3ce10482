// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (WeChat SDK): requests go to the WeChat app (com.tencent.mm) as intents when it is installed.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * A class in this stub, unlike the WeChat SDK, where IWXAPI is an interface.
 */
public class IWXAPI {
    static final String WX_PACKAGE = "com.tencent.mm";
    /** The broadcast that tells WeChat an app's id, and the activity action that hands it a request. */
    public static final String ACTION_REGISTER = "com.tencent.mm.sdk.openapi.REGISTER_APP";
    public static final String ACTION_SEND = "com.tencent.mm.sdk.openapi.SEND_MESSAGE";

    private final Context context;
    private final String appId;

    IWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Tells WeChat this app's id; false when WeChat is not installed. */
    public boolean registerApp(String appId) {
        if (!isWXAppInstalled()) {
            return false;
        }
        context.sendBroadcast(new Intent(ACTION_REGISTER).setPackage(WX_PACKAGE)
                .putExtra("_wxapi_appid", appId).putExtra("_wxapi_package", context.getPackageName()));
        return true;
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands a web page share to WeChat; false (not sent) when WeChat is not installed. */
    public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled()) {
            return false;
        }
        Intent intent = new Intent(ACTION_SEND).setPackage(WX_PACKAGE)
                .putExtra("_wxapi_appid", appId).putExtra("_wxapi_transaction", req.transaction);
        if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req send = (SendMessageToWX.Req) req;
            intent.putExtra("_wxapi_scene", send.scene)
                    .putExtra("_wxapi_title", send.message.title)
                    .putExtra("_wxapi_description", send.message.description)
                    .putExtra("_wxapi_thumb", send.message.thumbData);
            if (send.message.mediaObject != null) {
                intent.putExtra("_wxapi_webpage_url", send.message.mediaObject.webpageUrl);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** Reads a WeChat answer (the "_wxapi_baseresp_*" extras) from the intent and gives it to the handler. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Only answers reach the handler in this stub and onReq is never called, unlike the WeChat
        // SDK, which also passes requests from WeChat to onReq.
        if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
        resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
        resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
        handler.onResp(resp);
        return true;
    }
}
