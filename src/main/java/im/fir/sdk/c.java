/*
 * Sets up a reporting client from a context and an API token, then queues its background work
 * through b.a. The constructor builds the shared k, a, l and p objects and chains them into
 * several request objects, each queued as a task. The a(Throwable) methods build an n report the
 * same way and queue a d runnable, whose failure path stores the report through e. Version checks
 * queue an f runnable, and errors meant for a callback are posted to the main thread.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public final class c
{

    c(Context context)
    {
        this(context, null);
    }

    c(Context context, String apiToken)
    {
        this(context, apiToken, true);
    }

    c(Context context, String apiToken, boolean enableAsto)
    {
        if(context == null)
            throw new NullPointerException("You must set a non-null context");
        // Only the application context is kept, so an Activity passed in is not held.
        a = context.getApplicationContext();
        // Without a token, the key is read from the application meta-data (128 is
        // PackageManager.GET_META_DATA). Any lookup failure, including missing meta-data, is
        // printed and leaves the token null, which then throws below.
        if(TextUtils.isEmpty(apiToken))
            try
            {
                ApplicationInfo applicationinfo = a.getPackageManager().getApplicationInfo(a.getPackageName(), 128);
                apiToken = applicationinfo.metaData.getString("BUG_HD_SDK_GENERAL_KEY");
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        if(apiToken == null)
            throw new NullPointerException("You must provide a BugHD General key");
        b_3 = new k(apiToken);
        c = new a(a, b_3);
        d = new l(a);
        e = new p(b_3, a);
        // r.a receives this client only when enableAsto is true, and both shorter constructors
        // pass true.
        if(enableAsto)
            r.a(this);
        e.a();
        aa crashSender = new aa(a, b_3);
        crashSender.a(d);
        crashSender.a(c);
        ab sendTask = new ab(b_3);
        sendTask.a(crashSender);
        b.a(new e(this, sendTask));
        y appInfoSender = new y(b_3);
        appInfoSender.a(d);
        appInfoSender.a(c);
        z appInfoTask = new z(b_3);
        appInfoTask.a(appInfoSender);
        b.a(new g(this, appInfoTask));
        aq sp = new aq(a);
        sp.a(b_3.f);
        sp.a(b_3.e);
        // The third task is queued only when sp.e() returns true, while the first two are always
        // queued.
        if(sp.e())
        {
            ar task = new ar(a, b_3);
            task.a(sp);
            b.a(new h(this, task));
        }
    }

    /**
     * The caller's al object is attached before the shared steps in the private a(n); a(Throwable)
     * calls report.a() with no argument instead.
     */
    public final void a(Throwable tr, al context)
    {
        n report = new n(b_3, tr);
        report.a(context);
        a(report);
    }

    /**
     * Attaches the d and c fields and a new m, then queues a d runnable that sends through o and
     * hands the report to e when w is thrown.
     */
    private void a(n report)
    {
        report.a(d);
        report.a(c);
        report.a(new m(a));
        o sender = new o(b_3);
        sender.a(report);
        b.a(new d(this, sender, report));
    }

    /**
     * cb.onStart runs on the calling thread before the f runnable is queued, so cb must not be
     * null.
     */
    public final void a(String appId, int currentVersionCode, VersionCheckCallback cb)
    {
        cb.onStart();
        b.a(new f(this, appId, currentVersionCode, cb));
    }

    public final void a(Throwable tr)
    {
        n report = new n(b_3, tr);
        report.a();
        a(report);
    }

    /**
     * Returns the result of request.a(), or null when it throws; the exception types differ only
     * in what they log.
     */
    static String b(ak request)
    {
        try
        {
            if(false)
                throw (w) null;
            if(false)
                throw (v) null;
            return request.a();
        }
        catch(w e)
        {
            Log.w("FIR", "Could not send install info to BugHD, saving to disk to send later");
            return null;
        }
        catch(v e)
        {
            Log.w("FIR", "Bad response when sending data to BugHD");
        }
        catch(Exception error)
        {
            ah.a("Problem sending error to BugHD", error);
        }
        return null;
    }

    /**
     * Reads and replaces the g field of the shared b_3 object.
     */
    public final t a()
    {
        return b_3.g;
    }

    public final void a(t info)
    {
        b_3.g = info;
    }

    /**
     * A null callback means nothing happens; otherwise an i runnable carrying the error is posted
     * to the main looper, so the callback runs on the main thread.
     */
    void a(Exception error, VersionCheckCallback callback)
    {
        if(callback == null)
        {
            return;
        } else
        {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new i(this, callback, error));
            return;
        }
    }

    private final Context a;
    final p e;
    final k b_3;
    final a c;
    private final l d;
}
