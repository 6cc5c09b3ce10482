// Stand-in for im.fir.sdk.a (fir.im SDK): the app's own details.
package im.fir.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class a {
    private final Context context;

    a(Context context, k config) {
        this.context = context;
    }

    /** The package name, the app's id at the service. */
    String a() {
        return context.getPackageName();
    }

    void a(JSONObject report) throws JSONException {
        JSONObject app = new JSONObject().put("package", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            app.put("version_name", info.versionName).put("version_code", info.versionCode);
        } catch (Exception e) {
            ah.a("No package info", e);
        }
        report.put("app", app);
    }
}
