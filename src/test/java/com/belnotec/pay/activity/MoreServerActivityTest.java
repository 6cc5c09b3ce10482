/*
 * Covers the settings screen: the app version, the account status text and its color for a normal
 * and a frozen account, and the service phone line. It also checks which activity each row starts.
 * The click helper first drains every intent already queued on the activity, so the intent it
 * returns can only come from that click.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreServerActivityTest extends BackendTestBase {

    /** Version, normal status in green, service phone; rows open update, about us, feedback and the password change. */
    @Test
    public void showsAccountAndOpensRows() throws Exception {
        login(newUser("13800000000"));
        MoreServerActivity more = Robolectric.buildActivity(MoreServerActivity.class).setup().get();
        // Compares the raw version text of the build under test.
        assertEquals("1.0", text(more, R.id.more_info_version_tv));
        // A freshly registered user who has not been audited reads as normal, in green.
        assertStatus(more, "正常", R.color.green);
        assertEquals("客服电话：400-800-8888", text(more, R.id.more_info_service_tel_tv));
        assertEquals(UpdataAppActivity.class.getName(), click(more, R.id.more_info_check_update_ll).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), click(more, R.id.more_info_about_us_ll).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(more, R.id.more_info_feedback_ll).getComponent().getClassName());
        Intent change = click(more, R.id.more_info_change_password_ll);
        assertEquals(RegisterActivity.class.getName(), change.getComponent().getClassName());
        // The password-change row reuses RegisterActivity and tells it its mode through flag 2.
        assertEquals(2, change.getIntExtra("flag", 0));
    }

    /** A frozen account shows 冻结 in red. */
    @Test
    public void frozenAccount() throws Exception {
        String mobile = newUser("13800000000");
        // Auditing with -1 freezes the account before login, so the status is read from the frozen
        // profile.
        audit(mobile, "-1");
        login(mobile);
        assertStatus(Robolectric.buildActivity(MoreServerActivity.class).setup().get(), "冻结", R.color.red);
    }

    private static void assertStatus(MoreServerActivity more, String status, int color) {
        assertEquals(status, text(more, R.id.more_info_account_status_tv));
        // getCurrentTextColor returns a resolved ARGB int, so the resource color is resolved the
        // same way before comparing.
        assertEquals(more.getResources().getColor(color), ((TextView) more.findViewById(R.id.more_info_account_status_tv)).getCurrentTextColor());
    }

    private static String text(MoreServerActivity more, int id) {
        return ((TextView) more.findViewById(id)).getText().toString();
    }

    private static Intent click(MoreServerActivity more, int id) {
        while (shadowOf(more).getNextStartedActivity() != null) ; // the permission request
        more.findViewById(id).performClick();
        // Returns null when the click starts nothing.
        return shadowOf(more).getNextStartedActivity();
    }
}
