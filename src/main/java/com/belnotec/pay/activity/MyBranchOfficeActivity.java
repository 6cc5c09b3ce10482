/*
 * Shows the user's branch office members in four tabs keyed by review status, with a header of
 * direct, indirect and total counts and a dropdown for filtering by child level. onCreate builds
 * the views and the filter popup first, then one MyBranchOfficeFragment per status entry, which
 * the ColumnScrollViewController pages through. Fragments report back through OnGetDataListener:
 * counts go straight into the header, and the level list rebuilds the parallel lfids and
 * filterDate arrays and then the popup. A search or a popup pick both reset the current tab's
 * fragment to page 1 and reload it.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.OrderFragmentAdapter;
import com.belnotec.pay.adapter.SpinnerAdapter;
import com.belnotec.pay.bean.UserChildLevel;
import com.belnotec.pay.fragment.MyBranchOfficeFragment;
import com.belnotec.pay.util.LogUtil;
import com.belnotec.pay.util.ScreenUtils;
import com.belnotec.pay.view.controller.ColumnScrollViewController;

import java.util.ArrayList;

public class MyBranchOfficeActivity extends BaseActivity implements View.OnClickListener, MyBranchOfficeFragment.OnGetDataListener {
    /**
     * Holds one fragment per entry of status, in the same order, so the controller's current item
     * index picks the matching fragment.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private Context mContext;
    private SpinnerAdapter mSpinnerAdapter;
    /*
    间属数，直属数，团队人数
     */
    private TextView my_branch_indicret_num_tv, my_branch_dicret_num_tv, my_branch_total_num_tv;
    /*
    搜索框
     */
    private EditText search_et;
    /*
    输入法
     */
    private InputMethodManager inputMethodManager;
    /*
    筛选
     */
    private TextView filter_tv;
    private PopupWindow filterPop;
    /*
    折叠布局控件
     */
    private ColumnScrollViewController mColumnScrollViewController;
    /**
     * status and content are parallel: index i gives the status sent to tab i's fragment and that
     * tab's label.
     */
    private String[] status = {"-1", "2", "0", "1"};   //-1 全部，2 待完善，0 待审核，1 通过
    private String[] content = {"全部", "待完善", "待审核", "通过"};
    /**
     * lfids and filterDate are parallel and always hold an all entry at index 0 with id "-1", so a
     * popup row position maps directly to a level id.
     */
    private String[] lfids = {"-1"};
    private String[] filterDate = {"全部(0)"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_my_branch_office);
        initview();
        initFragment();
    }

    /*
    初始化控件
     */
    private void initview() {
        findViewById(R.id.head_img_left).setOnClickListener(this);
        search_et = (EditText) findViewById(R.id.search_et);
        filter_tv = (TextView) findViewById(R.id.filter_tv);
        filter_tv.setOnClickListener(this);
        my_branch_indicret_num_tv = (TextView) findViewById(R.id.my_branch_indicret_num_tv);
        my_branch_dicret_num_tv = (TextView) findViewById(R.id.my_branch_dicret_num_tv);
        my_branch_total_num_tv = (TextView) findViewById(R.id.my_branch_total_num_tv);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputMethodManager.hideSoftInputFromWindow(search_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    MyBranchOfficeFragment fragment = (MyBranchOfficeFragment) fragments.get(mColumnScrollViewController.getCurrentItem());
                    // A search always uses lfids[0], the all-levels id, and restarts at page 1.
                    fragment.setParame(lfids[0], search_et.getText().toString(), 1);
                    fragment.getBranchOffice();
                    return true;
                }
                return false;
            }
        });
        // Must exist before initFragment, which hands it the pager adapter, and before any search
        // or popup pick, which read its current item.
        mColumnScrollViewController = new ColumnScrollViewController(MyBranchOfficeActivity.this, findViewById(R.id.my_branch_colum_layout), content);
        filterPop();
    }

    /*
    适配器
     */
    private void initFragment() {
        // Each tab's fragment gets its status and page 1 through its arguments.
        for (int i = 0; i < status.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("status", status[i]);
            bundle.putInt("page", 1);
            MyBranchOfficeFragment listViewFragment = new MyBranchOfficeFragment(this);
            listViewFragment.setArguments(bundle);//给Fragment传值
            // A recreated screen goes on with the fragment the system restored for this tab.
            for (Fragment restored : getSupportFragmentManager().getFragments())
                if (restored instanceof MyBranchOfficeFragment && status[i].equals(restored.getArguments().getString("status")))
                    listViewFragment = (MyBranchOfficeFragment) restored;
            fragments.add(listViewFragment);
        }
        OrderFragmentAdapter adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        mColumnScrollViewController.setViewPagerAdapter(adapter);
    }

    /*
    筛选的弹出框
     */
    private void filterPop() {
        // This is rebuilt on every call. processFilterData calls it again after filterDate and
        // lfids change, so the popup's adapter always wraps the current arrays.
        View view = LayoutInflater.from(MyBranchOfficeActivity.this).inflate(R.layout.listview, null);
        filterPop = new PopupWindow(view);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        mSpinnerAdapter = new SpinnerAdapter(MyBranchOfficeActivity.this, filterDate);
        listView.setAdapter(mSpinnerAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterPop.dismiss();
                MyBranchOfficeFragment fragment = (MyBranchOfficeFragment) fragments.get(mColumnScrollViewController.getCurrentItem());
                // The row position indexes lfids, so row 0 clears the level filter. The keyword is
                // a single space and paging restarts at 1.
                fragment.setParame(lfids[position], " ", 1);
                fragment.getBranchOffice();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height is one 50dp row per entry. For example, three levels plus the all row give 4 ×
        // 50dp.
        filterPop.setHeight(filterDate.length * ScreenUtils.dip2px(mContext, 50));
        filterPop.setWidth(dm.widthPixels);
        filterPop.setFocusable(true);
        filterPop.setTouchable(true);
        filterPop.setOutsideTouchable(true);
        filterPop.setBackgroundDrawable(new ColorDrawable(0xffffff));
    }

    /*
    处理筛选等级的数据
     */
    private void processFilterData(ArrayList<UserChildLevel> childLevels) {
        // Worked example: levels A with count 3 and B with count 5 give filterDate ["全部(8)",
        // "A(3)", "B(5)"] and lfids ["-1", A's id, B's id]. The all row's count is the sum of the
        // level counts.
        if (childLevels != null) {
            filterDate = new String[childLevels.size() + 1];
            lfids = new String[childLevels.size() + 1];
            lfids[0] = "-1";
            int total = 0;
            for (int i = 0; i < childLevels.size(); i++) {
                UserChildLevel level = childLevels.get(i);
                filterDate[i + 1] = level.getName() + "(" + level.getCount() + ")";
                lfids[i + 1] = level.getLf_id();
                total = total + level.getCount();

            }
            filterDate[0] = "全部(" + total + ")";
            LogUtil.e(filterDate.toString());
        } else {
            // A null list falls back to just the all row, with a count of 0 and id "-1".
            filterDate = new String[1];
            lfids = new String[1];
            filterDate[0] = "全部(0)";
            lfids[0] = "-1";
        }
        // Recreates the popup so its list shows the new entries and heights.
        filterPop();
    }

    public void setFilterPopDismiss() {
        if (filterPop != null && filterPop.isShowing()) {
            filterPop.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.filter_tv:
                // The filter label toggles the popup and drops it 10 pixels below the label.
                if (filterPop.isShowing()) {
                    setFilterPopDismiss();
                } else {
                    filterPop.showAsDropDown(filter_tv, 0, 10);
                }
                break;
        }
    }

    /*
    显示总代理人数及直属、间属代理
     */
    @Override
    public void onGetBranchCount(int direct, int indirect, int total) {
        // Counts are turned into strings before setText, since an int argument would be read as a
        // string resource id.
        my_branch_total_num_tv.setText(total + "");
        my_branch_dicret_num_tv.setText(direct + "");
        my_branch_indicret_num_tv.setText(indirect + "");
    }

    @Override
    public void onGetUserChildLevel(ArrayList<UserChildLevel> mUserLevelBeans) {
        processFilterData(mUserLevelBeans);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open filter popup first, and only leaves the screen when none is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && filterPop != null && filterPop.isShowing()) {
            filterPop.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
