/*
 * Drives the pay-type screen against the test backend. center opens it with an amount extra and
 * waits for the type list's adapter. choose clicks a named type and then confirms. The routing
 * test walks several types in turn on one screen and reads each started Intent with next. The
 * identity test checks that an unverified user gets a dialog before any screen starts.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.Pay_typeInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PayCenterActivityTest extends PayTestBase {

    static PayCenterActivity center(String amount) {
        PayCenterActivity a = start(PayCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayCenterActivity.class).putExtra("amount", amount));
        // Polls until the list has an adapter, because choose reads its rows from that adapter and
        // must not run earlier.
        waitFor(() -> ((ListView) a.findViewById(R.id.pay_type_lv)).getAdapter() != null);
        return a;
    }

    static void choose(PayCenterActivity a, String name) {
        ListView types = a.findViewById(R.id.pay_type_lv);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            // Every row whose Pay_typeInfo name matches is clicked. A name with no match clicks
            // nothing, and confirm still follows.
            if (name.equals(((Pay_typeInfo) types.getAdapter().getItem(i)).getName())) shadowOf(types).performItemClick(i);
        }
        a.findViewById(R.id.pay_type_confirm_tv).performClick();
    }

    /** The pay types are listed; each routes on (an order and the card choice or its QR, net pay, channels) or is closed. */
    @Test
    public void payTypesRouteOnward() throws Exception {
        payer();
        PayCenterActivity a = center("¥12.5");
        // The amount extra "¥12.5" is shown with two decimals. The backend later reports the same
        // 12.50 as the order amount.
        assertEquals("¥12.50", text(a, R.id.amount_money_tv));
        // Confirming without choosing a type still starts the card choice for ptid 3, so a type is
        // already selected when the screen opens.
        a.findViewById(R.id.pay_type_confirm_tv).performClick();
        Intent cards = next(a);
        assertScreen(QuckPaySelectBankCardActivity.class, cards);
        assertEquals("3", cards.getStringExtra("ptid"));
        assertEquals("1", cards.getStringExtra("type"));
        assertEquals("3", cards.getStringExtra("bind_card"));
        // The order's sn from the Intent is looked up through the backend's status query, which
        // shows that confirming created an order with the displayed amount.
        assertEquals("12.50", field(api("payBangbang/query_statu", "order_sn", cards.getStringExtra("sn")), "orderAmount"));

        choose(a, "扫码支付");
        Intent qr = next(a);
        assertScreen(QRPayActivity.class, qr);
        assertEquals("6", qr.getStringExtra("ptid"));
        assertTrue(qr.getStringExtra("url").endsWith("/stub/qr?order_sn=" + qr.getStringExtra("sn")));
        choose(a, "网银支付");
        assertEquals("8", next(a).getStringExtra("ptid"));
        choose(a, "快捷通道");
        assertScreen(QuickPayChannelActivity.class, next(a));
        choose(a, "云闪付");
        // A closed type only toasts, and the null check below shows that no screen was queued.
        assertEquals("通道正在升级中...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The identity gate: an unverified user is offered the identity screen instead of the card choice. */
    @Test
    public void unverifiedUserIsSentToIdentity() throws Exception {
        signIn(newUser("13800000000"));
        PayCenterActivity a = center("¥3");
        a.findViewById(R.id.pay_type_confirm_tv).performClick();
        // The gate shows a dialog instead of starting a screen. Only the dialog's confirm button
        // starts the identity screen, which is why the null assertion comes before the tap.
        waitFor(() -> "提示\n资料未完善或待审核".equals(dialogText()));
        assertNull(shadowOf(a).getNextStartedActivity());
        tapDialog(R.id.dialog_message_confirm_tv);
        assertScreen(UserIdentifyActivity.class, shadowOf(a).getNextStartedActivity());
    }
}
