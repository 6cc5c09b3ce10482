/*
 * Checks the commission screen against a live backend, through its tabs, their totals and their
 * search. Accounts and paid orders are set up first through WalletActivityTest's helpers and
 * direct posts. The inviter then logs in and the activity is built. Each SplitFragment tab loads
 * its rows asynchronously, so every check polls with waitFor through the null-tolerant list and
 * rows helpers. The search box and the tab buttons are driven the way a user would drive them, and
 * the totals are read from the activity's shared header fields.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.bean.SplitList;
import com.belnotec.pay.fragment.SplitFragment;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplitFragmentActivityTest extends BackendTestBase {

    /**
     * Finds the list inside the SplitFragment whose type field equals the tab key ("0", "1", "2").
     * It returns null while that fragment has no view yet, so a poll sees no list instead of
     * failing.
     */
    private static ListView list(SplitFragmentActivity a, String type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SplitFragment && type.equals(((SplitFragment) f).type) && f.getView() != null) {
                return f.getView().findViewById(R.id.split_list);
            }
        }
        return null;
    }

    /** Rows shown on a tab, once its list has some. */
    private static int rows(SplitFragmentActivity a, String type) {
        ListView list = list(a, type);
        // Footer views are counted as adapter items, so they are subtracted. A missing list or
        // adapter counts as 0, which lets waitFor keep polling until the page arrives.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String text(SplitFragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void search(SplitFragmentActivity a, String keyword) {
        EditText box = a.findViewById(R.id.edit_search);
        box.setText(keyword);
        // The search starts from the editor's search action, as the keyboard's search key would
        // send it, after the keyword has been set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Commission rows from members' payments and upgrades, by tab, with totals and search. */
    @Test
    public void splitTabsTotalsAndSearch() throws Exception {
        // The first account gets a fixed mobile. The other two are created by passing the
        // inviter's mobile, and their orders produce the rows on the inviter's screen.
        String inviter = newUser("13800000001"), payer = newUser(inviter), upgrader = newUser(inviter);
        String[] s = WalletActivityTest.session(payer);
        WalletActivityTest.paidOrder(s, "1000", "3");
        WalletActivityTest.paidOrder(s, "2000", "6");
        s = WalletActivityTest.session(upgrader);
        // The upgrade order's sn is read from the reply's data object, then marked paid through
        // stub/pay, so it yields a paid upgrade row.
        String sn = JsonParser.parseString(post("api.php/user/upgrade/", "access_token", s[0], "usid", s[1], "lfid", "2"))
                .getAsJsonObject().getAsJsonObject("data").get("sn").getAsString();
        post("stub/pay", "order_sn", sn);
        login(inviter);
        SplitFragmentActivity split = Robolectric.buildActivity(SplitFragmentActivity.class).setup().get();
        // Tab "0" holds all three rows and tab "1" the two payment rows. The third row is the
        // upgrade, which tab "2" shows alone.
        waitFor(() -> rows(split, "0") == 3 && rows(split, "1") == 2);
        // Worked totals: cash is 1.50 from the two payments plus 9.90 from the upgrade, making
        // 11.40. Money is 3000.00 (1000 + 2000) plus 99.00 from the upgrade, making 3099.00. The
        // payer-only figures checked after the search confirm both splits.
        assertEquals("￥11.40", text(split, R.id.split_total_cash));
        assertEquals("￥3099.00", text(split, R.id.split_total_money));
        SplitList first = (SplitList) list(split, "0").getAdapter().getItem(0);
        assertEquals(upgrader, first.getFrom_mobile());
        assertEquals("9.90", first.getSplit_money());

        ((ViewGroup) split.findViewById(R.id.mRadioGroup_content)).getChildAt(2).performClick();
        // Tab "2" loads its single row. Switching back to tab "0" must show that tab's 11.40 again
        // rather than keep the figures of the tab just viewed.
        waitFor(() -> rows(split, "2") == 1);
        ((ViewGroup) split.findViewById(R.id.mRadioGroup_content)).getChildAt(0).performClick();
        assertEquals("￥11.40", text(split, R.id.split_total_cash));

        search(split, payer);
        // Searching for the payer's mobile narrows tab "0" to the payer's two rows, and both
        // totals are recomputed from them alone.
        waitFor(() -> rows(split, "0") == 2);
        assertEquals("￥1.50", text(split, R.id.split_total_cash));
        assertEquals("￥3000.00", text(split, R.id.split_total_money));
        ((ViewGroup) split.findViewById(R.id.mRadioGroup_content)).getChildAt(1).performClick();
        search(split, upgrader);   // the totals follow the search on the tab shown
        // The upgrader has no row on tab "1", so the list is hidden and the cash total falls to
        // 0.00.
        waitFor(() -> list(split, "1").getVisibility() == View.GONE);
        assertEquals("￥0.00", text(split, R.id.split_total_cash));

        split.findViewById(R.id.split_member_tv).performClick();
        // The member link must start MyBranchOfficeActivity, read from Robolectric's record of
        // started activities.
        assertEquals(MyBranchOfficeActivity.class.getName(), shadowOf(split).getNextStartedActivity().getComponent().getClassName());
    }

    /** Paging to the end (10 rows a page), again after a search reload; the empty view on no match. */
    @Test
    public void pagingAndSearchReload() throws Exception {
        String inviter = newUser("13800000001"), payer = newUser(inviter);
        String[] s = WalletActivityTest.session(payer);
        // Twelve paid orders of 100 to 1200 give twelve rows, two more than one page of ten.
        for (int i = 1; i <= 12; i++) {
            WalletActivityTest.paidOrder(s, String.valueOf(i * 100), "3");
        }
        login(inviter);
        SplitFragmentActivity split = Robolectric.buildActivity(SplitFragmentActivity.class).setup().get();
        waitFor(() -> rows(split, "0") == 10);
        Fragment tab = split.getSupportFragmentManager().getFragments().get(0);
        split.getSupportFragmentManager().beginTransaction().detach(tab).attach(tab).commitNow();   // a new view, from page 1
        waitFor(() -> rows(split, "0") == 10);
        // Selecting position 10 moves to the end of the first page, which makes the list fetch
        // page 2 and brings the count to 12.
        list(split, "0").setSelection(10);
        waitFor(() -> rows(split, "0") == 12);

        // The keyword is the payer's mobile from its sixth character on. A partial match still
        // finds all twelve rows, and the reload restarts at one page of ten.
        search(split, payer.substring(5));
        waitFor(() -> rows(split, "0") == 10);
        list(split, "0").setSelection(10);
        waitFor(() -> rows(split, "0") == 12);

        search(split, "19999999999");
        // With no match the list is hidden, and the rela_no_data view beside it in the same parent
        // is shown instead.
        waitFor(() -> list(split, "0").getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, ((View) list(split, "0").getParent()).findViewById(R.id.rela_no_data).getVisibility());
    }
}
