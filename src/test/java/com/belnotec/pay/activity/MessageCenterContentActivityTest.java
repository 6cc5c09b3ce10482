/*
 * Checks that the detail screen fetches a stored push message's title and body from the backend by
 * id, and handles an id the backend does not know. The test pushes a real message for the user and
 * stores two entries, one whose id is unknown. It then opens each entry from the message center
 * and builds the detail activity from the captured intent.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.util.ConvertTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageCenterContentActivityTest extends BackendTestBase {

    private static String text(MessageCenterContentActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** A stored push message opened from the center shows the title and body msg/pullJpushMsg answers for its id. */
    @Test
    public void pullsPushedMessageById() throws Exception {
        String mobile = newUser("13800000000");
        login(mobile);
        // server.push creates the message on the test backend and returns the id that the detail
        // request must use.
        String id = server.push(mobile, "升级成功", "您已升级为VIP会员");
        SPConfig config = SPConfig.getInstance(RuntimeEnvironment.getApplication());
        // The first argument is the value sent as the message id; the unknown entry is added
        // first, so it ends up at row 1.
        config.addMessage("999999", "unknown", 1, 0);
        config.addMessage(id, "升级成功", 1, 0);
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = center.findViewById(R.id.xiaoxilist);

        // A null row view is enough, because the center's handler works from the position.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(center).getNextStartedActivity();
        MessageCenterContentActivity detail = Robolectric.buildActivity(MessageCenterContentActivity.class, intent).setup().get();
        // The body is filled only after the asynchronous pull, so the test polls until content_tv
        // is non-empty.
        waitFor(() -> text(detail, R.id.content_tv).length() > 0);
        assertEquals("您已升级为VIP会员", text(detail, R.id.content_tv));
        assertEquals("升级成功", text(detail, R.id.content_title));
        // The time shown is the stored addtime of getMessage().get(0), the same entry opened at
        // row 0, formatted by ConvertTime.
        assertEquals(ConvertTime.ConvertTime(config.getMessage().get(0).getAddtime()), text(detail, R.id.time_tv));

        // an id the server does not know: its message is toasted and the loading dialog closes
        list.performItemClick(null, 1, 1);
        intent = shadowOf(center).getNextStartedActivity();
        MessageCenterContentActivity missing = Robolectric.buildActivity(MessageCenterContentActivity.class, intent).setup().get();
        waitFor(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        // On the error path the loading dialog must be dismissed, not left showing over the empty
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(missing, R.id.content_tv));
    }
}
