// Stand-in for im.fir.sdk.e (fir.im SDK): runs the ab request on the background thread.
package im.fir.sdk;

final class e implements Runnable {
    private final ab task;

    e(c reporter, ab task) {
        this.task = task;
    }

    @Override
    public void run() {
        c.b(task);
    }
}
