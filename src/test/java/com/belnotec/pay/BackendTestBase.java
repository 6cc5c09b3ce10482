/*
 * Base for the Robolectric tests. Before each test it makes sure one BackendServer is running and
 * that the JVM's HTTP proxy properties send plain-HTTP requests to it, so the app's host names
 * reach the local server. It then clears SPConfig's stored settings. After each test it waits for
 * OkHttpManage's in-flight calls, stops timer and app threads, drops the SMS countdown singleton
 * and drains the main looper, so that no work spills into the next test. Static helpers drive the
 * server directly with multipart posts (register, profile, audit) or through the login screen, and
 * waitFor pumps the main looper until a condition holds.
 */
package com.belnotec.pay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.belnotec.pay.activity.LoginActivity;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.application.AppMsgCodeCountDownHelper;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.util.MD5Util;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.BackendServer;

/** Starts the backend stand-in once and points the app's HTTP at it through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    /**
     * The plain password every helper user registers and logs in with; posts send it double-MD5
     * encoded, while login types it into the field as entered.
     */
    public static final String PASSWORD = "123456";

    /**
     * Shared by every test in the process; its port is read back after start(0) and becomes the
     * proxy port.
     */
    protected static BackendServer server;
    /**
     * Counter for generated mobiles; it is static so that each test in the process gets new
     * numbers from the one shared server.
     */
    private static long nextUser;

    @Before
    public void startBackend() throws Exception {
        // Only the first test starts the server; later calls return the same instance.
        server = startServer();
        // SPConfig is a process-wide singleton, as in the app; the tests share one process, so
        // each starts from empty settings.
        Field prefs = SPConfig.class.getDeclaredField("mSharedPreferences");
        // The field is private, so it is opened by reflection; commit() rather than apply() writes
        // the clear synchronously, before the test reads any setting.
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(SPConfig.getInstance(RuntimeEnvironment.getApplication()))).edit().clear().commit();
    }

    /**
     * Synchronized so that two callers cannot start two servers; the proxy properties must be in
     * place before the app makes any request.
     */
    public static synchronized BackendServer startServer() {
        if (server == null) {
            server = BackendServer.start(0);
            // These properties route http URLs for any host to the local server, which is how the
            // app's configured hosts reach it; https requests are not affected.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /**
     * The app's SMS countdown timers and payment polling thread outlive their screens, and its
     * requests may still be under way: in one test process they would post into the next test's
     * start-up. Requests are let finish; timers and pollers are stopped.
     */
    @After
    @SuppressWarnings("deprecation")
    public void stopBackgroundWork() throws Exception {
        // OkHttpManage keeps its client in a private static field, read here with a null receiver;
        // its dispatcher counts the asynchronous calls still running.
        Field client = OkHttpManage.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        // Waiting first lets replies arrive whole rather than being cut off mid-flight; this is
        // bounded by waitFor's ten-second deadline.
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        // Names beginning with Timer- are java.util.Timer threads, and the app's own Thread
        // subclasses are matched by class name; Thread.stop is deprecated, hence the suppression
        // above.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") || thread.getClass().getName().startsWith("com.belnotec.pay")) {
                thread.stop();
            }
        }
        // Clearing the static instance makes the next test build a fresh helper instead of reusing
        // this test's one.
        Field countDown = AppMsgCodeCountDownHelper.class.getDeclaredField("appMsgCodeCountDownHelper");
        countDown.setAccessible(true);
        countDown.set(null, null);
        Thread.sleep(100); // a finished request's reply is posted to the main looper just after
        // Running those posted replies now keeps them inside this test rather than in the next
        // test's start-up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user has granted BaseActivity's permissions, so no permission screen comes first. */
    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
    }

    /** Registers a new user through the stand-in's register path (invited by the given mobile); returns its mobile. */
    public static String newUser(String inviter) throws Exception {
        // Mobiles count up from 13900000000, so the first call yields 13900000000 and the second
        // 13900000001.
        String mobile = String.valueOf(13900000000L + nextUser++);
        // The SMS request must come first: it makes the server issue the code that smsCode reads
        // back for the registration.
        post("api.php/user/regsms/", "mobile", mobile);
        post("api.php/user/register/", "mobile", mobile, "code", server.smsCode(mobile),
                "password", MD5Util.doubleMd5Encode(PASSWORD), "invite_mobile", inviter, "lfid", "1", "type", "1");
        return mobile;
    }

    /** Submits a user's identity profile through user/user_base, as the identity screen does, under a login of its own. */
    public static void submitProfile(String mobile, String name, String cardNo, String bankNo) throws Exception {
        // Logs in directly, apart from SPConfig, to get a session: the reply's data holds
        // access_token and profile.id, which user_base needs.
        JsonObject login = JsonParser.parseString(post("api.php/user/login/", "mobile", mobile,
                "password", MD5Util.doubleMd5Encode(PASSWORD))).getAsJsonObject().getAsJsonObject("data");
        post("api.php/user/user_base/", "access_token", login.get("access_token").getAsString(),
                "usid", login.getAsJsonObject("profile").get("id").getAsString(), "name", name, "card_no", cardNo, "bank_no", bankNo);
    }

    /** Sets a user's identity status through the stand-in's audit hook ("1" approved). */
    public static void audit(String mobile, String status) throws Exception {
        post("stub/audit", "mobile", mobile, "status", status);
    }

    /** Logs in through the login screen, as a user types it; returns once the user and fee rates are saved. */
    public static LoginActivity login(String mobile) {
        SPConfig config = SPConfig.getInstance(RuntimeEnvironment.getApplication());
        // Sets the agreement flag before the screen is built, as a returning user would already
        // have it.
        config.setValueBoolean("is_agreement_privacy", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("flag", 0);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.loging_text_tel)).setText(mobile);
        TextView password = activity.findViewById(R.id.loging_text_pwd);
        // The text is set and then appended, so the field's text listeners see typing in two steps
        // rather than one replacement.
        password.setText(PASSWORD.substring(0, 1));
        password.append(PASSWORD.substring(1));
        // Both values are nulled first so that the waitFor below passes only on what this login
        // saves, not on data left by an earlier login.
        config.saveUserInfo(null);
        config.setLevelFree(null);
        activity.findViewById(R.id.login_btn_ok_).performClick();
        waitFor(() -> config.getUserInfo() != null && config.getLevelFree() != null);
        return activity;
    }

    /** Posts a multipart form to the stand-in by path, as a page or an outside party would; returns the body. */
    public static String post(String path, String... partsAndValues) throws Exception {
        // Arguments alternate part name and value; for example ("mobile", "13900000000") becomes
        // one form part.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < partsAndValues.length; i += 2) {
            form.addFormDataPart(partsAndValues[i], partsAndValues[i + 1]);
        }
        // The host is only a name, since the proxy properties send the request to the local
        // server. A fresh OkHttpClient keeps these calls off OkHttpManage's dispatcher, so
        // stopBackgroundWork never waits on them.
        Request request = new Request.Builder().url("http://dev.service-host.example/" + path).post(form.build()).build();
        // try-with-resources closes the response once the body has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Runs the main looper until the condition holds; replies arrive there from the IO threads. */
    public static void waitFor(BooleanSupplier done) {
        // Ten-second deadline: each pass runs the pending main-looper tasks, then sleeps 20 ms so
        // IO threads can post more, which gives roughly 500 passes at most.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
