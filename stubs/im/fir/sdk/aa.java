// Stand-in for im.fir.sdk.aa (fir.im SDK): the reports kept on disk, as one report to send.
package im.fir.sdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

final class aa {
    private final Context context;
    private l device;
    private a app;
    private File[] files;

    aa(Context context, k config) {
        this.context = context;
    }

    void a(l device) {
        this.device = device;
    }

    void a(a app) {
        this.app = app;
    }

    /** Null when nothing is kept. */
    String b() throws Exception {
        files = p.b(context).listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        JSONArray crashes = new JSONArray();
        for (File file : files) {
            crashes.put(new JSONObject(u.a(new FileInputStream(file))));
        }
        return u.b("crash", device, app, crashes);
    }

    /** Drops the files sent. */
    void c() {
        for (File file : files) {
            file.delete();
        }
    }
}
