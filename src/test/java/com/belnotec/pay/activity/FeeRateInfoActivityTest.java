/*
 * Logs a fresh account in and opens FeeRateInfoActivity. The assertions run straight after setup,
 * without waiting, so the level name and the rate rows must already be in place when the screen is
 * built.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeeRateInfoActivityTest extends BackendTestBase {

    /** The level name and the fee rate rows cached at login. */
    @Test
    public void showsCachedRates() throws Exception {
        login(newUser("13800000000"));
        FeeRateInfoActivity rates = Robolectric.buildActivity(FeeRateInfoActivity.class).setup().get();
        assertEquals("普通会员", ((TextView) rates.findViewById(R.id.my_rate_current_level_tv)).getText().toString());
        ListView list = rates.findViewById(R.id.my_rate_lv);
        // The adapter holds six rows. The second row is checked because it carries a pay-type
        // name, a T0 settlement name and a rate text with two decimals and a percent sign.
        assertEquals(6, list.getAdapter().getCount());
        View row = list.getChildAt(1);
        assertEquals("快捷支付", ((TextView) row.findViewById(R.id.my_rate_paytype_name_tv)).getText().toString());
        assertEquals("即时结算", ((TextView) row.findViewById(R.id.my_rate_paytype_t0_name_tv)).getText().toString());
        assertEquals("费率：0.70%", ((TextView) row.findViewById(R.id.my_rate_paytype_t0_rate_tv)).getText().toString());
    }
}
