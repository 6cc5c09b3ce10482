// Stand-in for im.fir.sdk.b (fir.im SDK): the background thread every send runs on.
package im.fir.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class b {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static void a(Runnable task) {
        executor.execute(task);
    }
}
