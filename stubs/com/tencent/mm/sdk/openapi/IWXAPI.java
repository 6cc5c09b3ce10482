// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (WeChat SDK): WeChat is not rebuilt, so nothing reaches it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IWXAPI {
    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    /** Nothing to register with: WeChat is not there. */
    public boolean registerApp(String appId) {
        return false;
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The stand-in cannot hand a request to WeChat: it answers false (not sent). */
    public boolean sendReq(BaseReq req) {
        return false;
    }

    /** Reads a WeChat answer (the "_wxapi_baseresp_*" extras) from the intent and gives it to the handler. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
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
