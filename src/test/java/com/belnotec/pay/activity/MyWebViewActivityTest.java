/*
 * Checks the web view screen as opened from About Us and from the registration screen. It checks
 * the loaded URL, the title, and the access_token and usid cookies set for a logged-in user. It
 * also checks that a stale token cookie is gone before login, and that a load error shows a dialog
 * whose confirm closes the page. The open helper clicks a link view, takes the intent it started
 * and builds the web activity from that intent.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyWebViewActivityTest extends BackendTestBase {

    private static MyWebViewActivity open(Activity from, int id) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
    }

    /** The page as the web view gets it, through the same proxy. */
    private static String fetch(String url) throws Exception {
        // The response is closed by try-with-resources; any status other than 200 fails before the
        // body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    /** A page opens under its title with the user's token cookies; a load error shows the dialog whose confirm closes it. */
    @Test
    public void pageWithTokenCookies() throws Exception {
        grantAll();
        login(newUser("13800000000"));
        LoginData user = SPConfig.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
        MyWebViewActivity page = open(Robolectric.buildActivity(AboutUsActivity.class).setup().get(), R.id.tv_privacy_policy);
        WebView web = page.findViewById(R.id.mywebview);
        // The shadow records the last URL passed to loadUrl; no page is rendered.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://dev.portal.example/api.php/setting/privacy", url);
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.head_text_title)).getText().toString());
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("access_token=" + user.getAccess_token()));
        assertTrue(cookies, cookies.contains("usid=" + user.getProfile().getId()));
        assertTrue(fetch(url).contains("隐私政策"));

        // Calls the client's error callback directly, as a failed host lookup would.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        // The dialog is shown through the main looper, so it is idled before reading.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("页面加载出错了..", ((TextView) dialog.findViewById(R.id.dialog_message_title_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_message_confirm_tv).performClick();
        assertTrue(page.isFinishing());
    }

    /** Before login (the register agreement link) the page opens without token cookies. */
    @Test
    public void pageBeforeLoginHasNoCookies() throws Exception {
        grantAll();
        // A stale token cookie for the agreement host is planted first; the null result below
        // shows that opening the page before login removed it.
        CookieManager.getInstance().setCookie("http://dev.agreement.example/", "access_token=old");
        // Flag 0 opens RegisterActivity in its registration mode, where the agreement link lives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("flag", 0);
        MyWebViewActivity page = open(Robolectric.buildActivity(RegisterActivity.class, intent).setup().get(),
                R.id.registeractivity_select_text);
        String url = shadowOf((WebView) page.findViewById(R.id.mywebview)).getLastLoadedUrl();
        assertEquals("http://dev.agreement.example/wap.php/web/content/id/2", url);
        assertNull(CookieManager.getInstance().getCookie(url));
        assertTrue(fetch(url).contains("用户注册协议"));
    }
}
