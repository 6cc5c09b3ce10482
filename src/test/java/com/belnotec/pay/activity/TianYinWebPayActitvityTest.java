/*
 * Checks the web-page payment flow. The order is reached through the quick-pay card screen, and
 * the test confirms that the page loads the intent's url. While the order is pending the activity
 * keeps polling query_statu. Once stub/pay marks the order paid, it opens the result screen; when
 * the order fails or is closed, it shows a failure dialog instead. The payer, card binding and
 * polling helpers come from PayTestBase.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.belnotec.pay.R;

import org.junit.Test;

public class TianYinWebPayActitvityTest extends PayTestBase {

    /**
     * Opens the card screen with the web payment label and the given amount, confirms the selected
     * card, then starts this activity from the intent that the card screen launched.
     */
    static TianYinWebPayActitvity webPay(String amount) {
        QuckPaySelectBankCardActivity cards = QuckPaySelectBankCardActivityTest.cards("快捷支付(网页)", amount);
        cards.findViewById(R.id.bank_select_confirm_tv).performClick();
        return start(TianYinWebPayActitvity.class, next(cards));
    }

    /** The pay page opens; query_statu is polled while pending (301); once paid (200) the result screen opens. */
    @Test
    public void pollsUntilPaid() throws Exception {
        payer();
        boundCard("6222020200121212121", "13912341111");
        TianYinWebPayActitvity a = webPay("¥12.5");
        String sn = a.getIntent().getStringExtra("sn");
        assertEquals(a.getIntent().getStringExtra("url"), shadowOf((WebView) a.findViewById(R.id.mywebview)).getLastLoadedUrl());
        // Three seconds of polling while the order is still pending must leave the page open.
        runSeconds(3);
        assertFalse(a.isFinishing());

        post("stub/pay", "order_sn", sn);
        pollUntil(a::isFinishing);
        Intent result = next(a);
        assertScreen(Pay_ResultActivity.class, result);
        assertEquals(sn, result.getStringExtra("sn"));
        // The typed "¥12.5" reaches the result screen as "1250", which is 100 times the amount.
        // The SMS flow, by contrast, passes "7.50".
        assertEquals("1250", result.getStringExtra("amount"));
    }

    /** A failed (401) or closed (402) order shows "支付失败"; confirming leaves. */
    @Test
    public void failedOrClosedShowsFailure() throws Exception {
        payer();
        boundCard("6222020200343434343", "13912342222");
        // Each outcome gets a fresh order and activity, because the first activity finishes once
        // its dialog is confirmed.
        for (String outcome : new String[] {"fail", "close"}) {
            TianYinWebPayActitvity a = webPay("¥5");
            post("stub/pay", "order_sn", a.getIntent().getStringExtra("sn"), "result", outcome);
            pollUntil(() -> "支付失败".equals(dialogText()));
            tapDialog(R.id.dialog_message_confirm_tv);
            assertTrue(a.isFinishing());
        }
    }
}
