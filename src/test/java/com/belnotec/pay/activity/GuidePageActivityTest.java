/*
 * Checks that the guide screen, with permissions granted, ends on a visible confirm button that
 * hands over to LoginActivity and finishes the guide.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuidePageActivityTest extends BackendTestBase {

    /** The guide's last page shows the button that opens the login screen (flag 200) and closes the guide. */
    @Test
    public void confirmOpensLogin() {
        // Granting all permissions first keeps a permission request from being the next started
        // activity, which the check below reads.
        grantAll();
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        View confirm = guide.findViewById(R.id.guide_confirm_tv);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default passed here is 0, so 200 shows that the guide set the flag;
        // LoginActivityTest shows flag 200 is the start that may log in by itself.
        assertEquals(200, next.getIntExtra("flag", 0));
        assertTrue(guide.isFinishing());
    }
}
