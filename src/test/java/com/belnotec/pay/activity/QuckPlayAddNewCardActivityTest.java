package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

public class QuckPlayAddNewCardActivityTest extends PayTestBase {

    /** The add-card screen as the card choice's new-card row opens it, for this channel. */
    static QuckPlayAddNewCardActivity addCard(String channel) {
        QuckPaySelectBankCardActivity cards = QuckPaySelectBankCardActivityTest.cards(channel, "¥30").get();
        ListView list = cards.findViewById(R.id.mBankList_lv);
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent intent = shadowOf(cards).getNextStartedActivityForResult().intent;
        return start(QuckPlayAddNewCardActivity.class, intent);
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

    /** The add-card screen on the web channel, once it has asked for the binding page of this card. */
    static QuckPlayAddNewCardActivity webBinding(String card) {
        QuckPlayAddNewCardActivity a = addCard("快捷支付(网页)");
        fill(a, card, "13912345670", "0828", "789");
        a.findViewById(R.id.confirm_add_new_card).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return a;
    }

    /** C6: a card bound with an SMS code goes on to in-app pay; the countdown runs. */
    @Test
    public void bindBySmsThenPayInApp() throws Exception {
        payer();
        QuckPlayAddNewCardActivity a = addCard("快捷支付(短信)");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_sms).getVisibility());
        assertEquals("王小明", ((TextView) a.findViewById(R.id.add_new_card_user_name)).getText().toString());
        assertEquals("110***********1234", ((TextView) a.findViewById(R.id.user_identity_card_num)).getText().toString());
        assertEquals("30.00", ((TextView) a.findViewById(R.id.unionpay_order_amount_tv)).getText().toString());
        fill(a, "6222020200777788889", "13912345678", "1226", "321");
        a.findViewById(R.id.confirmation_code_tv).performClick();
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        String label = ((TextView) a.findViewById(R.id.confirmation_code_tv)).getText().toString();
        assertTrue(label, label.startsWith("短信验证("));
        type(a, R.id.confirmation_et, server.smsCode("13912345678"));
        a.findViewById(R.id.confirm_add_new_card).performClick();
        Intent pay = next(a);
        assertEquals(UnionPayActivity.class.getName(), pay.getComponent().getClassName());
        Quck_Pay_Bank_Card_Info card = (Quck_Pay_Bank_Card_Info) pay.getSerializableExtra("data");
        assertEquals("6222020200777788889", card.getCard_id());
        assertTrue(api("payBangbang/card_list", "ptid", "3").contains("\"card_code\":\"" + card.getCard_code() + "\""));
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
        Intent web = next(a);
        assertEquals(TianYinWebPayActitvity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("/stub/h5pay?order_sn=" + web.getStringExtra("sn")));
    }

    /** By the web page (bind_card "3"): the binding page opens for a result, whose card_code goes on to pay. */
    @Test
    public void bindByWebPage() throws Exception {
        payer();
        QuckPlayAddNewCardActivity a = webBinding("6228480000555566667");
        Intent bind = shadowOf(a).getNextStartedActivityForResult().intent;
        drain();
        assertEquals(BindCardWebActitvity.class.getName(), bind.getComponent().getClassName());
        assertEquals("绑卡", bind.getStringExtra("title"));
        assertEquals("6228480000555566667", bind.getStringExtra("card_id"));
        assertTrue(bind.getStringExtra("url").endsWith("/stub/bindpage?card_id=6228480000555566667"));
        String code = field(api("payBangbang/card_status", "card_id", "6228480000555566667"), "card_code");
        post("stub/bind", "card_id", "6228480000555566667");
        shadowOf(a).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("card_code", code));
        Intent web = next(a);
        assertEquals(TianYinWebPayActitvity.class.getName(), web.getComponent().getClassName());
    }

    /** The card and phone checks, before the SMS and before binding, and the server's refusal of a bad phone. */
    @Test
    public void cardAndPhoneChecks() throws Exception {
        payer();
        QuckPlayAddNewCardActivity a = addCard("快捷支付(短信)");
        View sms = a.findViewById(R.id.confirmation_code_tv);
        String[][] cases = {
                {"62220202001", "13912345678", "1226", "321", "请输入正确银行卡号"},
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
        waitFor(() -> "请输入正确手机号".equals(ShadowToast.getTextOfLatestToast()) && "获取验证码".equals(((TextView) sms).getText().toString()));

        a.findViewById(R.id.confirm_add_new_card).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        fill(a, "622202020011", "13912345678", "1226", "321");
        sms.performClick();
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.confirm_add_new_card).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.confirmation_et, "000000".equals(server.smsCode("13912345678")) ? "111111" : "000000");
        a.findViewById(R.id.confirm_add_new_card).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
