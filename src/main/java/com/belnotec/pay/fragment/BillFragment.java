/*
 * Shows a paged bill list for one status and acts as the presenter for MyBillDataManager.
 * onCreateView requests page 1. getData replaces the list on page 1 and appends to it on later
 * pages. Scrolling to the last item asks for the next page, and isLoadMore blocks a new request
 * until isSuccess clears it. Tapping an item opens MyBillDetailActivity with that item's goods
 * list.
 */
package com.belnotec.pay.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.belnotec.pay.activity.MyBillDetailActivity;
import com.belnotec.pay.adapter.BillListAdapter;
import com.belnotec.pay.bean.BillData;
import com.belnotec.pay.bean.BillDetailData;
import com.belnotec.pay.connect.datamanager.MyBillDataManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.RecycleViewDivider;

import java.util.ArrayList;

public class BillFragment extends Fragment implements PresenterInterface<BillData>{

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private ArrayList<BillDetailData> mBillDetailData=new ArrayList<>();
    private BillListAdapter adapter=null;
    /**
     * Starts true, so no scroll can load a page before the first reply. isSuccess sets it false,
     * and each scroll-triggered load sets it true again.
     */
    private boolean isLoadMore =true;
    private Activity activity;
    private DialogUtil mDialogUtil;
    /**
     * Replaced in onCreate by the "status" argument and sent with every request.
     */
    public String status="0";
    /**
     * Read from the arguments in onCreate but set back to 1 in onCreateView, so the first request
     * is always page 1. Each scroll load adds 1.
     */
    private int page=1;
    private MyBillDataManager mManager;
    private RelativeLayout rela_no_network,rela_no_data;

    @Override
    public void onAttach(Activity activity) {
        this.activity=activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, or reading status throws.
        Bundle bundle=getArguments();
        status=bundle.getString("status");
        page=bundle.getInt("page");
        mManager=new MyBillDataManager(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.status_recycleview,null);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.recyclevie_with_status);
        rela_no_network= (RelativeLayout) view.findViewById(R.id.no_network);
        rela_no_data= (RelativeLayout) view.findViewById(R.id.rela_no_data);
        page=1;
        initRecycleView(view);
        getMyBillData();
        return view;
    }

    private void getMyBillData(){
        // A new DialogUtil is created for each request, and isSuccess dismisses the latest one.
        mDialogUtil=new DialogUtil(getActivity());
        mManager.getMyBillData(status,page+"");
    }

    private void initRecycleView(View view){
        mRecyclerView= (RecyclerView) view.findViewById(R.id.recyclevie_with_status);
        mLayoutManager=new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(activity,LinearLayoutManager.HORIZONTAL));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int lastVisibleItem=-1;
                    // Only an idle scroll reads the last visible position; otherwise it stays -1.
                    if (newState== RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    }
                    // For example, with 20 items and position 19 visible, 19+1 equals 20, so page
                    // goes from 1 to 2 and one request is sent. While isLoadMore is true, further
                    // idle scrolls return here.
                    if (lastVisibleItem+1==recyclerView.getLayoutManager().getItemCount()) {
                        if(isLoadMore)
                            return;
                    isLoadMore =true;
                    page++;
                    //1.加载数据
                    getMyBillData();
                }
            }
        });
    }

    @Override
    public void getData(BillData billData) {
        // Page 1 replaces the list and builds a new adapter. An empty or null first page only
        // shows the no-data view.
        if(page==1){
            if(billData!=null&&billData.getList()!=null&&!billData.getList().isEmpty()){
                mBillDetailData=billData.getList();
                rela_no_data.setVisibility(View.GONE);
                rela_no_network.setVisibility(View.GONE);
                adapter=new BillListAdapter(getActivity(), mBillDetailData, new BillListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent=new Intent();
                        // Order types "1" and "2" get the income title, and all other types get
                        // the withdrawal title.
                        if(mBillDetailData.get(position).getOrder_type().equals("1")||mBillDetailData.get(position).getOrder_type().equals("2"))
                            intent.putExtra("title", "收入详情");
                        else
                            intent.putExtra("title", "提现详情");
                        intent.putStringArrayListExtra("detail_datas",mBillDetailData.get(position).getGoods());
                        intent.setClass(getActivity(), MyBillDetailActivity.class);
                        startActivity(intent);
                    }
                });
                mRecyclerView.setAdapter(adapter);
            }else
                rela_no_data.setVisibility(View.VISIBLE);
        }else {
            // Later pages are appended to mBillDetailData, the list given to the adapter, and the
            // adapter is refreshed. An empty page removes the scroll listener, so no more pages
            // are requested.
            if(billData!=null&&billData.getList()!=null&&!billData.getList().isEmpty()){
                mBillDetailData.addAll(billData.getList());
                adapter.notifyDataSetChanged();
            }else
               mRecyclerView.clearOnScrollListeners();
        }
    }

    @Override
    public void showError(String error) {
        ActivityUtil.ShowToast(activity,error);
        // Any error shows the no-network view, whatever its cause. A failed later page is asked
        // for again on the next scroll.
        rela_no_network.setVisibility(View.VISIBLE);
        if(page>1)
            page--;
    }

    @Override
    public void isSuccess(boolean isSucc) {
        // Whatever isSucc is, this reopens scroll loading and closes the dialog from the last
        // request.
        isLoadMore =false;
        mDialogUtil.dismiss();
    }
}
