// Stand-in for im.fir.sdk.ar (fir.im SDK): sends the install report once.
package im.fir.sdk;

import android.content.Context;

final class ar implements ak {
    private final Context context;
    private final k config;
    private aq sent;

    ar(Context context, k config) {
        this.context = context;
        this.config = config;
    }

    void a(aq sent) {
        this.sent = sent;
    }

    @Override
    public String a() throws Exception {
        String answer = u.a(config, u.b("install", new l(context), new a(context, config), null));
        sent.f();
        return answer;
    }
}
