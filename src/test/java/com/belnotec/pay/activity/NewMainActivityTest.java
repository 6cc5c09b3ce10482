/*
 * Covers the main screen: after login it opens on the home tab, each tab button shows its
 * fragment, and a "bangbang_message" broadcast with a new stored message raises the dot and a
 * dialog. Back asks before closing. NewMainActivity3 opens on the collection tab instead, and
 * after a recreate either screen shows only its first tab again. shown requires at most one
 * fragment to be visible and returns it, or null when none is.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.fragment.CollectionFragment;
import com.belnotec.pay.fragment.FinancialFragment;
import com.belnotec.pay.fragment.HomeFragment;
import com.belnotec.pay.fragment.MyInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class NewMainActivityTest extends BackendTestBase {

    /** Login opens the main screen on home; the tabs switch; a new message shows the dot and dialog; back asks, then closes all. */
    @Test
    public void tabsNewMessageAndExit() throws Exception {
        // login returns the activity whose next started intent opens the main screen, which is
        // then built from that intent.
        Intent next = shadowOf(login(newUser("13800000000"))).getNextStartedActivity();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        assertEquals(HomeFragment.class, shown(main).getClass());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog); // the silent check: 1.0 < 1.1.0

        assertTab(main, R.id.cashier, CollectionFragment.class);
        assertTab(main, R.id.finance, FinancialFragment.class);
        assertTab(main, R.id.me, MyInfoFragment.class);
        Fragment home = assertTab(main, R.id.home_page, HomeFragment.class);
        View dot = home.getView().findViewById(R.id.head_img_right_point);
        assertEquals(View.GONE, dot.getVisibility());

        // The message is stored first, because the broadcast only tells the screen to re-read the
        // stored messages.
        SPConfig.getInstance(main).addMessage("内容", "系统升级通知", 1, 7);
        main.sendBroadcast(new Intent("bangbang_message"));
        // Receivers run on the main looper, so it is idled before checking the dot and dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The dialog title is a fixed first line followed by the new message's title.
        assertEquals("新消息\n系统升级通知", title(ShadowDialog.getLatestDialog()));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("退出应用", title(exit));
        exit.findViewById(R.id.dialog_message_confirm_tv).performClick();
        assertTrue(main.isFinishing());
    }

    /** NewMainActivity3 opens on the collection tab and switches to finance; either main screen, recreated, shows its first tab alone. */
    @Test
    public void variantOpensOnCollection() throws Exception {
        login(newUser("13800000000"));
        ActivityController<NewMainActivity3> main = Robolectric.buildActivity(NewMainActivity3.class).setup();
        assertEquals(CollectionFragment.class, shown(main.get()).getClass());
        assertTab(main.get(), R.id.finance, FinancialFragment.class);
        // Recreated after switching to finance, the screen must still come back on its first tab.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CollectionFragment.class, shown(main.get()).getClass());

        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class).setup();
        assertTab(home.get(), R.id.me, MyInfoFragment.class);
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeFragment.class, shown(home.get()).getClass());
    }

    private static Fragment assertTab(BaseActivity main, int tab, Class<?> expected) {
        main.findViewById(tab).performClick();
        // Fragment transactions commit on the main looper, so it is idled before the visible
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(tab).isSelected());
        Fragment shown = shown(main);
        assertEquals(expected, shown.getClass());
        return shown;
    }

    static Fragment shown(BaseActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // More than one visible fragment fails here, so a stale tab still showing is
                // caught.
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_message_title_tv)).getText().toString();
    }
}
