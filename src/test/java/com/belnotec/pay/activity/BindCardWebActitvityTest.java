/*
 * Tests the web card-binding screen that the add-card screen starts for a result. It checks the
 * title, the loaded url and the QuckPay JavaScript bridge, and checks that the screen stays open
 * while the card is pending. Once the server marks the card bound, the screen finishes with a
 * card_code, and the add-card screen passes that on to the web pay screen. A refused binding shows
 * a dialog and leaves with RESULT_CANCELED.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class BindCardWebActitvityTest extends PayTestBase {

    /** The binding page opens; card_status is polled while pending; once bound the card_code goes back to pay. */
    @Test
    public void pollsUntilBound() throws Exception {
        payer();
        QuckPlayAddNewCardActivity add = QuckPlayAddNewCardActivityTest.webBinding("6228480000111122223");
        // The add-card screen starts binding for a result; the same intent builds this screen and
        // later carries its result back.
        Intent intent = shadowOf(add).getNextStartedActivityForResult().intent;
        BindCardWebActitvity a = start(BindCardWebActitvity.class, intent);
        assertEquals("绑卡", text(a, R.id.head_text_title));
        ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.mywebview));
        String url = intent.getStringExtra("url");
        assertTrue(url.endsWith("/stub/bindpage?card_id=6228480000111122223"));
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(url, ((BindCardWebActitvity) web.getJavascriptInterface("QuckPay")).getPay_url());
        // Three seconds with the card still pending must not finish the screen.
        runSeconds(3);
        assertFalse(a.isFinishing());

        // The server's bind hook marks the card bound, and the screen's next poll sees it.
        post("stub/bind", "card_id", "6228480000111122223");
        pollUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent back = shadowOf(a).getResultIntent();
        // The returned card_code must match the bound card in the server's card list for ptid 3.
        assertTrue(api("payBangbang/card_list", "ptid", "3").contains("\"bind_flag\":\"1\",\"card_code\":\"" + back.getStringExtra("card_code")));
        // Handing the result back to the add-card screen makes it go on to TianYinWebPayActitvity.
        shadowOf(add).receiveResult(intent, Activity.RESULT_OK, back);
        assertScreen(TianYinWebPayActitvity.class, next(add));
    }

    /** A refused binding (400) shows "绑定失败" and leaves without a result. */
    @Test
    public void failedBindingShowsDialog() throws Exception {
        payer();
        QuckPlayAddNewCardActivity add = QuckPlayAddNewCardActivityTest.webBinding("6228480000444455556");
        BindCardWebActitvity a = start(BindCardWebActitvity.class, shadowOf(add).getNextStartedActivityForResult().intent);
        // result=fail makes the server refuse this binding.
        post("stub/bind", "card_id", "6228480000444455556", "result", "fail");
        pollUntil(() -> "绑定失败".equals(dialogText()));
        tapDialog(R.id.dialog_message_confirm_tv);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
