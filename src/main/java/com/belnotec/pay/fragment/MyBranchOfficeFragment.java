/*
 * Shows one status's list of child branches in a RecyclerView, loaded page by page through
 * MyBranchOfficeManager, which calls back into getData, showError and isSuccess on this fragment.
 * When status is "-1", the view first fetches the level names through LevelNameInfoManager and
 * then requests the branch list. For other statuses nothing is requested until getBranchOffice is
 * called, with the filter set beforehand through setParame or the setters. The first page replaces
 * the list and reports totals to an OnGetDataListener, and later pages are appended when scrolling
 * stops at the last row. The fields page and isLoadMore together decide whether another page may
 * be requested.
 */
package com.belnotec.pay.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.MyBranchOfficeAdapter;
import com.belnotec.pay.bean.ChildBranch;
import com.belnotec.pay.bean.LevelFee;
import com.belnotec.pay.bean.LevelNameList;
import com.belnotec.pay.bean.MyBranchOfficeData;
import com.belnotec.pay.bean.UserChildLevel;
import com.belnotec.pay.connect.datamanager.LevelNameInfoManager;
import com.belnotec.pay.connect.datamanager.MyBranchOfficeManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.LogUtil;
import com.belnotec.pay.util.RecycleViewDivider;

import java.util.ArrayList;

/**
 * 直属下级或间接下级
 */
public class MyBranchOfficeFragment extends Fragment implements PresenterInterface<MyBranchOfficeData>{
    //上下文
    private Activity activity;

    //自定义加载对话框
    private DialogUtil mDialogUtil;

    //子类adapter
    private MyBranchOfficeAdapter adapter;

    //数据管理器
    private MyBranchOfficeManager mManager;

    //界面控件
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private ArrayList<ChildBranch> mChildBranchs = new ArrayList<>();
    private RelativeLayout rela_no_data;
    private RelativeLayout rela_no_network;

    /**
     * Starts true, so scrolling cannot request a page before any reply has come back. isSuccess
     * and showError set it false, and the scroll listener sets it true again as it starts a
     * request.
     */
    private boolean isLoadMore = true;
    /**
     * Kept across onCreateView calls, so a fragment whose view is rebuilt reuses the same tree and
     * does not fetch again.
     */
    private View mView;

    //传递数据给父类的接口
    private OnGetDataListener mOnGetDataListener;

    /**
     * Receives the first page's summary: the level totals (or null when the first page is empty)
     * and the three branch counts passed straight from the reply.
     */
    public interface OnGetDataListener{
        void onGetUserChildLevel(ArrayList<UserChildLevel> lfTotalData);
        void onGetBranchCount(int z_total, int j_total, int z_j_total);
    }

    /**
     * A listener given here takes precedence over the host activity in onAttach.
     */
    public MyBranchOfficeFragment(OnGetDataListener mOnGetDataListener){
        this.mOnGetDataListener = mOnGetDataListener;
    }

    /**
     * Used when the system recreates the fragment; onAttach then takes the host as the listener.
     */
    public MyBranchOfficeFragment(){
    }

    //传入的参数
    public String status = "0";
    /**
     * These filter values are sent with every request. page is the next page to ask for and only
     * moves forward after a non-empty reply.
     */
    private String child_lfid = "-1";
    private String keyword = " ";
    private int page = 1;
    private String firstLevelName;
    private String secondLevelName;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        // Falls back to the host activity; a host that does not implement OnGetDataListener makes
        // this cast throw ClassCastException.
        if (mOnGetDataListener == null)
            mOnGetDataListener = (OnGetDataListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry "status", since onCreateView calls equals on it. The page read
        // here is reset to 1 when the view is first built.
        Bundle bundle = getArguments();
        status = bundle.getString("status");
        page = bundle.getInt("page");
        mManager = new MyBranchOfficeManager(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null){
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.status_recycleview,null);
            rela_no_network = (RelativeLayout) mView.findViewById(R.id.no_network);
            rela_no_data = (RelativeLayout) mView.findViewById(R.id.rela_no_data);
            // Paging always restarts at page 1 for a new view tree, whatever the arguments held.
            page = 1;
            initRecycleView(mView);
            if (status.equals("-1")){
                getLevelName();  //获取会员名称
            }
        }
        return mView;
    }

    private void initRecycleView(View v){
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclevie_with_status);
        mLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL));
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的Item position
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // page != 1 means the first page has already arrived; together with the
                    // last-row and !isLoadMore checks, this starts one request per stop at the
                    // end. Example: after 20 rows page is 2, and stopping with row index 19
                    // visible requests page "2".
                    if (page != 1 && lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1 && !isLoadMore) {
                        isLoadMore = true;
                        getBranchOffice();
                    }
                }
            }
        };
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    public void getBranchOffice(){
        // The first call only constructs the dialog; later calls show the existing one again.
        if(mDialogUtil == null){
            mDialogUtil = new DialogUtil(activity);
        }else{
            mDialogUtil.show();
        }
        // page is sent as text. The reply arrives in getData, where page decides between replacing
        // the list and appending to it.
        mManager.getBranchOfficeData(status, child_lfid, keyword, page + "");
    }

    public void setChild_lfid(String child_lfid){
        this.child_lfid = child_lfid;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public void setPage(int page){
        this.page = page;
    }

    /**
     * Re-adds the scroll listener because an empty later page clears all listeners in getData.
     * mRecyclerView must already exist, so this needs the view built first.
     */
    public void setParame(String child_lfid, String keyword, int page){
        this.child_lfid = child_lfid;
        this.keyword = keyword;
        this.page = page;
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    //获取会员级别名称
    public void getLevelName(){
        if(mDialogUtil == null){
            mDialogUtil = new DialogUtil(activity);
        }else{
            mDialogUtil.show();
        }
        new LevelNameInfoManager(new PresenterInterface<LevelNameList>() {
            @Override
            public void getData(LevelNameList Data) {
                // Only ids "1" and "2" are kept. Other ids are ignored, and a missing id leaves
                // its name null when the adapter is built.
                for (int i = 0; i < Data.getList().size(); i++) {
                    LevelFee levelFee = Data.getList().get(i);
                    if ("1".equals(levelFee.getId())) {
                        firstLevelName = levelFee.getName();
                    } else if ("2".equals(levelFee.getId())) {
                        secondLevelName = levelFee.getName();
                    }
                }

                // The branch list is fetched only after the names arrive, so the first adapter is
                // built with them. On error, no branch request is made.
                getBranchOffice();
            }

            @Override
            public void showError(String result) {
                ActivityUtil.ShowToast(activity, result);
                if (mDialogUtil != null) {
                    mDialogUtil.dismiss();
                }
            }

            @Override
            public void isSuccess(boolean issuccess) {

            }
        }).getLevelNameInfo();
    }

    @Override
    public void getData(MyBranchOfficeData data) {
        LogUtil.e("status: " + status);
        // page == 1 means a fresh load: the list and adapter are replaced and the listener is told
        // the summary.
        if (page == 1) {
            if (data == null || data.getList() == null || data.getList().isEmpty()) {
                // Null tells the listener there are no level totals. page stays 1, so the scroll
                // listener will not page.
                mOnGetDataListener.onGetUserChildLevel(null);
                mRecyclerView.setAdapter(null);
                rela_no_data.setVisibility(View.VISIBLE);
            }else {
                mChildBranchs = data.getList();
                rela_no_data.setVisibility(View.GONE);
                rela_no_network.setVisibility(View.GONE);

                adapter = new MyBranchOfficeAdapter(activity, mChildBranchs, firstLevelName, secondLevelName);
                mRecyclerView.setAdapter(adapter);
                mOnGetDataListener.onGetBranchCount(data.getChild_z_total(), data.getChild_j_total(), data.getChild_z_j_total());
                mOnGetDataListener.onGetUserChildLevel(data.getLf_total());
                // Moves to page 2, which also enables scroll paging.
                page ++;
            }
        } else {
            if (data == null || data.getList() == null || data.getList().isEmpty()) {
                // An empty later page ends paging by removing every scroll listener; page is not
                // advanced.
                mRecyclerView.clearOnScrollListeners();
            }else {
                // Appends to the same list the adapter already holds, so notifyDataSetChanged
                // shows the new rows.
                mChildBranchs.addAll(data.getList());
                adapter.notifyDataSetChanged();
                page ++;
            }
        }
    }

    @Override
    public void showError(String result) {
        ActivityUtil.ShowToast(activity, result);
        rela_no_network.setVisibility(View.VISIBLE);
        // Clearing isLoadMore lets the next stop at the last row retry the same page, since page
        // was not advanced.
        isLoadMore = false;
        mDialogUtil.dismiss();
    }

    @Override
    public void isSuccess(boolean isSuccess) {
        // Marks the request as finished so scrolling may ask for the next page. mDialogUtil has
        // been set by the request methods before any reply arrives.
        isLoadMore = false;
        mDialogUtil.dismiss();
    }
}
