/*
 * Tests the bill screen against real orders and cash-outs made on the server. It covers the rows
 * and fields of the tabs, the income and cash-out detail screens, and ten-row paging. It also
 * covers a failed page retried after a fresh login, the empty view, and the error view for an
 * expired session. Sessions come from WalletActivityTest's helpers and are ended by resetting the
 * password.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;

public class BillFragmentActivityTest extends BackendTestBase {

    /**
     * Each tab's fragment holds its own list; getView stays null until that fragment is created,
     * so tabs not yet shown are waited on.
     */
    private static RecyclerView list(BillFragmentActivity a, int tab) {
        return a.fragments.get(tab).getView().findViewById(R.id.recyclevie_with_status);
    }

    /**
     * Counts adapter items, not laid-out children; this is zero until the first page has set an
     * adapter.
     */
    private static int rows(BillFragmentActivity a, int tab) {
        RecyclerView.Adapter adapter = list(a, tab).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Reads a laid-out child, so row must be on screen; row 0 holds the newest entry.
     */
    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The bill tabs (all, income, in progress, cash-outs), a row's fields, and its detail screen. */
    @Test
    public void billTabsAndDetail() throws Exception {
        String mobile = newUser("13800000001");
        audit(mobile, "1");
        String[] s = WalletActivityTest.session(mobile);
        WalletActivityTest.paidOrder(s, "200", "6");
        // A second order, left unpaid; together with the paid order and the cash-out, the all tab
        // lists three rows.
        post("api.php/orderFtf/addNew/", "access_token", s[0], "usid", s[1], "money", "50", "ptid", "3");
        // Truncated to whole seconds because the row shows time only to the second; for example,
        // 12:00:05.730 becomes 12:00:05.000, so a cash-out in that same second still parses as not
        // earlier than before.
        long before = System.currentTimeMillis() / 1000 * 1000;
        // A cash-out of 100 from the paid 200; it is the newest entry, so it is row 0 of the all
        // tab.
        post("api.php/account/cash/", "access_token", s[0], "usid", s[1], "ptid", "6", "ctid", "1", "money", "100", "doRight", " ");
        login(mobile);
        BillFragmentActivity bills = Robolectric.buildActivity(BillFragmentActivity.class).setup().get();
        waitFor(() -> rows(bills, 0) > 0);
        assertEquals(3, rows(bills, 0));
        RecyclerView all = list(bills, 0);
        assertEquals("提现-扫码支付", cell(all, 0, R.id.bill_text_name));
        assertEquals("-100.00", cell(all, 0, R.id.bill_text_money));
        assertEquals("已提现", cell(all, 0, R.id.bill_text_status));
        String time = cell(all, 0, R.id.bill_text_time);
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        assertEquals(true, at >= before && at <= System.currentTimeMillis());

        ((ViewGroup) bills.findViewById(R.id.mRadioGroup_content)).getChildAt(1).performClick();
        waitFor(() -> rows(bills, 1) > 0);
        assertEquals("+200.00", cell(list(bills, 1), 0, R.id.bill_text_money));
        list(bills, 1).getChildAt(0).performClick();
        Intent detail = shadowOf(bills).getNextStartedActivity();
        MyBillDetailActivity page = Robolectric.buildActivity(MyBillDetailActivity.class, detail).setup().get();
        assertEquals("收入详情", ((TextView) page.findViewById(R.id.head_text_title)).getText().toString());
        ListView lines = page.findViewById(R.id.listview);
        assertEquals("订单金额：200.00元", lines.getAdapter().getItem(2));

        ((ViewGroup) bills.findViewById(R.id.mRadioGroup_content)).getChildAt(3).performClick();
        // The cash-out fragment may have no view until its tab is first shown, hence the null
        // check.
        waitFor(() -> bills.fragments.get(3).getView() != null && rows(bills, 3) > 0);
        assertEquals(1, rows(bills, 3));
        list(bills, 3).getChildAt(0).performClick();
        assertEquals("提现详情", shadowOf(bills).getNextStartedActivity().getStringExtra("title"));
    }

    private static void scrollToEnd(RecyclerView list) {
        // smoothScrollToPosition animates, and two seconds of looper time let it finish and
        // trigger the load-more request.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Paging to the end (10 rows a page), a failed page asked for again, the empty view, and the error view when the session has expired. */
    @Test
    public void pagingEmptyAndError() throws Exception {
        String mobile = newUser("13800000001");
        String[] s = WalletActivityTest.session(mobile);
        // Twelve paid orders of 1 to 12 fill page one with ten rows and page two with two.
        for (int i = 1; i <= 12; i++) {
            WalletActivityTest.paidOrder(s, String.valueOf(i), "3");
        }
        login(mobile);
        BillFragmentActivity bills = Robolectric.buildActivity(BillFragmentActivity.class).setup().get();
        waitFor(() -> rows(bills, 0) > 0);
        assertEquals(10, rows(bills, 0));
        // Ending the session now makes the page-two request fail with the expired-session toast.
        endSession(mobile);
        scrollToEnd(list(bills, 0));   // page 2 fails, so the next scroll asks for it again
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After a fresh login, scrolling to the top and back to the end asks for page two again,
        // which brings the count to 12.
        login(mobile);
        list(bills, 0).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(list(bills, 0));
        waitFor(() -> rows(bills, 0) > 10);
        assertEquals(12, rows(bills, 0));
        scrollToEnd(list(bills, 0));   // page 3 is empty: the end
        waitFor(() -> list(bills, 0).getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(12, rows(bills, 0));

        ((ViewGroup) bills.findViewById(R.id.mRadioGroup_content)).getChildAt(2).performClick();
        waitFor(() -> bills.fragments.get(2).getView() != null
                && bills.fragments.get(2).getView().findViewById(R.id.rela_no_data).getVisibility() == View.VISIBLE);

        endSession(mobile);
        // On a new screen whose first page fails, the error view shows, not the empty one.
        BillFragmentActivity again = Robolectric.buildActivity(BillFragmentActivity.class).setup().get();
        waitFor(() -> again.fragments.get(0).getView().findViewById(R.id.no_network).getVisibility() == View.VISIBLE);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private static void endSession(String mobile) throws Exception {
        post("api.php/user/resetpwdsms/", "mobile", mobile);   // a new password ends the session
        // The reset needs the SMS code the server issued for the request just above.
        post("api.php/user/resetpwd/", "mobile", mobile, "code", server.smsCode(mobile),
                "password", com.belnotec.pay.util.MD5Util.doubleMd5Encode(PASSWORD));
    }
}
