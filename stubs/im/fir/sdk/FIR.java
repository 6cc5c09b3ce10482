// Stand-in for im.fir.sdk.FIR (fir.im / BugHD SDK): start of the crash reporter c, and the version check through c and f.
package im.fir.sdk;

import android.content.Context;

public final class FIR {

    private static c reporter;
    private static Context appContext;

    /** Starts crash reporting with the manifest meta-data BUG_HD_SDK_GENERAL_KEY. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        reporter = new c(appContext);
    }

    /** Asks for the latest version of this app; the answer (JSON) or the failure comes to the callback on the main thread. */
    public static void checkForUpdateInFIR(String apiToken, VersionCheckCallback callback) {
        int versionCode;
        try {
            versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            versionCode = 0;
        }
        reporter.a(apiToken, versionCode, callback);
    }
}
