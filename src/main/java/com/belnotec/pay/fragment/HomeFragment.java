/*
 * Shows a home screen with a banner, a four-column icon grid, a notice line and contact text. It
 * draws cached data from SPConfig first, then refreshes it from the network through HomeManager.
 * onCreateView wires the views, draws the cache, and then starts the load, showing the loading
 * view only when no cache existed. homeData holds the latest data, which updateUI, the banner and
 * the click handlers share; each successful load overwrites both homeData and the cache.
 * Pull-to-refresh repeats the load, errors show the error view only while there is no data, and
 * the banner turns pages only between onResume and onPause.
 */
package com.belnotec.pay.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.activity.CollectionActivity;
import com.belnotec.pay.activity.FinancielBankActivity;
import com.belnotec.pay.activity.MessageCenterActivity;
import com.belnotec.pay.activity.MessageCenterContentActivity;
import com.belnotec.pay.activity.MyWebViewActivity;
import com.belnotec.pay.adapter.HomeCateAdapter;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.HomeData;
import com.belnotec.pay.bean.PushMessage;
import com.belnotec.pay.connect.datamanager.HomeManager;
import com.belnotec.pay.holder.NetworkImageHolderView;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.classic.common.MultipleStatusView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import java.util.ArrayList;

/**
 * <p/>
 * 首页Fragment
 */
public class HomeFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
    private View mView;
    private ConvenientBanner convenientBanner;
    private DialogUtil mDialogUtil;

    /**
     * Set in onAttach; used for the grid layout manager, navigation, the read flag and dialogs.
     */
    private Context mContext;

    /**
     * The same list object is passed to the adapter and used for click lookups; updateUI clears it
     * and refills it.
     */
    private ArrayList<HomeData.HomePageIconBean> mCateList = new ArrayList<>();

    private RecyclerView recyclevie;
    private HomeCateAdapter mHomeCateAdapter;

    private MultipleStatusView multipleStatusView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView mhead_right_tv;
    private ImageView mhead_right_point_iv;

    private View rlMsg;
    private View iv_msg_notify;

    private TextView tv_msg_content;//公告
    private TextView tv_phone;
    private TextView tv_wx;

    /**
     * Null until the cache or the network supplies data. While it is null, the first load shows
     * the loading view, errors show the error view, and notice clicks are ignored.
     */
    private HomeData homeData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        // The order matters: showMessageDot and initRecycleView use fields set by initView, and
        // initCache calls updateUI, which needs mHomeCateAdapter to exist already.
        initView();
        showMessageDot();
        initRecycleView();
        initCache();
        // The full-screen loading view appears only when the cache was empty; otherwise cached
        // content stays visible while the fresh data loads.
        initData(homeData == null);
        return mView;
    }

    private void initCache() {
        homeData = SPConfig.getInstance(getActivity()).getHomeData();
        updateUI();
    }

    private void initRecycleView() {

        int gridSpan = 4;

        GridLayoutManager manager = new GridLayoutManager(mContext, gridSpan);
        recyclevie.setLayoutManager(manager);

        mHomeCateAdapter = new HomeCateAdapter(getActivity(), mCateList, new HomeCateAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mCateList == null) {
                    return;
                }
                // The icon type picks the action: "1" opens its URL, "2" shows a coming-soon
                // toast, "3" opens CollectionActivity and "4" opens FinancielBankActivity. Any
                // other value does nothing.
                HomeData.HomePageIconBean annlItemBean = mCateList.get(position);
                switch (annlItemBean.getType()) {
                    case "1":
                        gotoUrl(annlItemBean.getUrl());
                        break;
                    case "2":
                        ToastUtils.showShortToast(getActivity(), "优化中，敬请期待");
                        break;
                    case "3":
                        ActivityUtil.StartIntent(mContext, CollectionActivity.class);
                        break;
                    case "4":
                        ActivityUtil.StartIntent(mContext, FinancielBankActivity.class);
                        break;
                }

            }
        });
        recyclevie.setAdapter(mHomeCateAdapter);
    }

    public void gotoUrl(String url) {
        // A null or empty URL shows the coming-soon toast instead of opening a page.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", "帮帮在线");
            ActivityUtil.StartIntentPost(getActivity(), MyWebViewActivity.class, bundle);
        } else {
            ToastUtils.showShortToast(getActivity(), "优化中，敬请期待");
        }
    }

    private void updateUI() {

        // Does nothing without data. Otherwise it replaces the grid items, rebuilds the banner,
        // stops the refresh spinner and switches to the content view.
        if (homeData != null) {
            mCateList.clear();
            mCateList.addAll(homeData.getHome_page_icon());
            mHomeCateAdapter.setData(homeData.getHome_page_icon());
            initBanner();

            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            multipleStatusView.showContent();
            // Appending "" makes a null title, phone or WeChat value appear as the text "null".
            tv_msg_content.setText(homeData.getNotice().getTitle() + "");
            tv_phone.setText(homeData.getPhone() + "");
            tv_wx.setText(homeData.getWeixin() + "");
        }
    }

    private void initData(boolean isFirstLoad) {
        if (isFirstLoad) {
            multipleStatusView.showLoading();
        }
        HomeManager manager = new HomeManager(new PresenterInterface<HomeData>() {
            @Override
            public void getData(HomeData data) {
                // The cache is written before the UI update, so the next initCache shows this
                // data.
                SPConfig.getInstance(getActivity()).setHomeData(data);
                homeData = data;
                updateUI();
            }

            @Override
            public void showError(String errorText) {
                // Always stops the refresh spinner; the error view replaces the screen only when
                // there is no data to fall back on.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (homeData == null) {
                    multipleStatusView.showError();
                }

            }

            @Override
            public void isSuccess(boolean isSuccess) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // A failed load keeps the cached content on screen and shows the error view only
                // when homeData is still null.
                if (!isSuccess && homeData == null) {
                    multipleStatusView.showError();
                }
            }
        });
        manager.getHomeData();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initView() {

        mView.findViewById(R.id.head_img_left).setVisibility(View.GONE);

        mView.findViewById(R.id.head_img_left).setOnClickListener(this);
        mhead_right_tv = (TextView) mView.findViewById(R.id.head_right_tv);
        mhead_right_tv.setVisibility(View.VISIBLE);
        mhead_right_tv.setText("消息");
        mhead_right_tv.setOnClickListener(this);

        mhead_right_point_iv = (ImageView) mView.findViewById(R.id.head_img_right_point);
        TextView mhead_text_title = (TextView) mView.findViewById(R.id.head_text_title);
        mhead_text_title.setText(getString(R.string.app_name));

        convenientBanner = (ConvenientBanner) mView.findViewById(R.id.convenientBanner);

        recyclevie = (RecyclerView) mView.findViewById(R.id.recyclevie);

        rlMsg = mView.findViewById(R.id.rl_msg);
        rlMsg.setOnClickListener(this);

        iv_msg_notify = mView.findViewById(R.id.iv_msg_notify);
        iv_msg_notify.setOnClickListener(this);
        tv_msg_content = (TextView) mView.findViewById(R.id.tv_msg_content);
        tv_phone = (TextView) mView.findViewById(R.id.tv_phone);
        tv_wx = (TextView) mView.findViewById(R.id.tv_wx);

        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multiple_status_view);

        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeLayout);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh passes false, so the loading view is not shown over content the user is
                // already viewing.
                initData(false);
            }
        });
    }

    private void initBanner() {

        // Called from updateUI, so each load rebuilds the pages from homeData.getBanner(). Page
        // taps arrive at this fragment's onItemClick.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView(getContext());
                    }
                }, homeData.getBanner())
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(this)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    public void showMessageDot() {
        // The dot is hidden when SPConfig reports the messages as read, and shown otherwise.
        if (SPConfig.getInstance(mContext).isRead()) {
            mhead_right_point_iv.setVisibility(View.GONE);
        } else {
            mhead_right_point_iv.setVisibility(View.VISIBLE);
        }
    }

    public void showMessageDialog() {
        // Dismisses any earlier dialog first, so only one message dialog is kept. The title comes
        // from the first stored message, so an empty message list would throw on get(0).
        if (mDialogUtil != null) {
            mDialogUtil.dismiss();
        }
        mDialogUtil = new DialogUtil(mContext, "新消息\n" + SPConfig.getInstance(mContext).getMessage().get(0).getTitle(), "去消息中心", "知道了",
                new DialogUtil.OnCancleAndConfirmListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Confirm reuses the header "消息" button's click handler, so it opens the
                        // message center the same way.
                        mhead_right_tv.performClick();
                    }
                });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_right_tv://消息
            case R.id.iv_msg_notify://消息
                ActivityUtil.StartIntent(mContext, MessageCenterActivity.class);
                break;
            case R.id.rl_msg: {
                // Notice taps are ignored until data exists. Otherwise the notice is copied into a
                // PushMessage and sent with flag 1 to the message content screen.
                if (homeData ==null){
                    return;
                }
                HomeData.NoticeBean notice = homeData.getNotice();
                Intent intent = new Intent(mContext, MessageCenterContentActivity.class);
                PushMessage message = new PushMessage();
                message.setTitle(notice.getTitle());
                message.setContent(notice.getContent());
                message.setAddtime(notice.getSend_time());

                Bundle bundle = new Bundle();
                bundle.putSerializable("message", message);
                bundle.putInt("flag", 1);

                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000);
        // Rechecked on every resume, so a change to the read flag made on another screen shows up
        // on return.
        showMessageDot();
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    // 点击Banner
    @Override
    public void onItemClick(int position) {
        // Position indexes homeData.getBanner(), the list passed to setPages in initBanner; with
        // no banners, taps do nothing.
        if (homeData != null && homeData.getBanner() != null && homeData.getBanner().size() > 0) {
            HomeData.BannerBean annlItemBean = homeData.getBanner().get(position);
            // Banners without a URL are not clickable targets and do nothing.
            if (!TextUtils.isEmpty(annlItemBean.getUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", annlItemBean.getUrl());
                bundle.putString("title", "帮帮在线");
                ActivityUtil.StartIntentPost(getActivity(), MyWebViewActivity.class, bundle);
            }
        }
    }
}
