// Stand-in for im.fir.sdk.r (fir.im SDK): keeps an uncaught error on disk, to be sent at the next start.
package im.fir.sdk;

final class r {
    static void a(final c reporter) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                n report = new n(reporter.b_3, error);
                report.a();
                reporter.e.a(report);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
