// Stand-in for im.fir.sdk.m (fir.im SDK): the memory state when an error is reported.
package im.fir.sdk;

import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class m {
    private final long availableMemory;
    private final boolean lowMemory;

    m(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        availableMemory = info.availMem;
        lowMemory = info.lowMemory;
    }

    void a(JSONObject crash) throws JSONException {
        crash.put("memory", new JSONObject().put("available", availableMemory).put("low", lowMemory));
    }
}
