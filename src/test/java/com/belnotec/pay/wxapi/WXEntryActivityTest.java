/*
 * Robolectric tests of the WeChat hookup. One test installs a package under WeChat's name, sends
 * WeChat's refresh broadcast and reads the registration broadcast the app sends back, then starts
 * WXEntryActivity with an answer. The other starts it with no WeChat and no answer.
 */
package com.belnotec.pay.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.belnotec.pay.BackendTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WXEntryActivityTest extends BackendTestBase {

    /** WeChat's refresh broadcast registers the app id with WeChat; WeChat's answer reaches WXEntryActivity, which closes. */
    @Test
    public void registersAndTakesWeChatsAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Recording a package named com.tencent.mm in the shadow package manager makes WeChat
        // count as installed for this test.
        shadowOf(app.getPackageManager()).installPackage(weChat);

        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Idling the main looper lets the receivers run and send their own broadcasts before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent register = null;
        // Keeps the last broadcast addressed to com.tencent.mm; if none was sent, register stays
        // null and the next assertion throws.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.tencent.mm".equals(sent.getPackage())) {
                register = sent;
            }
        }
        assertEquals("YOUR_WECHAT_APP_ID", register.getStringExtra("_wxapi_appid"));

        Intent answer = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_baseresp_transaction", "webpage1");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        // With WeChat installed, no warning toast is expected.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Errors: without WeChat the entry screen warns, and with no answer in its intent it stays. */
    @Test
    public void warnsWithoutWeChat() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertEquals("未安装微信,请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());
    }
}
