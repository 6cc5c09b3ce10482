// Stand-in for im.fir.sdk.ah (fir.im SDK): the log.
package im.fir.sdk;

import android.util.Log;

final class ah {
    static void a(String message, Throwable error) {
        Log.e("FIR", message, error);
    }
}
