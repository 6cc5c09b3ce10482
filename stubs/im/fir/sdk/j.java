// Stand-in for im.fir.sdk.j (fir.im SDK): gives the version check's answer to the callback (posted to the main thread).
package im.fir.sdk;

final class j implements Runnable {
    private final VersionCheckCallback callback;
    private final String result;

    j(c reporter, VersionCheckCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result);
        callback.onFinish();
    }
}
