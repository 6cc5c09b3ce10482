package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class BindCardWebActitvityTest extends PayTestBase {

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.dialog_message_title_tv)).getText().toString() : null;
    }

    static BindCardWebActitvity page(String card) {
        QuckPlayAddNewCardActivity add = QuckPlayAddNewCardActivityTest.webBinding(card);
        return start(BindCardWebActitvity.class, shadowOf(add).getNextStartedActivityForResult().intent);
    }

    /** C7: the binding page opens; card_status is polled while pending; once bound the card_code goes back. */
    @Test
    public void pollsUntilBound() throws Exception {
        payer();
        BindCardWebActitvity a = page("6228480000111122223");
        assertEquals("绑卡", ((TextView) a.findViewById(R.id.head_text_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.mywebview));
        String url = a.getIntent().getStringExtra("url");
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(url, ((BindCardWebActitvity) web.getJavascriptInterface("QuckPay")).getPay_url());
        runSeconds(3);
        assertFalse(a.isFinishing());

        post("stub/bind", "card_id", "6228480000111122223");
        pollUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String code = shadowOf(a).getResultIntent().getStringExtra("card_code");
        assertTrue(api("payBangbang/card_list", "ptid", "3").contains("\"bind_flag\":\"1\",\"card_code\":\"" + code + "\""));
    }

    /** A refused binding (400) shows "绑定失败" and stops; back asks before leaving. */
    @Test
    public void failedBindingShowsDialog() throws Exception {
        payer();
        BindCardWebActitvity a = page("6228480000444455556");
        a.onBackPressed();
        assertEquals("您正在绑卡\r\n您确定退出？", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_cancel_tv).performClick();
        assertFalse(a.isFinishing());

        post("stub/bind", "card_id", "6228480000444455556", "result", "fail");
        pollUntil(() -> "绑定失败".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_confirm_tv).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
