/*
 * Tests the one screen used for three account flows, told apart by the flag extra its opener
 * sends. Flag 0 is register and flag 1 is forgot password, both from the login screen. Flag 2 is
 * change password, from the more-services screen. Each flow fills the form, asks for an SMS code,
 * types the code the test server generated and submits. It then checks the toast and that the
 * screen finished. The checks test walks the validation toasts in the order the screen makes them.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends BackendTestBase {

    /**
     * This static counter is shared by every test in one JVM run. The first registration takes
     * 13700000000 and the next 13700000001.
     */
    private static long nextMobile = 13700000000L;
    /**
     * Fetched when each test instance is made, from the application Robolectric provides.
     */
    private final SPConfig config = SPConfig.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void grantPermissions() {
        grantAll();
    }

    /** The Intent a screen sends when its view is clicked (past the permission requests). */
    private static Intent clicked(android.app.Activity from, int id) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Starts with no component, such as permission requests, are skipped. If no start with a
        // component was queued, next becomes null and getComponent throws.
        while (next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    private Intent fromLogin(int id) {
        // Stored as accepted before the login screen is created, so that screen finds the
        // agreement already accepted.
        config.setValueBoolean("is_agreement_privacy", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("flag", 0);
        // The register and forget-password clicks on the login screen send their own flag, 0 and
        // 1, as the tests assert.
        return clicked(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), id);
    }

    private static void fill(RegisterActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(RegisterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asks for the SMS code with the filled-in phone and passwords; waits for the countdown to start. */
    private static void getCode(RegisterActivity activity) {
        activity.findViewById(R.id.confirmation_code_tv).performClick();
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // A disabled button whose text starts with 短信验证( shows that the countdown has begun.
        assertFalse(activity.findViewById(R.id.confirmation_code_tv).isEnabled());
        assertTrue(text(activity, R.id.confirmation_code_tv).startsWith("短信验证("));
    }

    /** Register with the SMS code, then log in with the new account. */
    @Test
    public void register() {
        Intent intent = fromLogin(R.id.login_register);
        assertEquals(0, intent.getIntExtra("flag", -1));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        assertEquals("注册", text(activity, R.id.head_text_title));
        // Post-increment, so this test uses the current value and the next test gets the following
        // number.
        String mobile = String.valueOf(nextMobile++);
        fill(activity, R.id.username_et, mobile);
        fill(activity, R.id.password_et, PASSWORD);
        fill(activity, R.id.repassword_et_, PASSWORD);
        getCode(activity);
        // The code the test server recorded for this mobile is typed in, as a user would from the
        // SMS.
        fill(activity, R.id.confirmation_et, server.smsCode(mobile));
        // A referrer phone is required by the form's checks, so a valid one is filled in.
        fill(activity, R.id.edit_share_tel, "13800000000");
        activity.findViewById(R.id.next_bt).performClick();
        // Registration finishes after the backend replies, so the test polls until the screen
        // finishes before it reads the toast.
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        login(mobile);
        // The mobile stored with the login profile shows that the new account logged in.
        assertEquals(mobile, config.getUserInfo().getProfile().getMobile());
    }

    /** Each check of the register form and of the code button toasts, in the order the code makes them; a wrong code is refused by the server. */
    @Test
    public void registerChecks() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, fromLogin(R.id.login_register)).setup().get();
        String mobile = String.valueOf(nextMobile++);
        // Each step fills one field, taps next and expects the toast for the first check that
        // still fails. The rows therefore follow the screen's order: empty phone, ten-digit phone,
        // code, password, repeat, mismatch, referrer, then a ten-digit referrer. The first step
        // fills nothing.
        String[][] steps = {
                {null, null, "请输入手机号"},
                {"username_et", "1370000000", "请输入正确的手机号"},
                {"username_et", mobile, "请输入验证码"},
                {"confirmation_et", "000000", "密码不能为空"},
                {"password_et", PASSWORD, "请再次输入密码"},
                {"repassword_et_", "654320", "两次输入的密码不一致"},
                {"repassword_et_", PASSWORD, "请输入推荐人手机号"},
                {"edit_share_tel", "1380000000", "请输入正确的推荐人手机号"},
        };
        for (String[] step : steps) {
            if (step[0] != null) {
                // Field names are turned into ids at run time with getIdentifier, so the table can
                // hold plain names.
                fill(activity, activity.getResources().getIdentifier(step[0], "id", activity.getPackageName()), step[1]);
            }
            activity.findViewById(R.id.next_bt).performClick();
            // The field name is also the assertion message, and it is null for the first step.
            assertEquals(step[0], step[2], ShadowToast.getTextOfLatestToast());
        }
        fill(activity, R.id.edit_share_tel, "13800000000");
        // With every field valid, one tap unticks the agreement, so next is refused for the
        // agreement alone. The second tap ticks it again.
        activity.findViewById(R.id.registeractivity_select_img).performClick();
        activity.findViewById(R.id.next_bt).performClick();
        assertEquals("请先阅读并同意注册协议", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.registeractivity_select_img).performClick();

        fill(activity, R.id.repassword_et_, "654320");
        // The code button makes its own checks. Mismatched passwords get a longer wording, and the
        // button stays enabled because no countdown starts.
        activity.findViewById(R.id.confirmation_code_tv).performClick();
        assertEquals("两次输入的密码不一致，请重写密码", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.confirmation_code_tv).isEnabled());
        fill(activity, R.id.repassword_et_, PASSWORD);
        fill(activity, R.id.username_et, "");
        // An empty phone gets the code button's own wording, 请输入您的手机号, not the next button's.
        activity.findViewById(R.id.confirmation_code_tv).performClick();
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.username_et, mobile);
        getCode(activity);

        // This picks a code sure to differ from the real one: 000000, or 111111 when the real code
        // is 000000.
        String wrong = server.smsCode(mobile).equals("000000") ? "111111" : "000000";
        fill(activity, R.id.confirmation_et, wrong);
        activity.findViewById(R.id.next_bt).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the latest dialog is no longer showing and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    /** Forgot password (flag 1 from login) resets it with the SMS code; the new password logs in. */
    @Test
    public void forgotPassword() throws Exception {
        String mobile = newUser("13800000000");
        // Stores mobile as the saved account, and the screen then shows it in the phone field, as
        // checked below.
        config.setAccountInfo(mobile, "", "0");
        Intent intent = fromLogin(R.id.loging_text_forget_);
        assertEquals(1, intent.getIntExtra("flag", -1));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        assertEquals("忘记密码", text(activity, R.id.head_text_title));
        // The agreement row is hidden in this flow, and no referrer is asked for before the reset
        // succeeds.
        assertEquals(View.GONE, activity.findViewById(R.id.registeractivity_select_ll).getVisibility());
        assertEquals(mobile, text(activity, R.id.username_et));
        fill(activity, R.id.password_et, "654321");
        fill(activity, R.id.repassword_et_, "654321");
        getCode(activity);
        activity.findViewById(R.id.next_bt).performClick();
        // The reset checks run in order: missing code, then missing repeat, then mismatch.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.confirmation_et, server.smsCode(mobile));
        fill(activity, R.id.repassword_et_, "");
        activity.findViewById(R.id.next_bt).performClick();
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.repassword_et_, "654320");
        activity.findViewById(R.id.next_bt).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(activity, R.id.repassword_et_, "654321");
        activity.findViewById(R.id.next_bt).performClick();
        waitFor(activity::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        // The new password is checked by logging in directly against the API with the double-MD5
        // value. A reply containing code 10000 is what the test treats as success.
        assertTrue(post("api.php/user/login/", "mobile", mobile, "password",
                com.belnotec.pay.util.MD5Util.doubleMd5Encode("654321")).contains("\"code\":10000"));
    }

    /** Change password (flag 2 from more services) closes the main screen and goes back to the first screen. */
    @Test
    public void changePassword() throws Exception {
        String mobile = newUser("13800000000");
        LoginActivity login = login(mobile);
        Intent main = shadowOf(login).getNextStartedActivity();
        // The main screen is built from the Intent the login queued, so a live main screen exists
        // for the change to close.
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, main).setup().get();
        MoreServerActivity more = Robolectric.buildActivity(MoreServerActivity.class).setup().get();
        // clicked skips any start without a component from the more-services screen and returns
        // the change-password Intent.
        Intent intent = clicked(more, R.id.more_info_change_password_ll);
        assertEquals(2, intent.getIntExtra("flag", -1));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        assertEquals("修改密码", text(activity, R.id.head_text_title));
        assertEquals(mobile, text(activity, R.id.username_et));
        fill(activity, R.id.password_et, "654321");
        fill(activity, R.id.repassword_et_, "654321");
        getCode(activity);
        fill(activity, R.id.confirmation_et, server.smsCode(mobile));
        activity.findViewById(R.id.next_bt).performClick();
        waitFor(activity::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Success finishes both the more-services and main screens as well as this one.
        assertTrue(more.isFinishing());
        assertTrue(home.isFinishing());
        // Runs what is still queued on the main looper after the screens finish.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
