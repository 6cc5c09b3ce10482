/*
 * Exercises the push receiver by sending JPush broadcasts within the app, with the running tasks
 * faked through the ActivityManager shadow. A custom message is stored under its message id, and
 * the open message center reloads. An opened notification leads to the message detail when the
 * center is on top, and to the welcome screen when another app or no task is on top. The message's
 * content is the id that server.push returned, and the detail screen shows the text stored for it.
 */
package com.belnotec.pay.broadcastreseiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.activity.MessageCenterActivity;
import com.belnotec.pay.activity.MessageCenterContentActivity;
import com.belnotec.pay.activity.WelcomeActivity;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.PushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

public class MyReceiverTest extends BackendTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the broadcast the push service would send, as the given activity is on top (null: the app has no task). */
    private Intent push(String action, String msgId, String message, String topActivity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The receiver sees the foreground only through this one task's top activity; a null top
        // means an empty task list, not a task with no top.
        task.topActivity = topActivity == null ? null : new ComponentName(app, topActivity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(topActivity == null ? Collections.emptyList() : Collections.singletonList(task));
        // setPackage limits the broadcast to this app's receivers; the message id is sent as a
        // string.
        Intent intent = new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_MSG_ID, msgId);
        if (message != null) intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        app.sendBroadcast(intent);
        // Idling delivers the broadcast and runs whatever the receiver posted before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A custom message is stored and reloads the open center; the opened notification shows its detail. */
    @Test
    public void storesCustomMessageAndOpensItsDetail() throws Exception {
        String mobile = newUser("13800000000");
        login(mobile);
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        String id = server.push(mobile, "到账通知", "您的提现已到账");

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "20261", "{\"title\":\"到账通知\",\"content\":\"" + id + "\",\"type\":\"1\"}",
                MessageCenterActivity.class.getName());
        // The id sent as the string 20261 is looked up as the int 20261.
        PushMessage stored = SPConfig.getInstance(app).getMessageByNoId(20261);
        assertEquals(id, stored.getContent());
        assertFalse(stored.isRead());
        ListView list = center.findViewById(R.id.xiaoxilist);
        // The center, already open, must now list the one stored message and hide its empty view.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, center.findViewById(R.id.rela_no_data).getVisibility());

        Intent opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "20261", null, MessageCenterActivity.class.getName());
        assertEquals(MessageCenterContentActivity.class.getName(), opened.getComponent().getClassName());
        MessageCenterContentActivity detail = Robolectric.buildActivity(MessageCenterContentActivity.class, opened).setup().get();
        TextView content = detail.findViewById(R.id.content_tv);
        // The body appears only after the detail screen's request returns.
        waitFor(() -> content.getText().length() > 0);
        assertEquals("您的提现已到账", content.getText().toString());
        assertEquals("到账通知", ((TextView) detail.findViewById(R.id.content_title)).getText().toString());

        // with the home screen on top, the notification starts the app instead
        opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "20261", null, "com.android.launcher3.Launcher");
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
        // since Android 5.0 only the app's own tasks are listed: none when it is closed
        opened = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "20261", null, null);
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
