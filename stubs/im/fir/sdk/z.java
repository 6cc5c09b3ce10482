// Stand-in for im.fir.sdk.z (fir.im SDK): sends the launch report.
package im.fir.sdk;

final class z implements ak {
    private final k config;
    private y info;

    z(k config) {
        this.config = config;
    }

    void a(y info) {
        this.info = info;
    }

    @Override
    public String a() throws Exception {
        return u.a(config, info.b());
    }
}
