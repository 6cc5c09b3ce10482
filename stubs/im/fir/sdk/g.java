// Stand-in for im.fir.sdk.g (fir.im SDK): runs the z request on the background thread.
package im.fir.sdk;

final class g implements Runnable {
    private final z task;

    g(c reporter, z task) {
        this.task = task;
    }

    @Override
    public void run() {
        c.b(task);
    }
}
