// Stand-in for im.fir.sdk.as (fir.im SDK): the version check request.
package im.fir.sdk;

import java.io.InputStream;
import java.net.URLEncoder;

final class as {
    private final String url;

    /** GET <service>latest/<appId>?api_token=<token>&version_code=<versionCode>. */
    as(k config, String appId, String apiToken, int versionCode) throws Exception {
        url = config.f + "latest/" + URLEncoder.encode(appId, "UTF-8")
                + "?api_token=" + URLEncoder.encode(apiToken, "UTF-8") + "&version_code=" + versionCode;
    }

    InputStream b() throws w, v {
        return u.a(url, null);
    }
}
