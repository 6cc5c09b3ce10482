/*
 * Covers IncomeActivity's list of withdrawable pay-type balances and the Intents it sends to
 * GetMoneyActivity. A verified user with a paid order on ptid 6 sees the T+0 list, switches to D+1
 * and picks a row. The splitting row sends commission extras instead. An unverified user's row
 * click is turned aside to the identity screen.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.bean.User_account_paytypeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class IncomeActivityTest extends BackendTestBase {

    /**
     * Reads the bean behind a row, to check which pay type sits at a position after the tab
     * filter.
     */
    private static String ptid(ListView list, int i) {
        return ((User_account_paytypeInfo) list.getAdapter().getItem(i)).getPtid();
    }

    /** user/account's usable amounts per pay type; T+0 lists all, D+1 drops ptid 3; a row opens withdraw. */
    @Test
    public void cashOutChoiceOpensWithdraw() throws Exception {
        String mobile = newUser("13800000001");
        // Status "1" passes the identity check, which otherwise blocks the row click, as the
        // second test shows.
        audit(mobile, "1");
        WalletActivityTest.paidOrder(WalletActivityTest.session(mobile), "500", "6");
        login(mobile);
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        ListView list = income.findViewById(R.id.income_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The T+0 list has three rows; switching to D+1 leaves two, with ptid 6 first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("¥0.00", ((TextView) income.findViewById(R.id.income_splitting_amount_tv)).getText().toString());

        income.findViewById(R.id.income_t1_tv).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("6", ptid(list, 0));
        // A null view is passed; the row is picked by position 0.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(income).getNextStartedActivity();
        assertEquals(GetMoneyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("ptid"));
        // usable is the row's balance with two decimals; type "1" marks a pay-type withdraw and
        // settlement_type "1" the D+1 tab.
        assertEquals("500.00", next.getStringExtra("usable"));
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("1", next.getStringExtra("settlement_type"));
        assertEquals("0", next.getStringExtra("own"));

        // Back on T+0, the splitting row sends ptid -1 with type "2" and settlement_type "2", the
        // extras GetMoneyActivityTest.commissionWithdraw opens with.
        income.findViewById(R.id.income_t0_tv).performClick();
        income.findViewById(R.id.income_splitting_ll).performClick();
        next = shadowOf(income).getNextStartedActivity();
        assertEquals("-1", next.getStringExtra("ptid"));
        assertEquals("2", next.getStringExtra("type"));
        assertEquals("2", next.getStringExtra("settlement_type"));
    }

    /** The identity gate: an unverified user gets a dialog leading to UserIdentifyActivity instead. */
    @Test
    public void unverifiedUserIsSentToIdentity() throws Exception {
        login(newUser("13800000001"));
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        ListView list = income.findViewById(R.id.income_list);
        // Waiting for rows gives the click a bean to act on. Without verification it shows the
        // dialog instead of starting GetMoneyActivity.
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示\n资料未完善或待审核", ((TextView) dialog.findViewById(R.id.dialog_message_title_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_message_confirm_tv).performClick();
        assertEquals(UserIdentifyActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
    }
}
