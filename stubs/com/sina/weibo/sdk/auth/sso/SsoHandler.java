// Stand-in for com.sina.weibo.sdk.auth.sso.SsoHandler (Weibo SDK): Weibo is not rebuilt.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

public class SsoHandler {

    /**
     * The activity is ignored in this stub, unlike the Weibo SDK, which uses it to start the
     * sign-in.
     */
    public SsoHandler(Activity activity) {
    }

    /** No Weibo sign-in screen is ever started, so no result is Weibo's: nothing to do. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
