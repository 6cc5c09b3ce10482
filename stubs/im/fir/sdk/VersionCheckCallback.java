// Stand-in for im.fir.sdk.VersionCheckCallback (fir.im SDK).
package im.fir.sdk;

public interface VersionCheckCallback {
    void onStart();

    void onSuccess(String versionJson);

    void onFail(Exception exception);

    void onFinish();
}
