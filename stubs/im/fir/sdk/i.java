// Stand-in for im.fir.sdk.i (fir.im SDK): gives a failed version check to the callback (posted to the main thread).
package im.fir.sdk;

final class i implements Runnable {
    private final VersionCheckCallback callback;
    private final Exception error;

    i(c reporter, VersionCheckCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onFail(error);
        callback.onFinish();
    }
}
