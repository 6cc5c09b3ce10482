// Stand-in for im.fir.sdk.p (fir.im SDK): error reports kept on disk until they are sent.
package im.fir.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

final class p {
    private final File dir;

    p(k config, Context context) {
        dir = b(context);
    }

    static File b(Context context) {
        return new File(context.getFilesDir(), "fir_reports");
    }

    void a() {
        dir.mkdirs();
    }

    void a(n report) {
        try (OutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() + ".json"))) {
            out.write(report.b().toString().getBytes("UTF-8"));
        } catch (Exception e) {
            ah.a("Could not save the report", e);
        }
    }
}
