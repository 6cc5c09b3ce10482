/*
 * Checks the about-us screen by reading the intent each row's click starts. It fetches each
 * agreement page through the proxy to check that page's title. It then checks the contact screen
 * against home data saved in SPConfig, and checks the dial intent started once the call dialog is
 * confirmed.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.HomeData;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AboutUsActivityTest extends BackendTestBase {

    /** About us opens contact us, feedback and the four pages, each its row's page; contact us shows the home's phone and WeChat and offers to call. */
    @Test
    public void rowsAndContact() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // getComponent names the explicit target screen of the started intent.
        assertEquals(ContactUsActivity.class.getName(), click(about, R.id.about_gyzx_rl).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(about, R.id.feedback_rl).getComponent().getClassName());
        int[] rows = {R.id.register_agreement_rl, R.id.lock_up_agreement_rl, R.id.tv_my_service, R.id.tv_privacy_policy};
        String[] pages = {"wap.php/web/content/id/2", "wap.php/web/content/id/1", "api.php/setting/service", "api.php/setting/privacy"};
        String[] titles = {"注册协议", "禁售协议", "服务协议", "隐私政策"};
        // rows, pages and titles are parallel arrays, matched by index.
        for (int i = 0; i < rows.length; i++) {
            Intent web = click(about, rows[i]);
            assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://dev.portal.example/" + pages[i], web.getStringExtra("url"));
            // A plain client fetch: the proxy sends it to the local server, whose HTML must close
            // a title that ends with the row's title.
            try (Response page = new OkHttpClient().newCall(new Request.Builder().url(web.getStringExtra("url")).build()).execute()) {
                assertTrue(titles[i], page.body().string().contains(titles[i] + "</title>"));
            }
        }

        // Gson's lenient parsing accepts the unquoted names and single quotes here; only phone and
        // weixin are set.
        SPConfig.getInstance(about).setHomeData(new Gson().fromJson("{phone:'010-66668888',weixin:'bp_service'}", HomeData.class));
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("010-66668888", ((TextView) contact.findViewById(R.id.contact_us_phone_tv)).getText().toString());
        assertEquals("bp_service", ((TextView) contact.findViewById(R.id.contact_us_weixin_tv)).getText().toString());
        contact.findViewById(R.id.contact_us_phone_ll).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        call.findViewById(R.id.dialog_message_confirm_tv).performClick();
        // Id 0 skips the click, because the confirm button has already started the dial intent.
        assertEquals("tel:010-66668888", click(contact, 0).getDataString());
    }

    /** Clicks the view (none for 0) and answers the activity it starts, past the permission requests. */
    private static Intent click(android.app.Activity activity, int id) {
        // Discards intents left by earlier clicks, so only this click's intent is returned.
        if (id != 0) {
            while (shadowOf(activity).getNextStartedActivity() != null) ;
            activity.findViewById(id).performClick();
        }
        Intent next;
        // Intents with neither a component nor data, such as permission requests, are skipped,
        // while tel: intents pass on their data; the result is null once nothing more was started.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null && next.getData() == null);
        return next;
    }
}
