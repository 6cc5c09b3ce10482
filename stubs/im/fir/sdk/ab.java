// Stand-in for im.fir.sdk.ab (fir.im SDK): sends the reports kept on disk and then drops them.
package im.fir.sdk;

final class ab implements ak {
    private final k config;
    private aa kept;

    ab(k config) {
        this.config = config;
    }

    void a(aa kept) {
        this.kept = kept;
    }

    @Override
    public String a() throws Exception {
        String body = kept.b();
        if (body == null) {
            return null;
        }
        String answer = u.a(config, body);
        kept.c();
        return answer;
    }
}
