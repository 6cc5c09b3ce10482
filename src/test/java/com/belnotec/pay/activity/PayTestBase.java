package com.belnotec.pay.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.util.MD5Util;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Group C's shared steps: a verified payer with a name and ID, and calls made as the app or a bank would. */
public abstract class PayTestBase extends BackendTestBase {

    /** The permissions BaseActivity asks for are granted, so no screen starts the permission request. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
    }

    /** A new user with name and ID number, verified, logged in through the login screen; returns its mobile. */
    static String payer() throws Exception {
        String mobile = newUser("13800000000");
        String login = post("api.php/user/login/", "mobile", mobile, "password", MD5Util.doubleMd5Encode(PASSWORD));
        post("api.php/user/user_base/", "access_token", field(login, "access_token"), "usid", field(login, "id"),
                "name", "王小明", "card_no", "110101199003071234", "bank_no", "6222020200998877665");
        audit(mobile, "1");
        signIn(mobile);
        return mobile;
    }

    /** Logs in through the login screen and forgets the screens it started (the main screen). */
    static void signIn(String mobile) {
        login(mobile);
        drain();
    }

    /** Forgets the screens started so far (the record of started screens is kept app-wide). */
    static void drain() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null || app.getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    /** Posts as the logged-in app does (token and usid first); returns the body. */
    static String api(String path, String... parts) throws Exception {
        LoginData user = SPConfig.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
        String[] all = new String[parts.length + 4];
        all[0] = "access_token";
        all[1] = user.getAccess_token();
        all[2] = "usid";
        all[3] = user.getProfile().getId();
        System.arraycopy(parts, 0, all, 4, parts.length);
        return post("api.php/" + path + "/", all);
    }

    /** A card bound by the API path for pay type 3; returns its card_code. */
    static String boundCard(String cardNo, String phone) throws Exception {
        return field(api("payBangbang/bindcard_api", "ptid", "3", "card_id", cardNo, "cvn", "123", "validity", "1225",
                "phone", phone), "card_code");
    }

    /** A new quick-pay order (pay type 3) for the logged-in user; returns its order_sn. */
    static String order(String money) throws Exception {
        return field(api("orderFtf/addNew", "money", money, "c_order_sn", "NOtest", "ptid", "3", "source", "1"), "order_sn");
    }

    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        drain();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the screen's polling run, a second of its clock at a time, until the condition holds. */
    static void pollUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("polling did not reach the state");
            runSeconds(1);
        }
    }

    /** Runs the screen's clock on by these seconds, leaving each poll time to be answered. */
    static void runSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the next screen this one starts. */
    static Intent next(Activity from) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }
}
