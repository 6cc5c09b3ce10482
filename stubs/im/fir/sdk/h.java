// Stand-in for im.fir.sdk.h (fir.im SDK): runs the ar request on the background thread.
package im.fir.sdk;

final class h implements Runnable {
    private final ar task;

    h(c reporter, ar task) {
        this.task = task;
    }

    @Override
    public void run() {
        c.b(task);
    }
}
