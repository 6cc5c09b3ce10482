/*
 * Tests LoginActivity against the backend and the preferences held by SPConfig. It covers the
 * privacy consent dialog, the empty-field checks, a full login and what it stores, keep-password
 * auto login, and a refused login. Every test opens the screen through open(flag): flag 0 is an
 * ordinary start, and flag 200 is the start that may log in by itself from stored values. Tests
 * other than privacyConsent set is_agreement_privacy to true first, so that the consent dialog
 * does not cover the form.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.util.MD5Util;
import com.timmy.tdialog.TDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

public class LoginActivityTest extends BackendTestBase {

    /**
     * This is the same SPConfig the activity reads, so the test can preset and inspect consent,
     * keep-password and the stored account values.
     */
    private final SPConfig config = SPConfig.getInstance(RuntimeEnvironment.getApplication());

    /** The user has granted BaseActivity's permissions, so no permission screen comes first. */
    @Before
    public void grantPermissions() {
        grantAll();
    }

    private LoginActivity open(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("flag", flag);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Idling the main looper runs posted work, such as showing the consent dialog fragment, so
        // it can be found as soon as open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).append(text);
    }

    /**
     * Reads a private static field of JPushInterface by reflection, to check the alias and tags
     * the login handed to push.
     */
    private static Object jpush(String field) throws Exception {
        Field f = JPushInterface.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /** The consent dialog's links open the two pages; agree is stored; disagree or back closes the screen. */
    @Test
    public void privacyConsent() {
        LoginActivity activity = open(0);
        // The consent dialog is a TDialog fragment tagged DialogTest; its absence later means it
        // was dismissed.
        TDialog dialog = (TDialog) activity.getSupportFragmentManager().findFragmentByTag("DialogTest");
        Spanned text = (Spanned) ((TextView) dialog.getView().findViewById(R.id.tvStr2)).getText();
        String[] urls = {"http://dev.payapp.example/api.php/setting/service", "http://dev.payapp.example/api.php/setting/privacy"};
        // Each link is found at the first and the last opening 《 mark in the dialog text, and the
        // ClickableSpan covering that character is clicked.
        int[] at = {text.toString().indexOf("《"), text.toString().lastIndexOf("《")};
        for (int i = 0; i < 2; i++) {
            text.getSpans(at[i], at[i] + 1, ClickableSpan.class)[0].onClick(dialog.getView());
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }
        // Agree stores consent and dismisses the dialog; the idle lets the fragment removal finish
        // before the checks.
        dialog.getView().findViewById(R.id.tvAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(config.getValueBoolean("is_agreement_privacy"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogTest"));
        assertFalse(activity.isFinishing());
        // Once consent is stored, a new login screen shows no dialog.
        assertNull(open(0).getSupportFragmentManager().findFragmentByTag("DialogTest"));

        // Resetting consent brings the dialog back for the disagree and back-key cases; neither
        // case stores consent.
        config.setValueBoolean("is_agreement_privacy", false);
        activity = open(0);
        ((TDialog) activity.getSupportFragmentManager().findFragmentByTag("DialogTest")).getView()
                .findViewById(R.id.tvUnagree).performClick();
        assertTrue(activity.isFinishing());
        activity = open(0);
        ((TDialog) activity.getSupportFragmentManager().findFragmentByTag("DialogTest")).getDialog()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertFalse(config.getValueBoolean("is_agreement_privacy"));
    }

    /** Empty account and password are refused; a login saves the user, push alias/tags and fee rates, then opens the main screen. */
    @Test
    public void login() throws Exception {
        String mobile = newUser("13800000000");
        config.setValueBoolean("is_agreement_privacy", true);
        LoginActivity activity = open(0);
        View ok = activity.findViewById(R.id.login_btn_ok_);
        // The fields are checked in order, account first, so the empty-password toast appears only
        // once a number is typed.
        ok.performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.loging_text_tel, mobile);
        ok.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.loging_text_pwd, "1");
        // The password goes in as two appends, the first character and then the rest; the stored
        // hash is of the whole PASSWORD.
        type(activity, R.id.loging_text_pwd, PASSWORD.substring(1));
        ok.performClick();
        // Login runs asynchronously, so the test waits until the next activity is queued before
        // reading what was stored.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(NewMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, config.getUserInfo().getProfile().getMobile());
        Map<String, String> account = config.getAccountInfo();
        // The stored password is the double MD5 of the plain text, and pswlenth holds a length,
        // "6", which matches the six masks the field shows on auto login below.
        assertEquals(MD5Util.doubleMd5Encode(PASSWORD), account.get("password"));
        assertEquals("6", account.get("pswlenth"));
        assertEquals(mobile, jpush("alias"));
        // A new user who was never audited gets the incomplete-information tag.
        assertTrue(((Set<?>) jpush("tags")).contains("信息不全"));
        // Fee rates are cached at login; FeeRateInfoActivityTest reads them from this cache.
        assertFalse(config.getLevelFree().isEmpty());
    }

    /** With keep_password on, the hash and length are kept, and the next start (flag 200) logs in by itself with the stored hash. */
    @Test
    public void rememberPasswordAndAutoLogin() throws Exception {
        String mobile = newUser("13800000000");
        config.setValueBoolean("is_agreement_privacy", true);
        LoginActivity activity = open(0);
        // The click turns keep_password on before the login, so the hash and the length are kept
        // for the next start.
        activity.findViewById(R.id.keep_password).performClick();
        assertTrue(config.getKeepPassword());
        type(activity, R.id.loging_text_tel, mobile);
        type(activity, R.id.loging_text_pwd, "1");
        type(activity, R.id.loging_text_pwd, PASSWORD.substring(1));
        activity.findViewById(R.id.login_btn_ok_).performClick();
        // The fee rates are stored as part of login, so a non-null cache marks that the login has
        // gone through.
        waitFor(() -> config.getLevelFree() != null);

        // Clearing the saved user means the user info checked later can only come from the auto
        // login.
        config.saveUserInfo(null);
        // Drains the started-activity queue, so the checks below see only what the second screen
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the first login's screens are not the ones looked for below
        }
        LoginActivity again = open(200);
        // The field shows one mask per stored length unit instead of the hash.
        assertEquals("******", ((TextView) again.findViewById(R.id.loging_text_pwd)).getText().toString());
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(NewMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mobile, config.getUserInfo().getProfile().getMobile());
        assertEquals(MD5Util.doubleMd5Encode(PASSWORD), config.getAccountInfo().get("password"));
        assertEquals("6", config.getAccountInfo().get("pswlenth"));
    }

    /** With keep_password turned off the stored hash is dropped on resume, and flag 200 no longer logs in. */
    @Test
    public void keepPasswordOffForgetsThePassword() throws Exception {
        config.setValueBoolean("is_agreement_privacy", true);
        config.setKeepPassword(true);
        // Preset as if an earlier login had kept the password; the click below turns keep_password
        // off.
        config.setAccountInfo("13800000001", MD5Util.doubleMd5Encode(PASSWORD), "6");
        LoginActivity activity = open(0);
        activity.findViewById(R.id.keep_password).performClick();
        assertFalse(config.getKeepPassword());

        LoginActivity again = open(200);
        // With keep_password off, flag 200 keeps the number but leaves the password field empty.
        // The stored hash becomes empty, the length becomes "0", and no activity starts.
        assertEquals("", ((TextView) again.findViewById(R.id.loging_text_pwd)).getText().toString());
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.loging_text_tel)).getText().toString());
        assertEquals("", config.getAccountInfo().get("password"));
        assertEquals("0", config.getAccountInfo().get("pswlenth"));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** A refused login (wrong password) shows the server's message, closes the loading dialog and stays on the screen. */
    @Test
    public void wrongPasswordShowsTheRefusal() throws Exception {
        String mobile = newUser("13800000000");
        config.setValueBoolean("is_agreement_privacy", true);
        LoginActivity activity = open(0);
        type(activity, R.id.loging_text_tel, mobile);
        // "9" is not the account's password, so the server refuses the login.
        type(activity, R.id.loging_text_pwd, "9");
        activity.findViewById(R.id.login_btn_ok_).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Nothing about the user is saved on refusal.
        assertNull(config.getUserInfo());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
