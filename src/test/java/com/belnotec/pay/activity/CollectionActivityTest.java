/*
 * Tests CollectionActivity's amount keypad. Keys are tapped only while enabled, as a finger would
 * be ignored, and the shown text is read from the amount view. The confirm key either toasts an
 * invalid amount or starts PayCenterActivity with the shown string, ¥ included, as the amount
 * extra.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CollectionActivityTest extends PayTestBase {

    static void keys(CollectionActivity a, int... ids) {
        for (int id : ids) {
            if (a.findViewById(id).isEnabled()) a.findViewById(id).performClick(); // a disabled key ignores a finger
        }
    }

    static String shown(CollectionActivity a) {
        return text(a, R.id.amount_money_tv);
    }

    /** A bad amount is toasted; a typed one goes on to the pay center; coming back starts afresh. */
    @Test
    public void amountGoesToPayCenter() {
        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class).setup();
        CollectionActivity a = c.get();
        keys(a, R.id.tx_confirm);
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        keys(a, R.id.tx_one, R.id.tx_two, R.id.tx_point, R.id.tx_five, R.id.tx_confirm);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertScreen(PayCenterActivity.class, next);
        assertEquals("¥12.5", next.getStringExtra("amount"));
        // A pause and resume cycle, as on coming back from the pay center, is what clears the
        // board.
        c.pause().resume();
        assertEquals("¥", shown(a));
        assertFalse(a.findViewById(R.id.tx_point).isEnabled());
    }

    /** The board's rules: no leading point, one point, two decimals, ten characters, delete, zero and "3." refused. */
    @Test
    public void boardInputRules() {
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // A leading point is ignored and so are later points: point, 3, point, point gives ¥3.,
        // which confirm rejects.
        keys(a, R.id.tx_point, R.id.tx_three, R.id.tx_point, R.id.tx_point, R.id.tx_confirm);
        assertEquals("¥3.", shown(a));
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // Only two decimals are kept: 4, 5 and 6 typed after "3." yield ¥3.45.
        keys(a, R.id.tx_four, R.id.tx_five, R.id.tx_six);
        assertEquals("¥3.45", shown(a));
        // Five deletes remove all four characters and then hit an empty board once more.
        keys(a, R.id.tx_delete, R.id.tx_delete, R.id.tx_delete, R.id.tx_delete, R.id.tx_delete);
        keys(a, R.id.tx_zero, R.id.tx_double_zero, R.id.tx_confirm);
        // The zero keys are taken as text, but confirm starts nothing for a zero amount.
        assertEquals("¥000", shown(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        keys(a, R.id.tx_delete, R.id.tx_delete, R.id.tx_delete);
        // Twelve nines stop at the limit: nine digits plus ¥ make ten characters.
        for (int i = 0; i < 12; i++) keys(a, R.id.tx_nine);
        keys(a, R.id.tx_confirm);
        assertEquals("¥999999999", shadowOf(a).getNextStartedActivity().getStringExtra("amount"));
    }
}
