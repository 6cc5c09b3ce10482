// Stand-in for im.fir.sdk.aq (fir.im SDK): remembers for which service and key the install report was sent.
package im.fir.sdk;

import android.content.Context;
import android.content.SharedPreferences;

final class aq {
    private final SharedPreferences prefs;
    private String values = "";

    aq(Context context) {
        prefs = context.getSharedPreferences("fir_sdk", Context.MODE_PRIVATE);
    }

    void a(String value) {
        values += value + "\n";
    }

    /** True until the install report for these values is sent. */
    boolean e() {
        return !values.equals(prefs.getString("installed", null));
    }

    void f() {
        prefs.edit().putString("installed", values).apply();
    }
}
