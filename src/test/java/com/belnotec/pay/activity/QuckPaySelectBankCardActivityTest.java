package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.Quck_Pay_Bank_Card_Info;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class QuckPaySelectBankCardActivityTest extends PayTestBase {

    /** The card choice reached through this channel, once its order and card list are in. */
    static ActivityController<QuckPaySelectBankCardActivity> cards(String channel, String amount) {
        Intent intent = QuickPayChannelActivityTest.pick(QuickPayChannelActivityTest.channels(amount), channel);
        String first = intent.getStringExtra("sn");
        ActivityController<QuckPaySelectBankCardActivity> c = Robolectric.buildActivity(QuckPaySelectBankCardActivity.class, intent).setup();
        ListView list = c.get().findViewById(R.id.mBankList_lv);
        waitFor(() -> list.getChildCount() > 0 && !first.equals(c.get().getIntent().getStringExtra("sn")));
        return c;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** C5: bound cards and the new-card row are listed; unbinding removes one; confirming pays by web. */
    @Test
    public void listUnbindAndPayByWeb() throws Exception {
        payer();
        boundCard("6222020200111122223", "13912340001");
        String second = boundCard("6217000000333344445", "13912340002");
        QuckPaySelectBankCardActivity a = cards("快捷支付(网页)", "¥50").get();
        ListView list = a.findViewById(R.id.mBankList_lv);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("***************2223", text(list.getChildAt(0), R.id.quckPayItemSubInfo));
        assertEquals("中国工商银行", text(list.getChildAt(0), R.id.quckPlayName_tv));
        assertEquals("使用新卡支付", text(list.getAdapter().getView(2, null, list), R.id.quckPlayName_tv));
        String sn = a.getIntent().getStringExtra("sn");
        assertEquals(sn, ((TextView) a.findViewById(R.id.unionpay_order_no_tv)).getText().toString());

        list.getChildAt(0).findViewById(R.id.id_item_remove_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_confirm_tv).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertFalse(api("payBangbang/card_list", "ptid", "3").contains("6222020200111122223"));

        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        a.findViewById(R.id.bank_select_confirm_tv).performClick();
        Intent web = next(a);
        assertEquals(TianYinWebPayActitvity.class.getName(), web.getComponent().getClassName());
        assertEquals("快捷支付", web.getStringExtra("title"));
        assertEquals(sn, web.getStringExtra("sn"));
        assertTrue(web.getStringExtra("url").endsWith("/stub/h5pay?order_sn=" + sn));
        assertTrue(api("payBangbang/card_list", "ptid", "3").contains(second));
    }

    /** An API channel pays in the app; the new-card row asks for a card; a card added (RESULT_OK) closes the choice. */
    @Test
    public void payInAppOrAddCard() throws Exception {
        payer();
        String code = boundCard("6222020200555566667", "13912340003");
        ActivityController<QuckPaySelectBankCardActivity> c = cards("快捷支付(短信)", "¥7.5");
        QuckPaySelectBankCardActivity a = c.get();
        ListView list = a.findViewById(R.id.mBankList_lv);
        a.findViewById(R.id.bank_select_confirm_tv).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(UnionPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(code, ((Quck_Pay_Bank_Card_Info) pay.getSerializableExtra("data")).getCard_code());
        assertEquals(a.getIntent().getStringExtra("sn"), pay.getStringExtra("sn"));
        assertEquals("7.50", pay.getStringExtra("money"));

        list.getChildAt(1).performClick();
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(QuckPlayAddNewCardActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("2", add.getStringExtra("bind_card"));
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }
}
