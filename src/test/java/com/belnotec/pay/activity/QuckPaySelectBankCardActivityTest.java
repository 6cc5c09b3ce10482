/*
 * Tests the bank card choice screen. cards reaches it through the pay center and the channel list,
 * so its Intent is the one the channel screen really sends. Cards are bound through the API first.
 * One test lists them, unbinds one and pays by web. The other adds a card through the new-card
 * row.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QuckPaySelectBankCardActivityTest extends PayTestBase {

    static QuckPaySelectBankCardActivity cards(String channel, String amount) {
        Intent intent = QuickPayChannelActivityTest.pick(QuickPayChannelActivityTest.channels(amount), channel);
        String first = intent.getStringExtra("sn");
        QuckPaySelectBankCardActivity a = Robolectric.buildActivity(QuckPaySelectBankCardActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.mBankList_lv);
        // Waits until the list has rows and the screen's sn extra differs from the one it started
        // with. This means the screen has replaced the order number before the tests read it.
        waitFor(() -> list.getChildCount() > 0 && !first.equals(a.getIntent().getStringExtra("sn")));
        return a;
    }

    /** Bound cards and the new-card row are listed; unbinding removes one; confirming pays by web. */
    @Test
    public void listUnbindAndPayByWeb() throws Exception {
        payer();
        boundCard("6222020200111122223", "13912340001");
        boundCard("6217000000333344445", "13912340002");
        QuckPaySelectBankCardActivity a = cards("快捷支付(网页)", "¥50");
        ListView list = a.findViewById(R.id.mBankList_lv);
        // Two bound cards plus the new-card row make three rows. In the first row every digit but
        // the last four, 2223, is starred.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("***************2223", text(list.getChildAt(0), R.id.quckPayItemSubInfo));
        assertEquals("中国工商银行", text(list.getChildAt(0), R.id.quckPlayName_tv));
        // The third row is built through the adapter's getView rather than read from the list's
        // children.
        assertEquals("使用新卡支付", text(list.getAdapter().getView(2, null, list), R.id.quckPlayName_tv));
        String sn = a.getIntent().getStringExtra("sn");
        assertEquals(sn, text(a.getWindow().getDecorView(), R.id.unionpay_order_no_tv));

        list.getChildAt(0).findViewById(R.id.id_item_remove_card).performClick();
        tapDialog(R.id.dialog_message_confirm_tv);
        // Unbinding finishes only after the backend replies. The list then drops to two rows, and
        // the API card list no longer holds that number.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertFalse(api("payBangbang/card_list", "ptid", "3").contains("6222020200111122223"));

        a.findViewById(R.id.bank_select_confirm_tv).performClick();
        Intent web = next(a);
        assertScreen(TianYinWebPayActitvity.class, web);
        assertEquals("快捷支付", web.getStringExtra("title"));
        // The web page URL ends with the stub's h5pay path for the order number shown on this
        // screen.
        assertTrue(web.getStringExtra("url").endsWith("/stub/h5pay?order_sn=" + sn));
    }

    /** The new-card row asks for a card; a card added (RESULT_OK) closes the choice. */
    @Test
    public void addedCardClosesChoice() throws Exception {
        payer();
        QuckPaySelectBankCardActivity a = cards("快捷支付(短信)", "¥7.5");
        ((ListView) a.findViewById(R.id.mBankList_lv)).getChildAt(0).performClick();
        // With no bound cards, the new-card row is the only row (index 0). Clicking it starts the
        // add-card screen for a result.
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        assertScreen(QuckPlayAddNewCardActivity.class, add);
        // Returning RESULT_OK through the shadow runs the screen's result handling, which finishes
        // the choice.
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }
}
