/*
 * Tests the pay-result screen, which result builds with a fixed order number and a given amount.
 * One test stacks a main screen opened from a login plus a screen above it. Confirm and back must
 * each finish the result screen, back must also finish the screen between, and the main screen
 * must stay open. The other test checks how amounts are formatted.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.belnotec.pay.R;
import com.belnotec.pay.util.ActivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class Pay_ResultActivityTest extends PayTestBase {

    static Pay_ResultActivity result(String amount) {
        return start(Pay_ResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), Pay_ResultActivity.class)
                .putExtra("sn", "20260101120000123").putExtra("amount", amount));
    }

    /** The order and amount are shown; confirm or back goes to the main screen a login opened, closing the screens above it. */
    @Test
    public void showsOrderAndGoesHome() throws Exception {
        // Clears the app's activity stack first, so screens left by earlier tests do not change
        // which screens get finished.
        ActivityManager.getInstance().finishAllActivity();
        LoginActivity login = login(newUser("13800000000"));
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // This screen sits between the main screen and the result screens, and the back press is
        // expected to close it.
        CollectionActivity between = start(CollectionActivity.class, null);
        Pay_ResultActivity a = result("1250");
        assertEquals("20260101120000123", text(a, R.id.order_number_tv));
        // "1250" has no point, so it is read as fen: 1250 / 100 gives 12.5 元.
        assertEquals("12.5 元", text(a, R.id.order_money_tv));
        a.findViewById(R.id.order_comfir).performClick();
        assertTrue(a.isFinishing());
        Pay_ResultActivity b = result("7.50");
        assertTrue(b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(b.isFinishing());
        assertTrue(between.isFinishing());
        assertFalse(home.isFinishing());
    }

    /** An amount without a point is fen; one with a point is yuan as given. */
    @Test
    public void fenAmounts() {
        // Each pair is the amount extra and the expected text. The extra also serves as the
        // assertion message.
        String[][] cases = {{"5", "0.05 元"}, {"100", "1 元"}, {"12345", "123.45 元"}, {"0", "0 元"}, {"7.50", "7.50 元"}};
        for (String[] c : cases) assertEquals(c[0], c[1], text(result(c[0]), R.id.order_money_tv));
    }
}
