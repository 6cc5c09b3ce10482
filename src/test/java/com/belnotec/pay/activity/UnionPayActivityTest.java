/*
 * Checks the SMS card payment screen. The order is reached through the card selection screen with
 * a bound card, and its details and masked card are checked. The test requests a code, reads the
 * sent code from the test server, submits it, and confirms through query_statu that the backend
 * state followed. The local checks are then run in order, and the code button is exercised without
 * a chosen card.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UnionPayActivityTest extends PayTestBase {

    /**
     * Same route as the web payment helper, but with the SMS payment label. The activity is
     * started from the intent that the card screen launched.
     */
    static UnionPayActivity unionPay(String amount) {
        QuckPaySelectBankCardActivity cards = QuckPaySelectBankCardActivityTest.cards("快捷支付(短信)", amount);
        cards.findViewById(R.id.bank_select_confirm_tv).performClick();
        return start(UnionPayActivity.class, next(cards));
    }

    /** The order and the locked card are shown; the SMS code, then submit, pays the order and opens the result. */
    @Test
    public void smsThenPay() throws Exception {
        payer();
        boundCard("6222020200565656565", "13912343333");
        UnionPayActivity a = unionPay("¥7.5");
        String sn = a.getIntent().getStringExtra("sn");
        assertEquals(sn, text(a, R.id.unionpay_order_no_tv));
        assertEquals("*小明", text(a, R.id.pay_edit_name));
        // The bound card has 19 digits and shows as 15 asterisks followed by its last four digits.
        // The field is disabled, so the card cannot be changed here.
        assertEquals("***************6565", text(a, R.id.pay_edit_bank));
        assertFalse(a.findViewById(R.id.pay_edit_bank).isEnabled());

        a.findViewById(R.id.confirmation_code_tv).performClick();
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) a.findViewById(R.id.confirmation_et)).setText(server.smsCode("13912343333"));
        a.findViewById(R.id.head_right_tv).performClick();
        Intent result = next(a);
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        assertScreen(Pay_ResultActivity.class, result);
        assertEquals(sn, result.getStringExtra("sn"));
        assertEquals("7.50", result.getStringExtra("amount"));
        // query_statu answering 200 shows that the backend recorded the order as paid, not just
        // the screen.
        assertEquals("200", field(api("payBangbang/query_statu", "order_sn", sn), "code"));
    }

    /** Submit needs the SMS sent, the agreement ticked and the right code. */
    @Test
    public void submitChecks() throws Exception {
        payer();
        boundCard("6222020200787878787", "13912344444");
        UnionPayActivity a = unionPay("¥9");
        // Submitting before any code has been requested is refused first, ahead of the agreement
        // check.
        a.findViewById(R.id.head_right_tv).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        // The agreement starts ticked: after this first tap, the code request is refused for the
        // terms. The second tap ticks it again.
        a.findViewById(R.id.pay_select_img_iv).performClick();
        a.findViewById(R.id.confirmation_code_tv).performClick();
        assertEquals("请阅读并同意支付条款", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.pay_select_img_iv).performClick();
        a.findViewById(R.id.confirmation_code_tv).performClick();
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) a.findViewById(R.id.confirmation_et)).setText("000000".equals(server.smsCode("13912344444")) ? "111111" : "000000");
        a.findViewById(R.id.head_right_tv).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the order pending, with query_statu still answering 301.
        assertEquals("301", field(api("payBangbang/query_statu", "order_sn", a.getIntent().getStringExtra("sn")), "code"));
    }

    /** Without a chosen card the code button closes its dialog and works again. */
    @Test
    public void withoutCard() throws Exception {
        payer();
        // Started with only the sn and money extras, so no bound card is chosen and the card
        // fields are typed by hand.
        UnionPayActivity a = start(UnionPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), UnionPayActivity.class)
                .putExtra("sn", "1").putExtra("money", "9.00"));
        ((TextView) a.findViewById(R.id.pay_edit_bank)).setText("6222020200998877665");
        ((TextView) a.findViewById(R.id.pay_edit_tel)).setText("13912340000");
        ((TextView) a.findViewById(R.id.pay_edit_time)).setText("1225");
        ((TextView) a.findViewById(R.id.pay_edit_cvv)).setText("123");
        int shown = ShadowDialog.getShownDialogs().size();
        a.findViewById(R.id.confirmation_code_tv).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.confirmation_code_tv).performClick();   // the button works again
        // Each click shows one new dialog, two in all, and the first was already closed. This
        // proves the button is not left blocked after the first attempt.
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
    }
}
