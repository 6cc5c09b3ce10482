/*
 * Shared helpers for the pay screen tests, built on BackendTestBase. They set up accounts through
 * the backend, post to the API with the stored login, and start screens, read text and dialogs,
 * and wait for started Intents in Robolectric. Many helpers poll with waitFor because the screens
 * act on network replies. start and signIn call drain first, so next and getNextStartedActivity
 * see only screens started after that point.
 */
package com.belnotec.pay.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Group C's shared steps: a verified payer, calls made as the app does, screens and their polling. */
public abstract class PayTestBase extends BackendTestBase {

    /** BaseActivity's permissions are granted, so no screen starts the permission request. */
    @Before
    public void grantPermissions() {
        grantAll();
    }

    /** A new user with name and ID number, verified and logged in through the login screen. */
    static void payer() throws Exception {
        String mobile = newUser("13800000000");
        submitProfile(mobile, "王小明", "110101199003071234", "6222020200998877665");
        audit(mobile, "1");
        signIn(mobile);
    }

    static void signIn(String mobile) {
        login(mobile);
        drain();
    }

    /** Forgets the screens started so far (Robolectric keeps them app-wide). */
    static void drain() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each call removes one queued Intent, so the loop body is empty. The loop ends once both
        // queues return null.
        while (app.getNextStartedActivity() != null || app.getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    /** Posts as the logged-in app does; returns the body. */
    static String api(String path, String... parts) throws Exception {
        LoginData user = SPConfig.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
        // access_token and usid come from the stored login and are put first. This assumes signIn
        // or login has already stored a user.
        List<String> all = new ArrayList<>(Arrays.asList("access_token", user.getAccess_token(), "usid", user.getProfile().getId()));
        all.addAll(Arrays.asList(parts));
        // For example, api("user/upgrade", "lfid", "2") posts to api.php/user/upgrade/ with
        // access_token, usid and lfid as alternating names and values.
        return post("api.php/" + path + "/", all.toArray(new String[0]));
    }

    /** A card bound by the API for pay type 3; returns its card_code. */
    static String boundCard(String cardNo, String phone) throws Exception {
        return field(api("payBangbang/bindcard_api", "ptid", "3", "card_id", cardNo, "cvn", "123", "validity", "1225",
                "phone", phone), "card_code");
    }

    /** A value in the reply's data. */
    static String field(String json, String key) {
        // The search starts at the first "data" key. The captured value stops at a quote, comma or
        // closing brace, so "card_code":"ab12" gives ab12 and "orderAmount":12.50 gives 12.50. A
        // reply without "data" makes substring throw.
        Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json.substring(json.indexOf("\"data\"")));
        return m.find() ? m.group(1) : null;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        drain();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the screens' clock on a second at a time (their polls) until the condition holds. */
    static void pollUntil(BooleanSupplier done) {
        waitFor(() -> {
            // Each try moves the main looper one simulated second forward, which fires any
            // scheduled poll, and then tests the condition.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return done.getAsBoolean();
        });
    }

    /** Runs the clock on by these seconds, giving each poll time to be answered. */
    static void runSeconds(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The real pause gives each poll's network reply time to come back before the next
            // simulated second.
            Thread.sleep(150);
        }
        // The final idle runs whatever the last reply posted to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The title of the message dialog on show, if any. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is read. A dismissed dialog, or one without the
        // title view, gives null.
        TextView title = d != null && d.isShowing() ? d.findViewById(R.id.dialog_message_title_tv) : null;
        return title != null ? title.getText().toString() : null;
    }

    static void tapDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Waits for the next screen this one starts. */
    static Intent next(Activity from) {
        Intent[] found = new Intent[1];
        // The one-element array lets the lambda return the Intent it popped, since each
        // getNextStartedActivity call removes that Intent from the queue.
        waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }
}
