// Stand-in for im.fir.sdk.y (fir.im SDK): the launch report (device and app).
package im.fir.sdk;

import org.json.JSONException;

final class y {
    private l device;
    private a app;

    y(k config) {
    }

    void a(l device) {
        this.device = device;
    }

    void a(a app) {
        this.app = app;
    }

    String b() throws JSONException {
        return u.b("launch", device, app, null);
    }
}
