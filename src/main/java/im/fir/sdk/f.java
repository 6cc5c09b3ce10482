/*
 * Runs a version check queued by the client. It builds an as request from the client's b_3, c.a(),
 * the app id and the version code, then passes its b() result to u.a. A non-null result is posted
 * with a j runnable to the main thread.
 */
package im.fir.sdk;

import android.os.Handler;
import android.os.Looper;

final class f
    implements Runnable
{

    f(c er, String appId, int versionCode, VersionCheckCallback cb)
    {
        d = er;
        a = appId;
        b = versionCode;
        c_3 = cb;
    }

    @Override
	public final void run()
    {
        try
        {
            if(false)
                throw (w) null;
            if(false)
                throw (v) null;
            String result = u.a((new as(d.b_3, d.c.a(), a, b)).b());
            // A null result, or a null callback, ends the run with no callback at all.
            if(result != null && c_3 != null)
            {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new j(d, c_3, result));
            }
            return;
        }
        catch(w e)
        {
            // Every exception path ends in the client's a(Exception, callback), which posts the
            // error to the main thread unless the callback is null.
            d.a(e, c_3);
            return;
        }
        catch(v e)
        {
            d.a(e, c_3);
            return;
        }
        catch(Exception exception)
        {
            d.a(exception, c_3);
        }
    }

    final c d;
    final String a;
    final int b;
    final VersionCheckCallback c_3;
}
