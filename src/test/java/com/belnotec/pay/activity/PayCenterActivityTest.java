package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayCenterActivityTest extends PayTestBase {

    static PayCenterActivity center(String amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCenterActivity.class).putExtra("amount", amount);
        PayCenterActivity a = start(PayCenterActivity.class, intent);
        ListView types = a.findViewById(R.id.pay_type_lv);
        waitFor(() -> types.getAdapter() != null);
        return a;
    }

    /** Chooses the row with this name and confirms. */
    static void choose(PayCenterActivity a, String name) {
        ListView types = a.findViewById(R.id.pay_type_lv);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (name.equals(((com.belnotec.pay.bean.Pay_typeInfo) types.getAdapter().getItem(i)).getName())) {
                shadowOf(types).performItemClick(i);
            }
        }
        a.findViewById(R.id.pay_type_confirm_tv).performClick();
    }

    /** C2: the pay types are listed; each routes to its screen (net pay, channels, or an order and card choice). */
    @Test
    public void payTypesRouteOnward() throws Exception {
        payer();
        PayCenterActivity a = center("¥12.5");
        assertEquals("¥12.50", ((TextView) a.findViewById(R.id.amount_money_tv)).getText().toString());
        assertTrue(((ListView) a.findViewById(R.id.pay_type_lv)).getAdapter().getCount() >= 4);

        a.findViewById(R.id.pay_type_confirm_tv).performClick();
        Intent cards = next(a);
        assertEquals(QuckPaySelectBankCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("12.50", cards.getStringExtra("money"));
        assertEquals("3", cards.getStringExtra("ptid"));
        assertEquals("1", cards.getStringExtra("type"));
        assertEquals("3", cards.getStringExtra("bind_card"));
        assertEquals("12.50", field(api("payBangbang/query_statu", "order_sn", cards.getStringExtra("sn")), "orderAmount"));

        choose(a, "网银支付");
        Intent net = next(a);
        assertEquals(NetPayActivity.class.getName(), net.getComponent().getClassName());
        assertEquals("8", net.getStringExtra("ptid"));

        choose(a, "快捷通道");
        Intent channels = next(a);
        assertEquals(QuickPayChannelActivity.class.getName(), channels.getComponent().getClassName());
        assertEquals("12.50", channels.getStringExtra("money"));

        choose(a, "云闪付");
        assertEquals("通道正在升级中...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The identity gate: an unverified user gets the dialog leading to the identity screen, not the card choice. */
    @Test
    public void unverifiedUserIsSentToIdentity() throws Exception {
        signIn(newUser("13800000000"));
        PayCenterActivity a = center("¥3");
        a.findViewById(R.id.pay_type_confirm_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_confirm_tv) != null);
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_confirm_tv).performClick();
        assertEquals(UserIdentifyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
