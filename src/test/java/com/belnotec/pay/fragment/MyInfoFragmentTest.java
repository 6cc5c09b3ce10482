/*
 * A Robolectric test of the me tab in NewMainActivity, driven through the BackendTestBase helpers.
 * It logs a new user in, opens the tab and waits for the profile to load, then checks the name and
 * level. Next it clicks each entry and builds the screen that entry starts. It then changes the
 * profile on the server, pulls to refresh, and finally logs out through the confirm dialog.
 */
package com.belnotec.pay.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.activity.AddBusicessPhoneActivity;
import com.belnotec.pay.activity.ContactUsActivity;
import com.belnotec.pay.activity.FeeRateInfoActivity;
import com.belnotec.pay.activity.MessageCenterActivity;
import com.belnotec.pay.activity.MoreServerActivity;
import com.belnotec.pay.activity.MyBranchOfficeActivity;
import com.belnotec.pay.activity.MyPayQRImageActivity;
import com.belnotec.pay.activity.NewMainActivity;
import com.belnotec.pay.activity.UserIdentifyActivity;
import com.belnotec.pay.activity.UserUpgradeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class MyInfoFragmentTest extends BackendTestBase {

    /** Name, level and badge from a fresh login; every entry opens its screen; pull to refresh shows the profile submitted meanwhile; logout. */
    @Test
    public void meTab() throws Exception {
        String mobile = newUser("13800000000");
        login(mobile);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.me).performClick();
        // The badge text shows that the profile has loaded; before that the fragment's views may
        // not exist, which text turns into an empty string.
        waitFor(() -> "未实名认证".equals(text(main, R.id.my_identify_tv)));
        View me = null;
        // If no MyInfoFragment is attached, me stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyInfoFragment) me = f.getView();
        }
        TextView name = me.findViewById(R.id.my_info_head_name_tv);
        assertEquals("", name.getText().toString());
        assertEquals("普通会员", ((TextView) me.findViewById(R.id.my_intfo_head_level_tv)).getText().toString());

        // ids and screens pair by index and must have the same length; two entries each lead to
        // FeeRateInfoActivity and to MyPayQRImageActivity.
        int[] ids = {R.id.head_img_right, R.id.my_info_head_info_ll, R.id.my_info_head_upgrade_ll, R.id.my_cash_qrimg_ll,
                R.id.my_rate_ll, R.id.my_share_ll, R.id.my_member_ll, R.id.my_message_center_ll, R.id.my_contact_us_ll,
                R.id.my_identify_ll, R.id.my_qrimg_ll};
        List<Class<? extends Activity>> screens = Arrays.asList(MoreServerActivity.class, FeeRateInfoActivity.class, UserUpgradeActivity.class,
                MyPayQRImageActivity.class, FeeRateInfoActivity.class, AddBusicessPhoneActivity.class,
                MyBranchOfficeActivity.class, MessageCenterActivity.class, ContactUsActivity.class,
                UserIdentifyActivity.class, MyPayQRImageActivity.class);
        for (int i = 0; i < ids.length; i++) {
            me.findViewById(ids[i]).performClick();
            // Taking the next started intent removes it, so each click is checked against only the
            // intent it caused.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
            // Setting up the started screen with its own intent checks that it opens without
            // throwing.
            Robolectric.buildActivity(screens.get(i), next).setup();
        }

        // pull to refresh: the name and badge follow the profile submitted and audited meanwhile
        submitProfile(mobile, "王芳", "440301199001011234", "6222020200112233");
        // The wait below ties this audit value, -1, to the badge 冻结.
        audit(mobile, "-1");
        SwipeRefreshLayout swipe = me.findViewById(R.id.swipeLayout);
        long t = SystemClock.uptimeMillis();
        // A press at y 10 and moves to 40 and 600 make a 590-pixel downward drag at x 100, far
        // enough that the release starts refreshing; every event shares down and event time t.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 600},
                {MotionEvent.ACTION_UP, 600}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        assertTrue(swipe.isRefreshing());
        // the layout calls its listener when the spinner's animation ends, which needs drawing
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Both conditions must hold at once: the badge has updated and the spinner has stopped.
        waitFor(() -> "冻结".equals(text(main, R.id.my_identify_tv)) && !swipe.isRefreshing());
        assertEquals("王芳", name.getText().toString());

        me.findViewById(R.id.my_logout_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_confirm_tv).performClick();
        // Confirming the logout dialog finishes main and clears the static
        // NewMainActivity.sActivity.
        assertTrue(main.isFinishing());
        assertNull(NewMainActivity.sActivity);
    }

    /**
     * Gives an empty string for a missing view, so waitFor keeps polling instead of failing while
     * the tab is not yet inflated.
     */
    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }
}
