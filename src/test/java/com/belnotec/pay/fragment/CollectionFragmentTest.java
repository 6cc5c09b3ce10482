/*
 * Hosts the cashier fragment in a plain FragmentActivity and types on its key board. 00 then
 * confirm is refused with a toast. Adding 8 then confirm starts the pay center with ¥008, the
 * leading zeros kept.
 */
package com.belnotec.pay.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CollectionFragmentTest extends BackendTestBase {

    /** On the cashier tab: the fragment's board refuses zero and hands a typed amount to the pay center. */
    @Test
    public void amountGoesToPayCenter() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollectionFragment f = new CollectionFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null for the clicks
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        for (int key : new int[] {R.id.tx_double_zero, R.id.tx_confirm, R.id.tx_eight, R.id.tx_confirm}) {
            f.getView().findViewById(key).performClick();
        }
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertEquals("¥008", shadowOf(host).getNextStartedActivity().getStringExtra("amount"));
    }
}
