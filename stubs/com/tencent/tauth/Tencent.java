// Stand-in for com.tencent.tauth.Tencent (QQ SDK): a share goes to the QQ app (com.tencent.mobileqq) when it is installed; QQ's result comes back through onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** The activity action that hands QQ a share, and the request code its result comes back with. */
    public static final String ACTION_SHARE = "com.tencent.tauth.SHARE_TO_QQ";
    public static final int REQUEST_SHARE = 10103;

    private final String appId;
    private IUiListener listener;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * The context is ignored in this stub, unlike the QQ SDK, which keeps it.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", QQ_PACKAGE));
            return;
        }
        this.listener = listener;
        activity.startActivityForResult(new Intent(ACTION_SHARE).setPackage(QQ_PACKAGE)
                .putExtra("appid", appId).putExtras(params), REQUEST_SHARE);
    }

    /** Gives QQ's answer to a share to its listener: OK completes, CANCELED cancels, anything else fails. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || listener == null) {
            return false;
        }
        IUiListener l = listener;
        listener = null;
        if (resultCode == Activity.RESULT_OK) {
            l.onComplete(data == null ? null : data.getExtras());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            l.onCancel();
        } else {
            l.onError(new UiError(resultCode, "share failed", data == null ? null : data.getStringExtra("error")));
        }
        return true;
    }
}
