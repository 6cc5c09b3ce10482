/*
 * Opens FinancialActivity for a logged-in user and checks that its three backend-filled views are
 * populated: the advert gallery, the advert list and the entry grid. It then checks that the
 * header's left image finishes the activity.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.view.MyAdGallery;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FinancialActivityTest extends BackendTestBase {

    /** The finance page as an activity fills its gallery, advert list and grid; back closes it. */
    @Test
    public void advertsAndEntries() throws Exception {
        login(newUser("13800000000"));
        FinancialActivity finance = Robolectric.buildActivity(FinancialActivity.class).setup().get();
        ListView ads = finance.findViewById(R.id.main_finance_ad_lv);
        GridView grid = finance.findViewById(R.id.main_finance_gv);
        // Both adapters are set only after the backend answers, so all counts, the gallery's
        // included, are read after this wait.
        waitFor(() -> ads.getAdapter() != null && grid.getAdapter() != null);
        assertEquals(1, ((MyAdGallery) finance.findViewById(R.id.gallery_ad)).getAdapter().getCount());
        // With one gallery advert loaded, the default top image is hidden and the advert block is
        // shown.
        assertEquals(View.GONE, finance.findViewById(R.id.img_top_default).getVisibility());
        assertEquals(View.VISIBLE, finance.findViewById(R.id.main_finance_ad_ll).getVisibility());
        assertEquals(2, ads.getAdapter().getCount());
        assertEquals(4, grid.getAdapter().getCount());
        finance.findViewById(R.id.head_img_left).performClick();
        assertTrue(finance.isFinishing());
    }
}
