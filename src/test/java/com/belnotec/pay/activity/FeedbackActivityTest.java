/*
 * Drives the feedback flow from AboutUsActivity's feedback row to FeedbackActivity, and then to
 * the send text in the header. The backend's recorded feedback list is counted before and after
 * each send. A refused send must leave the list unchanged, and a valid one must append an entry
 * whose posted fields are checked.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class FeedbackActivityTest extends BackendTestBase {

    /** Feedback from the about screen; empty content is refused; a short phone gives way to the account's mobile. */
    @Test
    public void sendsFeedback() throws Exception {
        String mobile = newUser("13800000000");
        login(mobile);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.feedback_rl).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        while (!FeedbackActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(about).getNextStartedActivity(); // the login's permission request comes first
        }
        // The intent captured from the about screen is passed on, so FeedbackActivity starts with
        // whatever extras the about screen put in it.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // The list may already hold entries, so the later checks compare with this count rather
        // than with zero.
        int before = server.feedback().size();

        feedback.findViewById(R.id.head_right_tv).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // Whatever dialog was shown last must not be showing after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, server.feedback().size());

        // This row selects the feedback category; the sent record's type is "0" in this run.
        feedback.findViewById(R.id.feeback_rela_four).performClick();
        ((TextView) feedback.findViewById(R.id.content_et)).setText("到账太慢");
        ((TextView) feedback.findViewById(R.id.phone_et)).setText("12345");
        feedback.findViewById(R.id.head_right_tv).performClick();
        // Sending is asynchronous and the activity finishes on success, so waiting for isFinishing
        // orders the toast and record checks after the reply.
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The last recorded entry is the map of form fields posted by this send.
        Map<String, String> sent = server.feedback().get(server.feedback().size() - 1);
        assertEquals("到账太慢", sent.get("content"));
        assertEquals(mobile, sent.get("mobile"));
        assertEquals("0", sent.get("type"));
        assertTrue(before < server.feedback().size());
    }
}
