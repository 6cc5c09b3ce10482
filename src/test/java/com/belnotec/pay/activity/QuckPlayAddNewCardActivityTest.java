/*
 * Tests the add-card screen reached from the card choice of a chosen quick-pay channel. addCard
 * clicks the last row of the card list and starts the add-card screen with the Intent that row
 * queued. fill types the card, phone, validity and CVV. The tests cover binding with an SMS code,
 * binding through the API without a code, and the form checks made before any code is sent.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.Quck_Pay_Bank_Card_Info;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QuckPlayAddNewCardActivityTest extends PayTestBase {

    static QuckPlayAddNewCardActivity addCard(String channel) {
        QuckPaySelectBankCardActivity cards = QuckPaySelectBankCardActivityTest.cards(channel, "¥30");
        ListView list = cards.findViewById(R.id.mBankList_lv);
        // The new-card row is the last row, after any bound cards.
        list.getChildAt(list.getChildCount() - 1).performClick();
        // The Intent is read as an argument before start runs drain, which would otherwise discard
        // it.
        return start(QuckPlayAddNewCardActivity.class, shadowOf(cards).getNextStartedActivityForResult().intent);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void fill(Activity a, String card, String phone, String validity, String cvv) {
        type(a, R.id.card_no, card);
        type(a, R.id.pay_edit_tel, phone);
        type(a, R.id.pay_edit_time, validity);
        type(a, R.id.pay_edit_cvv, cvv);
    }

    static QuckPlayAddNewCardActivity webBinding(String card) {
        QuckPlayAddNewCardActivity a = addCard("快捷支付(网页)");
        fill(a, card, "13912345670", "0828", "789");
        a.findViewById(R.id.confirm_add_new_card).performClick();
        // After confirm this waits for a screen started for a result, which next does not look at.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return a;
    }

    /** A card bound with an SMS code (countdown running) goes on to in-app pay and closes with RESULT_OK. */
    @Test
    public void bindBySmsThenPayInApp() throws Exception {
        payer();
        QuckPlayAddNewCardActivity a = addCard("快捷支付(短信)");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_sms).getVisibility());
        // The payer's ID number 110101199003071234 is shown with only its first three and last
        // four digits, the rest starred.
        assertEquals("110***********1234", text(a, R.id.user_identity_card_num));
        fill(a, "6222020200777788889", "13912345678", "1226", "321");
        a.findViewById(R.id.confirmation_code_tv).performClick();
        // The toast arrives after the backend answers, so it is polled. Afterwards the button
        // shows the running countdown.
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(a, R.id.confirmation_code_tv).startsWith("短信验证("));
        // The code the test server generated for that phone is typed in, as a user would from the
        // SMS.
        type(a, R.id.confirmation_et, server.smsCode("13912345678"));
        a.findViewById(R.id.confirm_add_new_card).performClick();
        Intent pay = next(a);
        assertScreen(UnionPayActivity.class, pay);
        String code = ((Quck_Pay_Bank_Card_Info) pay.getSerializableExtra("data")).getCard_code();
        // The card_code carried by the pay Intent appears in the API card list with bind_flag 1
        // just before it.
        assertTrue(api("payBangbang/card_list", "ptid", "3").contains("\"bind_flag\":\"1\",\"card_code\":\"" + code + "\""));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    /** Without SMS (bind_card "1") the card binds by API and goes on to the web pay page. */
    @Test
    public void bindByApiThenPayByWeb() throws Exception {
        payer();
        QuckPlayAddNewCardActivity a = addCard("快捷支付(免验)");
        assertEquals(View.GONE, a.findViewById(R.id.rl_sms).getVisibility());
        fill(a, "6217000000123412345", "13912345679", "0127", "456");
        a.findViewById(R.id.confirm_add_new_card).performClick();
        assertScreen(TianYinWebPayActitvity.class, next(a));
    }

    /** The card and phone checks before the SMS, the server's refusal of a bad phone, and binding before any SMS. */
    @Test
    public void cardAndPhoneChecks() throws Exception {
        payer();
        QuckPlayAddNewCardActivity a = addCard("快捷支付(短信)");
        View sms = a.findViewById(R.id.confirmation_code_tv);
        // Each row holds card, phone, validity, CVV and the expected toast. Each row fixes the
        // field that failed before it, so the checks are met in the code's order. An 11-digit card
        // is refused and 12 digits pass. A validity of 12/26 is refused while 1226 passes.
        String[][] cases = {{"62220202001", "13912345678", "1226", "321", "请输入正确银行卡号"},
                {"622202020011", "", "1226", "321", "请输入正确手机号"},
                {"622202020011", "13912345678", "12/26", "321", "请输入正确有效期"},
                {"622202020011", "13912345678", "1226", "", "请输入正确CVV2码"}};
        for (String[] c : cases) {
            fill(a, c[0], c[1], c[2], c[3]);
            sms.performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        fill(a, "622202020011", "1391234", "1226", "321");
        sms.performClick();
        // This toast comes from the backend reply, so it is polled. The button must be back at its
        // idle text, with no countdown.
        waitFor(() -> "请输入正确手机号".equals(ShadowToast.getTextOfLatestToast()) && "获取验证码".equals(((TextView) sms).getText()));
        a.findViewById(R.id.confirm_add_new_card).performClick();
        // Confirming when no code has been sent is refused, even though the form is filled.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
    }
}
