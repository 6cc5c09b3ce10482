/*
 * Tests the finance tab of the main screen against the backend. Adverts from msg/adList fill the
 * top gallery and the list below it, and entries from index/index fill the grid. Each tap starts
 * either a web screen or the bank services screen. advertCounts rewrites the server's seeded
 * adverts through reflection for four advert counts and forces Rx IO work onto the calling thread.
 * It restores both in finally. started skips intents that name no component.
 */
package com.belnotec.pay.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.activity.FinancielBankActivity;
import com.belnotec.pay.activity.MyWebViewActivity;
import com.belnotec.pay.activity.NewMainActivity;
import com.belnotec.pay.view.MyAdGallery;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.BackendServer;

public class FinancialFragmentTest extends BackendTestBase {

    private static final String PAGE = "http://dev.portal.example/wap.php/web/content/id/";

    /** The finance tab puts msg/adList into the gallery and the list, index/index into the grid; taps open the pages or bank services. */
    @Test
    public void advertsAndEntriesOpenOnward() throws Exception {
        // The main screen is built from the intent the login step started, so it carries the same
        // extras.
        Activity main = openFinance(shadowOf(login(newUser("13800000000"))).getNextStartedActivity());
        MyAdGallery gallery = main.findViewById(R.id.gallery_ad);
        ListView ads = main.findViewById(R.id.main_finance_ad_lv);
        GridView grid = main.findViewById(R.id.main_finance_gv);
        waitFor(() -> ads.getAdapter() != null && grid.getAdapter() != null);
        // The default seed gives one gallery advert, two list adverts and four grid entries.
        assertEquals(1, gallery.getAdapter().getCount());
        assertEquals(2, ads.getAdapter().getCount());
        assertEquals(4, grid.getAdapter().getCount());

        gallery.performItemClick(null, 0, 0);
        // Gallery position 0 opens page 3 and list position 1 opens page 2, both with the same
        // title.
        assertWeb(main, PAGE + "3", "详情");
        ads.performItemClick(null, 1, 1);
        assertWeb(main, PAGE + "2", "详情");
        View row = grid.getAdapter().getView(0, null, grid);
        row.performClick();
        assertWeb(main, PAGE + "3", "信用卡");
        grid.getAdapter().getView(1, row, grid).performClick();   // the row reused for the next entry opens that entry
        assertEquals(FinancielBankActivity.class.getName(), started(main).getComponent().getClassName());
    }

    /** Advert counts: none keeps the default image (no error); one fills the gallery alone; 2–3 put the rest below; more than 3 put the last two below, the gallery turning every 3 s. */
    @Test
    public void advertCounts() throws Exception {
        Intent next = shadowOf(login(newUser("13800000000"))).getNextStartedActivity();
        // seed is private in BackendServer, and the object read is the live one the server answers
        // from, so changes reach the next requests.
        Field seedField = BackendServer.class.getDeclaredField("seed");
        seedField.setAccessible(true);
        JsonObject seed = (JsonObject) seedField.get(server);
        // Kept so finally can put the original adverts back.
        JsonElement kept = seed.get("adverts");
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate()); // replies come before the screen is set up
        try {
            // Each row holds the advert count, expected gallery items and expected list items; for
            // example, 5 adverts give 3 in the gallery and 2 in the list.
            for (int[] c : new int[][] {{0, 0, 0}, {1, 1, 0}, {3, 1, 2}, {5, 3, 2}}) { // adverts, gallery, list
                JsonArray adverts = new JsonArray();
                for (int i = 0; i < c[0]; i++) {
                    JsonObject ad = new JsonObject();
                    // The adverts differ only in url and image, so only their count varies between
                    // rounds.
                    ad.addProperty("adType", "4");
                    ad.addProperty("class", "1");
                    ad.addProperty("url", PAGE + i);
                    ad.addProperty("image", "http://dev.service-host.example/static/ad_" + i + ".png");
                    adverts.add(ad);
                }
                // Written while holding the server's monitor, since the seed is shared with the
                // running server.
                synchronized (server) {
                    seed.add("adverts", adverts);
                }
                // Reset so the null check sees only this round's toasts; none may appear, even
                // with no adverts.
                ShadowToast.reset();
                Activity main = openFinance(next);
                assertEquals(null, ShadowToast.getTextOfLatestToast());
                MyAdGallery gallery = main.findViewById(R.id.gallery_ad);
                ListView ads = main.findViewById(R.id.main_finance_ad_lv);
                assertEquals(c[0] == 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.img_top_default).getVisibility());
                // With more than one gallery advert the count comes from the indicator dots in
                // linear_ad; otherwise it comes from the adapter, with a missing adapter counting
                // as 0.
                assertEquals(c[1], gallery.getAdapter() == null ? 0 : c[1] > 1
                        ? ((LinearLayout) main.findViewById(R.id.linear_ad)).getChildCount() : gallery.getAdapter().getCount());
                assertEquals(c[2] > 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.main_finance_ad_ll).getVisibility());
                assertEquals(c[2], ads.getAdapter() == null ? 0 : ads.getAdapter().getCount());
                if (c[1] > 1) {
                    int first = gallery.getSelectedItemPosition();
                    // Three seconds on the paused main looper must move the gallery one item
                    // forward and give dot 1 the ad_gallery_on background.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                    assertEquals(first + 1, gallery.getSelectedItemPosition());
                    View dot = ((LinearLayout) main.findViewById(R.id.linear_ad)).getChildAt(1);
                    assertEquals(R.drawable.ad_gallery_on, shadowOf(dot.getBackground()).getCreatedFromResId());
                }
            }
        } finally {
            // Restoring the default scheduler and the kept adverts keeps later tests on the usual
            // seed and threading, even after a failed assertion.
            RxJavaHooks.setOnIOScheduler(null);
            synchronized (server) {
                seed.add("adverts", kept);
            }
        }
    }

    private static Activity openFinance(Intent next) {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        main.findViewById(R.id.finance).performClick();
        // Idling runs the tab switch and the replies already posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void assertWeb(Activity activity, String url, String title) {
        Intent web = started(activity);
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
        assertEquals(title, web.getStringExtra("title"));
    }

    /** The next activity started, past the permission requests. */
    static Intent started(Activity activity) {
        Intent next;
        // Loops until an intent names a component; once the queue is empty it returns null.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}
