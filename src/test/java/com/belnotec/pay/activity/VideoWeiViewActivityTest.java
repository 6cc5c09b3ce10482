/*
 * Opens the video web screen with a url and a title in its intent. Through the WebView's shadow it
 * checks the loaded url, the header title and the JavaScript interface registered as
 * WebViewJavascriptBridge.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VideoWeiViewActivityTest extends BackendTestBase {

    /** The video page loads its url under its title and offers itself to the page as WebViewJavascriptBridge. */
    @Test
    public void loadsThePage() {
        String url = "http://dev.service-host.example/wap.php/web/content/id/3";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWeiViewActivity.class)
                .putExtra("url", url).putExtra("title", "视频");
        // setup runs the whole create-start-resume cycle, so the url must already be loaded when
        // it returns, with no waiting.
        VideoWeiViewActivity activity = Robolectric.buildActivity(VideoWeiViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.mywebview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("视频", ((TextView) activity.findViewById(R.id.head_text_title)).getText().toString());
        assertNotNull(shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge"));
    }
}
