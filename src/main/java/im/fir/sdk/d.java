/*
 * Runs one report send away from the calling thread. It calls the o sender; when w is thrown it
 * logs and hands the report to the client's e.a, while v and any other exception are only logged.
 */
package im.fir.sdk;

import android.util.Log;

final class d
    implements Runnable
{

    d(c reporter, o sender, n report)
    {
        c_3 = reporter;
        a = sender;
        b = report;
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
            o sender = a;
            sender.a();
            return;
        }
        catch(w e)
        {
            Log.w("FIR", "Could not send error(s) to BugHD, saving to disk to send later");
            c_3.e.a(b);
            return;
        }
        catch(v e)
        {
            Log.w("FIR", "Bad response when sending data to BugHD");
            return;
        }
        catch(Exception exception)
        {
            ah.a("Problem sending error to BugHD", exception);
        }
    }

    final c c_3;
    final o a;
    final n b;
}
