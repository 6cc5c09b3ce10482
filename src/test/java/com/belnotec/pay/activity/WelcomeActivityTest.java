/*
 * Runs the splash screen on Robolectric's paused main looper and moves its clock by hand. Nothing
 * may start at 2.9 s; at 3.0 s the login screen starts with flag 200 and the splash finishes.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belnotec.pay.BackendTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class WelcomeActivityTest extends BackendTestBase {

    /** The splash leads to the login screen with flag 200 after 3 s, and closes itself. */
    @Test
    public void splashOpensLoginAfterThreeSeconds() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(welcome.get()).getNextStartedActivity());

        // 2900 + 100 ms reaches the 3000 ms delay exactly, so the delayed start runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(200, next.getIntExtra("flag", 0));
        assertTrue(welcome.get().isFinishing());
        // Building the login screen from that intent checks that it can start with the flag it was
        // given.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }
}
