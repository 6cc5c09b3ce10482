/*
 * Exercises the withdraw screen, GetMoneyActivity, by building the same Intent extras
 * IncomeActivity sends. It checks the fee preview, the amount checks, the send and the
 * CashResultActivity that the send opens. Each test first prepares the backend: a verified user
 * with a paid order on one pay type, plus an upgrade or an invited member where needed, and then
 * logs in. After a send, balances are read back through api.php/user/account/, so each withdraw is
 * checked both on screen and in the server's account.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GetMoneyActivityTest extends BackendTestBase {

    /** The Intent IncomeActivity.toCash sends. */
    private static GetMoneyActivity open(String ptid, String usable, String type, String settlement, String own) {
        // limit is put as an int 0 while every other extra is a string. The preferential test
        // still shows a 5000.00 quota, which the screen loads after it starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetMoneyActivity.class)
                .putExtra("ptid", ptid).putExtra("usable", usable).putExtra("type", type)
                .putExtra("settlement_type", settlement).putExtra("own", own).putExtra("limit", 0);
        return Robolectric.buildActivity(GetMoneyActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, String money) {
        ((EditText) a.findViewById(R.id.cash_money)).setText(money);
    }

    /** Sends the cash-out and returns the result screen it opens. */
    private static CashResultActivity send(GetMoneyActivity a) {
        // The activity finishes once the cash-out is accepted. Waiting on isFinishing therefore
        // places the read of the started CashResultActivity intent after the send.
        a.findViewById(R.id.getmoney_btn_ok).performClick();
        waitFor(a::isFinishing);
        return Robolectric.buildActivity(CashResultActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    private static JsonObject account(String mobile) throws Exception {
        // Posts to user/account with the session's access_token and usid and returns the data
        // object. It is used to confirm that balances moved on the server.
        String[] s = WalletActivityTest.session(mobile);
        return JsonParser.parseString(post("api.php/user/account/", "access_token", s[0], "usid", s[1]))
                .getAsJsonObject().getAsJsonObject("data");
    }

    private static String verifiedUserWith(String money, String ptid) throws Exception {
        String mobile = newUser("13800000001");
        // Auditing with "1" lets the user past the identity check; the paid order of the given
        // money on ptid leaves a balance to withdraw.
        audit(mobile, "1");
        WalletActivityTest.paidOrder(WalletActivityTest.session(mobile), money, ptid);
        return mobile;
    }

    /** D+1 withdraw of a pay type's balance: rate fee preview, account/cash, the result screen. */
    @Test
    public void withdrawOpensResult() throws Exception {
        String mobile = verifiedUserWith("500", "6");
        login(mobile);
        GetMoneyActivity cash = open("6", "500.00", "1", "1", "0");
        assertEquals("普通结算", text(cash, R.id.cash_tv_settlement_type));
        // Before any amount is typed, level_fee_tv shows the pay type's rate in percent.
        assertEquals("0.65", text(cash, R.id.level_fee_tv));
        type(cash, "100");
        // For 100: 0.65% is 0.65, plus a flat 2.00 gives 2.65, and 100 − 2.65 leaves 97.35 to
        // arrive.
        assertEquals("2.65", text(cash, R.id.cash_text_fei));
        assertEquals("实际到账97.35元", text(cash, R.id.cash_text_getmoney));

        CashResultActivity result = send(cash);
        // The result screen shows the amount as 100.0 and repeats the net text from the preview.
        assertEquals("100.0", text(result, R.id.textView4));
        assertEquals("实际到账97.35元", text(result, R.id.text1_money));
        result.findViewById(R.id.layout_fanhui).performClick();
        assertTrue(result.isFinishing());
        // The paytype entry at index 1 drops by the 100 sent, from 500.00 to 400.00.
        assertEquals("400.00", account(mobile).getAsJsonArray("paytype").get(1).getAsJsonObject().get("money").getAsString());
    }

    /** T+0 through payTianyin/new_cash with the level's preferential quota (account/reduce_level). */
    @Test
    public void preferentialFeeWithinQuota() throws Exception {
        String mobile = verifiedUserWith("8000", "3");
        String[] s = WalletActivityTest.session(mobile);
        // Upgrading to level 2 and paying that order gives the user a preferential quota, which
        // the screen shows as 5000.00.
        String sn = JsonParser.parseString(post("api.php/user/upgrade/", "access_token", s[0], "usid", s[1], "lfid", "2"))
                .getAsJsonObject().getAsJsonObject("data").get("sn").getAsString();
        post("stub/pay", "order_sn", sn);
        login(mobile);
        GetMoneyActivity cash = open("3", "8000.00", "1", "2", "1");
        // The quota arrives asynchronously, so no amount is typed until it shows.
        waitFor(() -> text(cash, R.id.getmoney_right_limit_o).equals("5000.00"));
        assertEquals("即时结算", text(cash, R.id.cash_tv_settlement_type));
        ListView rows = cash.findViewById(R.id.case_list);
        // populateItems lays out the settlement rows so getChildAt works. Row 1 is the option
        // matching settlement_type 2, and it starts checked.
        shadowOf(rows).populateItems();
        assertEquals("即时结算", ((CheckBox) rows.getChildAt(1).findViewById(R.id.select_box)).getText().toString());
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.select_box)).isChecked());
        type(cash, "500");
        // 500 lies within the 5000.00 quota, so the preferential fee applies.
        assertEquals("2.00", text(cash, R.id.cash_text_fei));
        type(cash, "6000");
        assertEquals("41.00", text(cash, R.id.cash_text_fei));   // over the quota: (0.55 + 0.10)% + 2
        type(cash, "1000");
        assertEquals("3.00", text(cash, R.id.cash_text_fei));    // 0.003 × 1000
        // The preview shows 997.0 while the result screen below shows 997.00: the two format the
        // same net amount differently.
        assertEquals("实际到账997.0元", text(cash, R.id.cash_text_getmoney));

        assertEquals("实际到账997.00元", text(send(cash), R.id.text1_money));
        JsonObject total = account(mobile).getAsJsonObject("total");
        // pt_usable drops by the 1000 actually sent, from 8000.00 to 7000.00; the 500 and 6000
        // were only previews.
        assertEquals("7000.00", total.get("pt_usable").getAsString());
    }

    /** Commission (type "2", from the header row): flat 2.00 fee, account/splitCash; "详情" opens the split list. */
    @Test
    public void commissionWithdraw() throws Exception {
        String inviter = newUser("13800000001"), member = newUser(inviter);
        audit(inviter, "1");
        String[] s = WalletActivityTest.session(member);
        String sn = JsonParser.parseString(post("api.php/user/upgrade/", "access_token", s[0], "usid", s[1], "lfid", "3"))
                .getAsJsonObject().getAsJsonObject("data").get("sn").getAsString();
        post("stub/pay", "order_sn", sn);   // 10% of 399.00 to the inviter
        login(inviter);
        // ptid -1, usable 39.90 (10% of 399.00), type 2 and settlement_type 2 are the extras
        // IncomeActivity's commission row sends.
        GetMoneyActivity cash = open("-1", "39.90", "2", "2", "0");
        // Commission shows a 0.00 rate; its only fee is the flat 2.00 checked below.
        assertEquals("0.00", text(cash, R.id.level_fee_tv));
        cash.findViewById(R.id.head_right_tv).performClick();
        assertEquals(SplitFragmentActivity.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
        type(cash, "30");
        assertEquals("2.00", text(cash, R.id.cash_text_fei));
        assertEquals("实际到账28.00元", text(send(cash), R.id.text1_money));
        // 39.90 − 30 leaves 9.90 of split_usable.
        assertEquals("9.90", account(inviter).getAsJsonObject("total").get("split_usable").getAsString());
    }

    /** The amount checks in order (at least 10, at most 10000, within the balance), and no rates for the pay type. */
    @Test
    public void amountChecksAndMissingRates() throws Exception {
        login(verifiedUserWith("20", "8"));
        GetMoneyActivity cash = open("8", "20.00", "1", "2", "0");
        cash.findViewById(R.id.getmoney_btn_ok).performClick();
        // With no amount typed, the click gets the below-minimum toast.
        assertEquals("结算金额必须大于10.0元", ShadowToast.getTextOfLatestToast());
        type(cash, "9.99");
        cash.findViewById(R.id.getmoney_btn_ok).performClick();
        assertEquals("结算金额必须大于10.0元", ShadowToast.getTextOfLatestToast());
        // 10000.01 is over both the cap and the 20.00 balance, yet the cap toast shows, so the
        // upper limit is checked before the balance.
        type(cash, "10000.01");
        cash.findViewById(R.id.getmoney_btn_ok).performClick();
        assertEquals("单笔结算金额上限10000.0元", ShadowToast.getTextOfLatestToast());
        type(cash, "20.01");
        cash.findViewById(R.id.getmoney_btn_ok).performClick();
        assertEquals("结算金额超过可结算金额", ShadowToast.getTextOfLatestToast());
        type(cash, "10");
        assertEquals("实际到账7.92元", text(send(cash), R.id.text1_money));   // (0.60 + 0.10 + 0.10)% + 2

        // ptid 10 has no rates, so a dialog appears at start, and confirming it finishes the
        // activity.
        GetMoneyActivity none = open("10", "0.00", "1", "2", "0");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("未获取到提现费率", ((TextView) dialog.findViewById(R.id.dialog_message_title_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_message_confirm_tv).performClick();
        assertTrue(none.isFinishing());
    }

    /** A settlement type no channel has opens on the first row; a lone "." is no amount; nothing to send closes the wait. */
    @Test
    public void unmatchedSettlementAndType() throws Exception {
        login(verifiedUserWith("500", "6"));
        // settlement_type 3 matches no row, so the first row is used, and its rate equals the 0.65
        // of the D+1 test.
        GetMoneyActivity cash = open("6", "500.00", "1", "3", "0");
        assertEquals("0.65", text(cash, R.id.level_fee_tv));
        type(cash, "100");
        type(cash, ".");   // no amount any more
        cash.findViewById(R.id.getmoney_btn_ok).performClick();
        assertEquals("结算金额必须大于10.0元", ShadowToast.getTextOfLatestToast());
        type(cash, "100");
        cash.findViewById(R.id.getmoney_btn_ok).performClick();
        // After the send click, the last dialog shown is no longer showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // Type "5" is neither a pay-type withdraw nor commission; its send likewise leaves the
        // last dialog closed.
        GetMoneyActivity other = open("6", "500.00", "5", "1", "0");
        type(other, "100");
        other.findViewById(R.id.getmoney_btn_ok).performClick();
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
