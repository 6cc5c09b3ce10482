/*
 * Robolectric test of the guide screen started from scratch. Permissions are granted first so no
 * permission request gets in the way, then one click on the guide's layout must start the main
 * screen, matched by class name, and finish the guide.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewYindaoActivityTest extends BackendTestBase {

    /** A tap past the guide's last image opens the main screen and closes the guide. */
    @Test
    public void tapOpensMain() {
        grantAll();
        NewYindaoActivity guide = Robolectric.buildActivity(NewYindaoActivity.class).setup().get();
        guide.findViewById(R.id.yindao_ll).performClick();
        assertEquals(NewMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
