// Stand-in for im.fir.sdk.l (fir.im SDK): the device's details.
package im.fir.sdk;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

final class l {
    private final Context context;

    l(Context context) {
        this.context = context;
    }

    void a(JSONObject report) throws JSONException {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        report.put("device", new JSONObject()
                .put("manufacturer", Build.MANUFACTURER)
                .put("model", Build.MODEL)
                .put("os_version", Build.VERSION.RELEASE)
                .put("sdk_int", Build.VERSION.SDK_INT)
                .put("screen", screen.widthPixels + "x" + screen.heightPixels));
    }
}
