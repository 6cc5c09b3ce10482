/*
 * Exercises the message center screen: push messages stored through SPConfig fill the list, and
 * tapping one marks it read and starts the detail screen. The announcements tab fills the same
 * list from the backend. The helpers ask the list's adapter for rows directly, so the assertions
 * read bound text, row background and the tab dot without any layout pass. SPConfig is the
 * application-wide instance, so messages must be added before the activity is built, because setup
 * is when the activity reads them.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.PushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MessageCenterActivityTest extends BackendTestBase {

    /**
     * Passes no convertView, so every call binds a fresh row from the adapter's current data; a
     * row fetched before a click must be fetched again to see the change.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.item_tv)).getText().toString();
    }

    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.message_content_rl).getBackground()).getColor();
    }

    private static boolean dot(MessageCenterActivity center) {
        // Index 2 of getCompoundDrawables is the right-hand drawable; the dot counts as shown
        // whenever any drawable is set there.
        return ((TextView) center.findViewById(R.id.message_tv)).getCompoundDrawables()[2] != null;
    }

    /** Stored push messages with their read state, then the msg/pushList announcements. */
    @Test
    public void showsStoredMessagesAndAnnouncements() throws Exception {
        login(newUser("13800000000"));
        SPConfig config = SPConfig.getInstance(RuntimeEnvironment.getApplication());
        config.addMessage("older body", "older", 1, 0);
        config.addMessage("newer body", "newer", 3, 0);
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = center.findViewById(R.id.xiaoxilist);
        // The message added second appears at position 0, so the list shows the newest stored
        // message first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("newer body", text(row(list, 0))); // type 3 shows its content
        assertEquals("older", text(row(list, 1)));
        // An unread row is drawn with the lanse color; after its click the same position rebinds
        // to white.
        assertEquals(center.getResources().getColor(R.color.lanse), background(row(list, 1)));
        // The dot is shown because at least one stored message is still unread.
        assertTrue(dot(center));

        list.performItemClick(row(list, 1), 1, 1);
        Intent detail = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageCenterContentActivity.class.getName(), detail.getComponent().getClassName());
        // Flag 0 marks a stored push message; the announcement opened later carries flag 1.
        assertEquals(0, detail.getIntExtra("flag", -1));
        assertEquals("older", ((PushMessage) detail.getSerializableExtra("message")).getTitle());
        // Index 1 of getMessage is the entry that was tapped at row 1, so list positions follow
        // getMessage's order.
        assertTrue(config.getMessage().get(1).isRead());
        assertEquals(center.getResources().getColor(R.color.white), background(row(list, 1)));

        center.findViewById(R.id.subject_ll).performClick();
        // The announcements arrive asynchronously, so waitFor polls until the adapter holds all
        // three.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("费率调整通知", text(row(list, 0))); // newest first
        assertEquals("五一期间推荐好友注册即享升级优惠。", text(row(list, 2)));
        list.performItemClick(row(list, 0), 0, 0);
        detail = shadowOf(center).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("flag", -1));
        // The detail text is checked right after setup, with no waiting, unlike the push-message
        // path in the content test.
        MessageCenterContentActivity content = Robolectric.buildActivity(MessageCenterContentActivity.class, detail).setup().get();
        assertEquals("VIP会员即时结算费率下调0.05%。", ((TextView) content.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("费率调整通知", ((TextView) content.findViewById(R.id.content_title)).getText().toString());
    }

    /** The red dot stays while any stored message is unread, and a reopened center draws read rows plain. */
    @Test
    public void dotFollowsReadState() throws Exception {
        SPConfig config = SPConfig.getInstance(RuntimeEnvironment.getApplication());
        // No login here; only the stored messages decide the dot.
        config.addMessage("1", "first", 1, 0);
        config.addMessage("2", "second", 1, 0);
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = center.findViewById(R.id.xiaoxilist);
        list.performItemClick(row(list, 0), 0, 0);
        // One of the two messages is still unread, so the dot stays.
        assertTrue(dot(center));
        list.performItemClick(row(list, 1), 1, 1);
        assertFalse(dot(center));
        assertTrue(config.isRead());

        // A second activity reads the read flags back from SPConfig, so both rows must bind white
        // and the dot must stay off.
        center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        list = center.findViewById(R.id.xiaoxilist);
        assertFalse(dot(center));
        assertEquals(center.getResources().getColor(R.color.white), background(row(list, 0)));
    }

    /** With no stored messages, the message tab empties the list and its no-data view takes a tap, even after the announcements were shown. */
    @Test
    public void emptyMessageTabIgnoresTaps() throws Exception {
        login(newUser("13800000000"));
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = center.findViewById(R.id.xiaoxilist);
        center.findViewById(R.id.subject_ll).performClick();
        // The adapter can still be null before the first announcements response, hence the null
        // check.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        center.findViewById(R.id.message_ll).performClick();
        // With no stored messages, switching back shows the no-data view and leaves an empty
        // adapter.
        assertEquals(View.VISIBLE, center.findViewById(R.id.rela_no_data).getVisibility());
        assertEquals(0, list.getAdapter().getCount());

        while (shadowOf(center).getNextStartedActivity() != null) ; // the login's permission request
        // The touch lands 10 pixels inside the list's top-left corner in window coordinates, so it
        // hits whatever view covers the list there.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        View window = center.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // A real down/up pair is sent through the decor view, 200 ms apart with the looper
        // advanced between them, so the tap passes through normal touch dispatch rather than
        // performItemClick.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The earlier loop drained the login's intents, so any intent found here could only have
        // come from this tap.
        assertNull(shadowOf(center).getNextStartedActivity());
    }
}
