/*
 * Follows a net-bank payment: the pay center for 88 yuan, the bank list, and the tap that creates
 * the order and opens the bank page in a browser. The backend is then queried for the order's
 * status.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.NetPayBank;

import org.junit.Test;

public class NetPayActivityTest extends PayTestBase {

    /** Banks are listed; a tap makes and updates an order, asks the bank's URL and opens it in a browser. */
    @Test
    public void bankTapOpensBankPage() throws Exception {
        payer();
        PayCenterActivity center = PayCenterActivityTest.center("¥88");
        PayCenterActivityTest.choose(center, "网银支付");
        NetPayActivity a = start(NetPayActivity.class, next(center));
        ListView banks = a.findViewById(R.id.netpay_bank_lv);
        // The bank list loads asynchronously, so the test waits for its first child.
        waitFor(() -> banks.getChildCount() > 0);
        assertEquals("中国工商银行", text(banks.getChildAt(0), R.id.netpay_bank_name_tv));
        assertEquals("ICBC", ((NetPayBank) banks.getAdapter().getItem(0)).getBankSegment());

        // Clicks by position through the shadow, which calls the list's item click listener.
        shadowOf(banks).performItemClick(0);
        Intent page = next(a);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.hasCategory(Intent.CATEGORY_BROWSABLE));
        String url = page.getData().toString();
        assertTrue(url, url.matches(".*/stub/netpay\\?order_sn=\\d+&bank=ICBC"));
        // The order number is cut out of the URL and its status queried; 88.00 shows the pay
        // center's amount reached the order.
        assertEquals("88.00", field(api("payBangbang/query_statu", "order_sn", url.replaceAll(".*order_sn=(\\d+).*", "$1")), "orderAmount"));
    }
}
