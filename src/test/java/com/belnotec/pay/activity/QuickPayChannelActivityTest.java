package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;

import org.junit.Test;

public class QuickPayChannelActivityTest extends PayTestBase {

    /** Opens the channel screen from the pay center, as a user does, and waits for the channels. */
    static QuickPayChannelActivity channels(String amount) {
        PayCenterActivity center = PayCenterActivityTest.center(amount);
        PayCenterActivityTest.choose(center, "快捷通道");
        QuickPayChannelActivity a = start(QuickPayChannelActivity.class, next(center));
        ListView list = a.findViewById(R.id.lv);
        waitFor(() -> list.getChildCount() > 0);
        return a;
    }

    /** Picks the channel row with this name and confirms; returns the card choice Intent. */
    static Intent pick(QuickPayChannelActivity a, String name) {
        ListView list = a.findViewById(R.id.lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().startsWith(name)) {
                list.getChildAt(i).performClick();
            }
        }
        a.findViewById(R.id.tv_confirm).performClick();
        return next(a);
    }

    /** C4: the channels are listed; the chosen one makes an order and leads to the card choice with its kind. */
    @Test
    public void channelLeadsToCardChoice() throws Exception {
        payer();
        QuickPayChannelActivity a = channels("¥20");
        ListView list = a.findViewById(R.id.lv);
        assertEquals(3, list.getChildCount());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb)).isChecked());
        assertEquals("20.00", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());

        Intent cards = pick(a, "快捷支付(短信)");
        assertEquals(QuckPaySelectBankCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("2", cards.getStringExtra("bind_card"));
        assertEquals("2", cards.getStringExtra("type"));
        assertEquals("3", cards.getStringExtra("ptid"));
        assertEquals("快捷支付(短信)", cards.getStringExtra("pay_name"));
        assertEquals("20.00", field(api("payBangbang/query_statu", "order_sn", cards.getStringExtra("sn")), "orderAmount"));
    }
}
