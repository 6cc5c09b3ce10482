/*
 * Tests the quick-pay channel list reached from the pay center. channels opens it by choosing the
 * type on the center and waits for rows. pick clicks the row whose name starts with the given
 * text, confirms, and returns the next started Intent. The card-choice tests reuse these helpers.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;

import org.junit.Test;

public class QuickPayChannelActivityTest extends PayTestBase {

    static QuickPayChannelActivity channels(String amount) {
        PayCenterActivity center = PayCenterActivityTest.center(amount);
        PayCenterActivityTest.choose(center, "快捷通道");
        QuickPayChannelActivity a = start(QuickPayChannelActivity.class, next(center));
        waitFor(() -> ((ListView) a.findViewById(R.id.lv)).getChildCount() > 0);
        return a;
    }

    static Intent pick(QuickPayChannelActivity a, String name) {
        ListView list = a.findViewById(R.id.lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows match by prefix, and every matching row is clicked.
            if (row.getText().toString().startsWith(name)) list.getChildAt(i).performClick();
        }
        a.findViewById(R.id.tv_confirm).performClick();
        return next(a);
    }

    /** The channels are listed (first checked); the chosen one makes an order and leads to the card choice. */
    @Test
    public void channelLeadsToCardChoice() throws Exception {
        payer();
        QuickPayChannelActivity a = channels("¥20");
        ListView list = a.findViewById(R.id.lv);
        assertEquals(3, list.getChildCount());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb)).isChecked());
        // The amount "¥20" reaches this screen and is shown as 20.00, without the sign.
        assertEquals("20.00", text(a, R.id.tv_money));

        Intent cards = pick(a, "快捷支付(短信)");
        assertScreen(QuckPaySelectBankCardActivity.class, cards);
        // The SMS channel sends bind_card and type 2, unlike the 3 and 1 sent by the pay center's
        // direct card route.
        assertEquals("2", cards.getStringExtra("bind_card"));
        assertEquals("2", cards.getStringExtra("type"));
        assertEquals("20.00", field(api("payBangbang/query_statu", "order_sn", cards.getStringExtra("sn")), "orderAmount"));
    }
}
