// Stand-in for im.fir.sdk.n (fir.im SDK): one error report.
package im.fir.sdk;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class n {
    private final k config;
    private final Throwable error;
    private final long time = System.currentTimeMillis();
    private boolean fatal;
    private al context;
    private l device;
    private a app;
    private m state;

    n(k config, Throwable error) {
        this.config = config;
        this.error = error;
    }

    /** Marks the error as one that ended the app. */
    void a() {
        fatal = true;
    }

    void a(al context) {
        this.context = context;
    }

    void a(l device) {
        this.device = device;
    }

    void a(a app) {
        this.app = app;
    }

    void a(m state) {
        this.state = state;
    }

    /** The error itself, as kept on disk. */
    JSONObject b() throws JSONException {
        JSONObject crash = new JSONObject()
                .put("time", time)
                .put("fatal", fatal)
                .put("stack", Log.getStackTraceString(error));
        if (context != null) {
            crash.put("context", new JSONObject(context));
        }
        if (config.g != null) {
            crash.put("user", new JSONObject(config.g));
        }
        if (state != null) {
            state.a(crash);
        }
        return crash;
    }

    /** The report as sent: device, app and this error. */
    String c() throws JSONException {
        return u.b("crash", device, app, new JSONArray().put(b()));
    }
}
