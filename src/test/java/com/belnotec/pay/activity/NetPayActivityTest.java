package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.NetPayBank;

import org.junit.Test;

public class NetPayActivityTest extends PayTestBase {

    /** C3: banks listed; a tap makes and updates an order, asks the bank URL and opens it in a browser. */
    @Test
    public void bankTapOpensBankPage() throws Exception {
        payer();
        PayCenterActivity center = PayCenterActivityTest.center("¥88");
        PayCenterActivityTest.choose(center, "网银支付");
        NetPayActivity a = start(NetPayActivity.class, next(center));
        ListView banks = a.findViewById(R.id.netpay_bank_lv);
        waitFor(() -> banks.getAdapter() != null);
        int icbc = -1;
        for (int i = 0; i < banks.getAdapter().getCount(); i++) {
            if ("ICBC".equals(((NetPayBank) banks.getAdapter().getItem(i)).getBankSegment())) icbc = i;
        }
        View row = banks.getAdapter().getView(icbc, null, banks);
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.netpay_bank_name_tv)).getText().toString());

        shadowOf(banks).performItemClick(icbc);
        Intent page = next(a);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.hasCategory(Intent.CATEGORY_BROWSABLE));
        String url = page.getData().toString();
        assertTrue(url, url.contains("/stub/netpay?order_sn=") && url.endsWith("&bank=ICBC"));
        String sn = url.replaceAll(".*order_sn=([^&]+).*", "$1");
        assertEquals("88.00", field(api("payBangbang/query_statu", "order_sn", sn), "orderAmount"));
    }
}
