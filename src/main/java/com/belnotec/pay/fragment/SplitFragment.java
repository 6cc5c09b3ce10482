/*
 * Lists withdrawal records of one type in a ListView, fetched page by page through
 * SplitDetailManager with the trimmed text of a search EditText as keyword. initData requests page
 * "1" and replaces the list and adapter. When the list is scrolled to its end, MoreData requests
 * the current page and appends the rows. The flag isLoadMore keeps scroll paging to one request at
 * a time and stops it after an empty or failed reply. A progress footer shows during MoreData, and
 * getSplitData hands the last first-page reply to the host.
 */
package com.belnotec.pay.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.activity.SplitFragmentActivity;
import com.belnotec.pay.adapter.SplitListAdapter;
import com.belnotec.pay.bean.SplitData;
import com.belnotec.pay.bean.SplitList;
import com.belnotec.pay.connect.datamanager.SplitDetailManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.DialogUtil;

import java.util.ArrayList;

/**
 * 提现记录布局
 */
public class SplitFragment extends Fragment {
    private Activity activity;
    /**
     * The footer row shown while MoreData runs and hidden when a request finishes.
     */
    private View load_foot; //请稍等控件
    private ArrayList<SplitList> splitList = new ArrayList<>();//提现详情列表
    private SplitListAdapter adapter = null; //提现详情adapter

    private ListView listview;  //提现详情记录listview
    private RelativeLayout rela_no_data;//无数据提示界面
    private RelativeLayout rela_no_network;//无网络等提示界面
    /**
     * True blocks scroll paging; only a non-empty reply sets it false.
     */
    private boolean isLoadMore = true; //是否加载数据
    private SplitData mSplitData;  //提现数据

    //加载对话框
    private DialogUtil mDialogUtil;

    //传入参数
    public String type = "-1";
    /**
     * The next page MoreData will request; a successful initData leaves it at 2.
     */
    private int page = 1;

    //父类提供数据
    private EditText edit_search;  //搜索关键字
    private TextView text_total_money, text_total_cash;//提现总额和服务费总额

    public SplitFragment() {
    }

    /**
     * The host's search box is shared, so a new search only takes effect on the next initData or
     * MoreData.
     */
    public SplitFragment(EditText edit_search){
        this.edit_search = edit_search;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, since "type" and "page" both come from them, though page is reset
        // in onCreateView.
        Bundle bundle = getArguments();
        type = bundle.getString("type"); //提现状态
        page = bundle.getInt("page");
        // With the no-argument constructor there is no host search box, so one is created here to
        // let requests still read a keyword.
        if (edit_search == null){
            edit_search = new EditText(activity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_splitlistview, null);
        listview = (ListView) mView.findViewById(R.id.split_list);
        rela_no_network = (RelativeLayout) mView.findViewById(R.id.no_network);
        rela_no_data = (RelativeLayout) mView.findViewById(R.id.rela_no_data);
        load_foot = inflater.inflate(R.layout.load_foot, null);
        // The footer is added before initData's reply sets the adapter, so it stays the last row
        // of the list.
        listview.addFooterView(load_foot);
        page = 1;
        initData();
        setMyonClick();
        return mView;
    }

    public void initData() {
        // A fresh dialog for each request; isSuccess dismisses this one.
        mDialogUtil = new DialogUtil(activity);
        mDialogUtil.setCancelable(true);
        // Requests page "1" and starts the paging over; scrolling waits for it. The keyword is the
        // trimmed search text.
        page = 1;
        isLoadMore = true;
        new SplitDetailManager(new PresenterInterface<SplitData>() {
            @Override
            public void getData(SplitData Data) {
                mSplitData = Data;
                splitList = Data.getList();
                if (splitList != null && splitList.size() > 0) {
                    listview.setVisibility(View.VISIBLE);
                    rela_no_data.setVisibility(View.GONE);
                    adapter = new SplitListAdapter(getActivity(), splitList);
                    listview.setAdapter(adapter);
                    // Moves to page 2 and opens scroll paging. An empty first page leaves
                    // isLoadMore true, so the list never pages.
                    page++;
                    isLoadMore = false;
                } else {
                    listview.setVisibility(View.GONE);
                    rela_no_data.setVisibility(View.VISIBLE);
                }

                // The header totals follow the tab on show, so only that tab's reply sets them. The
                // host is cast to SplitFragmentActivity, whose tab positions are the types.
                if (getUserVisibleHint()){
                    ((SplitFragmentActivity)activity).setAccountData(Integer.parseInt(type));
                }
                rela_no_network.setVisibility(View.GONE);
            }

            @Override
            public void showError(String result) {
                // The fixed connection-failure message shows the no-network view; any other error
                // shows the no-data view only while page is 1.
                if (result != null && result.equals("无法连接服务器")) {
                    rela_no_network.setVisibility(View.VISIBLE);
                    rela_no_data.setVisibility(View.GONE);
                } else {
                    if (page == 1) {
                        rela_no_data.setVisibility(View.VISIBLE);
                    } else {
                        rela_no_data.setVisibility(View.GONE);
                    }
                    rela_no_network.setVisibility(View.GONE);
                }

            }

            @Override
            public void isSuccess(boolean issuccess) {
                mDialogUtil.dismiss();
                // Hides the footer whatever the outcome.
                load_foot.setVisibility(View.GONE);
            }
        }).getSplitDetail(type, edit_search.getText().toString().trim(), "1");
    }

    private void MoreData() {   //listview滚动到最后加载数据
        // Shown until isSuccess hides it.
        load_foot.setVisibility(View.VISIBLE);
        mDialogUtil = new DialogUtil(activity);
        mDialogUtil.setCancelable(true);
        new SplitDetailManager(new PresenterInterface<SplitData>() {
            @Override
            public void getData(SplitData Data) {
                ArrayList<SplitList> list = Data.getList();
                if (list != null && list.size() > 0) {
                    splitList.addAll(list);
                    listview.setVisibility(View.VISIBLE);
                    rela_no_data.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    // Example: after page 2 returns 10 rows, page becomes 3 and isLoadMore false,
                    // so the next scroll to the end requests "3". An empty reply leaves isLoadMore
                    // true and ends paging.
                    page++;
                    isLoadMore = false;
                } else if (page == 1) {
                    listview.setVisibility(View.GONE);
                    rela_no_data.setVisibility(View.VISIBLE);
                }
                rela_no_network.setVisibility(View.GONE);
            }

            @Override
            public void showError(String result) {
                // A failed page leaves isLoadMore true, so scrolling asks for nothing more until
                // initData runs again.
                if (result != null && result.equals("无法连接服务器")) {
                    rela_no_network.setVisibility(View.VISIBLE);
                    rela_no_data.setVisibility(View.GONE);
                } else {
                    if (page == 1) {
                        rela_no_data.setVisibility(View.VISIBLE);
                    } else {
                        rela_no_data.setVisibility(View.GONE);
                    }
                    rela_no_network.setVisibility(View.GONE);
                }

            }

            @Override
            public void isSuccess(boolean issuccess) {
                mDialogUtil.dismiss();
                load_foot.setVisibility(View.GONE);
            }
        }).getSplitDetail(type, edit_search.getText().toString().trim(), page + "");
    }

    void setMyonClick() {  //ListView设置滚动监听，如果滚动到listview底部，就加载数据
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 当状态改变的时候的时候调用
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // 当listview滚动的时候调用
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 当ListView滚动时，判断界面显示的最后item的position是否等于itemlist的总数：
                // 当firstVisibleItem+visibleItemCount >= totalItemCount
                // 或者visibleItemCount==totalItemCount时
                // 说明当前界面已经显示了所有数据，无最后一条，一起纳入判断
                if (!isLoadMore && (firstVisibleItem + visibleItemCount >= totalItemCount || visibleItemCount >= totalItemCount)) {
                    isLoadMore = true;
                    MoreData();
                }
            }
        });
    }

    /**
     * Null until a first-page reply arrives; later pages never replace it.
     */
    public SplitData getSplitData(){
        return mSplitData;
    }
}
