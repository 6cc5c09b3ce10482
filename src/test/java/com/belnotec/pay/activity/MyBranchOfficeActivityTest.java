/*
 * Tests the branch members screen. Its tabs are fragments, each holding a RecyclerView of members.
 * The screen shows total, direct and indirect member counts, a level filter popup, keyword search,
 * paging on scroll and a call dialog per row. newUser with an existing mobile builds a referral
 * tree under it. The activity and controller fields hold the screen currently under test; open
 * must run first, and after a recreate the activity field has to be reassigned.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MyBranchOfficeActivityTest extends BackendTestBase {

    private MyBranchOfficeActivity activity;
    private ActivityController<MyBranchOfficeActivity> controller;

    private MyBranchOfficeActivity open(String mobile) {
        login(mobile);
        controller = Robolectric.buildActivity(MyBranchOfficeActivity.class).setup();
        activity = controller.get();
        // The loading dialog closes once the first page is in, so the checks that follow see
        // loaded data.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private RecyclerView list(int tab) {
        // Reads the activity's fragments list directly; the fragment's view is null until that tab
        // has been created.
        return activity.fragments.get(tab).getView().findViewById(R.id.recyclevie_with_status);
    }

    /** A row of the tab's list, bound as the list shows it. */
    @SuppressWarnings("unchecked")
    private View row(int tab, int position) {
        RecyclerView.Adapter adapter = list(tab).getAdapter();
        // Creates and binds a holder of view type 0 without attaching it to the list, so
        // off-screen positions can be read; this assumes a single view type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(tab), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private List<String> phones(int tab) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list(tab).getAdapter();
        // A null adapter, meaning a tab that has not loaded or a filter with no results, yields an
        // empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            out.add(text(row(tab, i), R.id.my_branch_phone_tv));
        }
        return out;
    }

    private String counts() {
        // Joins the total, direct and indirect counts with slashes, e.g. "3/2/1".
        return UserUpgradeActivityTest.text(activity, R.id.my_branch_total_num_tv) + "/"
                + UserUpgradeActivityTest.text(activity, R.id.my_branch_dicret_num_tv) + "/"
                + UserUpgradeActivityTest.text(activity, R.id.my_branch_indicret_num_tv);
    }

    private void search(String keyword) {
        EditText search = activity.findViewById(R.id.search_et);
        search.setText(keyword);
        // Sending IME_ACTION_SEARCH fires the field's editor action, as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the level filter; picks the row unless it is -1; returns the rows it offers. */
    private List<String> filter(int pick) {
        activity.findViewById(R.id.filter_tv).performClick();
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            out.add(text(rows.getAdapter().getView(i, null, rows), R.id.spinner_tv));
        }
        if (pick >= 0) {
            // Picking a row reloads the list, so the helper waits for the loading dialog to close
            // again.
            rows.performItemClick(rows.getAdapter().getView(pick, null, rows), pick, 0);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        return out;
    }

    /** Members of the two tiers below, the counts, a row's per-level counts, the tabs and the call dialog. */
    @Test
    public void showsBranchTabsAndCalls() throws Exception {
        String a = newUser("13800000000");
        // The tree is a with direct members b1 and b2, and c under b1.
        String b1 = newUser(a), b2 = newUser(a), c = newUser(b1);
        audit(b2, "1");
        open(a);
        // Three members in two tiers: b1 and b2 are direct, c is indirect.
        assertEquals("3/2/1", counts());
        // The list shows the most recently registered member first, so b1 sits at position 2.
        assertEquals(List.of(c, b2, b1), phones(0));
        View row = row(0, 2);
        assertEquals("普通会员", text(row, R.id.my_branch_level_tv));
        assertEquals("未实名", text(row, R.id.my_branch_name_tv));
        // b1's only direct member, c, is an ordinary member, so the direct line reads 1 ordinary
        // and 0 VIP.
        assertEquals("直接会员： 普通会员 1  VIP会员 0  ", text(row, R.id.my_branch_direct_shop_tv));
        assertEquals("间接会员： 普通会员 0  VIP会员 0  ", text(row, R.id.my_branch_indirect_shop_tv));

        row.findViewById(R.id.my_branch_phone_iv).performClick();
        assertEquals(b1, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_title_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_confirm_tv).performClick();
        // Confirming the dialog starts an ACTION_DIAL intent for the row's number, asked of the
        // application since the dialog starts it.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + b1), dial.getData());

        ((LinearLayout) activity.findViewById(R.id.mRadioGroup_content)).getChildAt(3).performClick();
        waitFor(() -> list(3).getAdapter() != null);
        // Tab 3 lists only b2, the member audited with "1"; tab 1 lists c and b1.
        assertEquals(List.of(b2), phones(3));
        ((LinearLayout) activity.findViewById(R.id.mRadioGroup_content)).getChildAt(1).performClick();
        waitFor(() -> list(1).getAdapter() != null);
        assertEquals(List.of(c, b1), phones(1));
    }

    /** Rules: two tiers counted, a row counts its own two tiers by level, the level filter and the search. */
    @Test
    public void countsTwoTiersAndFilters() throws Exception {
        String a = newUser("13800000000");
        // A four-deep chain a, b1, c, d plus b2, with b1 and c upgraded to VIP.
        String b1 = newUser(a), b2 = newUser(a), c = newUser(b1), d = newUser(c);
        UserUpgradeActivityTest.upgrade(b1, "2");
        UserUpgradeActivityTest.upgrade(c, "2");
        open(a);
        // d is three tiers below a, so the counts stay 3/2/1.
        assertEquals("3/2/1", counts());
        View row = row(0, 2);
        assertEquals(b1, text(row, R.id.my_branch_phone_tv));
        assertEquals("VIP会员", text(row, R.id.my_branch_level_tv));
        assertEquals("直接会员： 普通会员 0  VIP会员 1  ", text(row, R.id.my_branch_direct_shop_tv));
        // For b1, c is a direct VIP and d an indirect ordinary member, one tier each counted by
        // level.
        assertEquals("间接会员： 普通会员 1  VIP会员 0  ", text(row, R.id.my_branch_indirect_shop_tv));

        // The offered counts are ordinary 1 (b2) and VIP 2 (b1, c); picking index 2 keeps only the
        // VIP members c and b1.
        assertEquals(List.of("全部(3)", "普通会员(1)", "VIP会员(2)", "合伙人(0)", "分公司(0)"), filter(2));
        assertEquals(List.of(c, b1), phones(0));
        filter(3);
        // A level with no members leaves the adapter null and shows the no-data view.
        assertNull(list(0).getAdapter());
        assertEquals(View.VISIBLE, activity.fragments.get(0).getView().findViewById(R.id.rela_no_data).getVisibility());

        // Searches by the tail of b2's number from index 7; b2 is found even though the previous
        // filter had emptied the list.
        search(b2.substring(7));
        waitFor(() -> list(0).getAdapter() != null);
        assertEquals(List.of(b2), phones(0));
    }

    /** Rules: the next page loads when the list rests on its last row; recreated by the system, the first page shows again and the search works. */
    @Test
    public void pagesOnScroll() throws Exception {
        String a = newUser("13800000000");
        for (int i = 0; i < 12; i++) {
            newUser(a);
        }
        open(a);
        // Twelve direct members, but the first page holds ten.
        assertEquals(10, list(0).getAdapter().getItemCount());
        // Scrolling to position 9 rests the list on its last loaded row, which triggers the next
        // page.
        list(0).smoothScrollToPosition(9);
        waitFor(() -> list(0).getAdapter().getItemCount() == 12);

        controller.recreate();
        // recreate builds a new activity instance, so the field must point at it before the
        // helpers are used again.
        activity = controller.get();
        waitFor(() -> list(0).getAdapter() != null && list(0).getAdapter().getItemCount() == 10);
        String member = phones(0).get(0);
        search(member);
        waitFor(() -> phones(0).equals(List.of(member)));
    }

    /** Errors: a lapsed login is toasted and the filter still opens (with nothing to pick). */
    @Test
    public void lapsedLoginKeepsTheFilter() throws Exception {
        String a = newUser("13800000000");
        login(a);
        SPConfig config = SPConfig.getInstance(RuntimeEnvironment.getApplication());
        LoginData user = config.getUserInfo();
        // The stored token is replaced, so the backend rejects the screen's requests as a lapsed
        // login.
        user.setAccess_token("lapsed");
        config.saveUserInfo(user);
        activity = Robolectric.buildActivity(MyBranchOfficeActivity.class).setup().get();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // With no data loaded, the filter still opens and offers only the "all" row with a count
        // of zero; -1 picks nothing.
        assertEquals(List.of("全部(0)"), filter(-1));
    }
}
