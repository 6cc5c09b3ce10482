package com.belnotec.pay;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.belnotec.pay.appconfig.SPConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Starts the backend stand-in once and points the app's HTTP at it through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = startServer();
        // SPConfig is a process-wide singleton, as in the app; the tests share one process, so
        // each starts from empty settings.
        Field prefs = SPConfig.class.getDeclaredField("mSharedPreferences");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(SPConfig.getInstance(RuntimeEnvironment.getApplication()))).edit().clear().commit();
    }

    public static synchronized BackendServer startServer() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Runs the main looper until the condition holds; replies arrive there from the IO threads. */
    public static void waitFor(BooleanSupplier done) {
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
