// Stand-in for im.fir.sdk.u (fir.im SDK): HTTP to the service.
package im.fir.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class u {

    /** GET (body null) or POST of a JSON body; the answer's stream, w when the service cannot be reached, v for an error status. */
    static InputStream a(String url, String body) throws w, v {
        int status;
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            status = connection.getResponseCode();
            if (status / 100 == 2) {
                return connection.getInputStream();
            }
        } catch (IOException e) {
            throw new w("Cannot reach " + url, e);
        }
        connection.disconnect();
        throw new v("HTTP " + status + " from " + url);
    }

    /** Posts a report body to the service's report path with the key. */
    static String a(k config, String body) throws w, v {
        try {
            return a(a(config.f + "report?key=" + URLEncoder.encode(config.e, "UTF-8"), body));
        } catch (IOException e) {
            throw new w("Cannot send to " + config.f, e);
        }
    }

    /** A report body: {"kind", "device", "app", "crashes"}; the parts given as null are left out. */
    static String b(String kind, l device, a app, JSONArray crashes) throws JSONException {
        JSONObject report = new JSONObject().put("kind", kind);
        if (device != null) {
            device.a(report);
        }
        if (app != null) {
            app.a(report);
        }
        if (crashes != null) {
            report.put("crashes", crashes);
        }
        return report.toString();
    }

    static String a(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
