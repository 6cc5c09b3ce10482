// Stand-in for im.fir.sdk.o (fir.im SDK): sends one error report.
package im.fir.sdk;

final class o {
    private final k config;
    private n report;

    o(k config) {
        this.config = config;
    }

    void a(n report) {
        this.report = report;
    }

    String a() throws Exception {
        return u.a(config, report.c());
    }
}
