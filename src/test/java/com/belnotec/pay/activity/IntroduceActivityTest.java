/*
 * Opens IntroduceActivity with a content id in the CONTENT_ID extra and checks the result of its
 * content request. A known id fills the title and the body; an unknown id shows the server's error
 * text as a toast. The test never logs in, and the known id's content still loads.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class IntroduceActivityTest extends BackendTestBase {

    /** index/content fills the title and the HTML body; an unknown id toasts the stand-in's message. */
    @Test
    public void showsContentOrError() {
        IntroduceActivity intro = open(IntroduceActivity.BAN_PROTOCOL_ID);
        TextView body = intro.findViewById(R.id.introduce_tv);
        // The body is filled only after the request returns, so the test waits for text first.
        waitFor(() -> body.getText().length() > 0);
        assertEquals("禁售协议", ((TextView) intro.findViewById(R.id.head_text_title)).getText().toString());
        // No literal <p> in the text means the HTML was rendered to styled text, not shown as
        // markup.
        assertEquals(false, body.getText().toString().contains("<p>"));

        open("404");
        waitFor(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static IntroduceActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroduceActivity.class).putExtra(IntroduceActivity.CONTENT_ID, id);
        return Robolectric.buildActivity(IntroduceActivity.class, intent).setup().get();
    }
}
