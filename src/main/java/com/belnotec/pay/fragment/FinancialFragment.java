/*
 * Builds a finance screen from a grid of finance entries, a rotating ad gallery at the top and a
 * list of ad images below it. onCreateView first looks up the views in initView and initAdView,
 * then starts two asynchronous loads whose PresenterInterface callbacks write into those views.
 * getData fills the adapters, showError shows a toast, and isSuccess moves focus to the gallery.
 * mAdList and mAdImgList keep the ads now on screen so that click handlers can turn a tapped
 * position back into a URL, which openWeb hands to MyWebViewActivity.
 */
package com.belnotec.pay.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.activity.MyWebViewActivity;
import com.belnotec.pay.adapter.NewFinancial_ADAdapter;
import com.belnotec.pay.adapter.NewFinancial_Adapter;
import com.belnotec.pay.bean.AD_Data;
import com.belnotec.pay.bean.AD_DataInfo;
import com.belnotec.pay.bean.Main_Index_DateList;
import com.belnotec.pay.bean.Main_Index_FinancialData;
import com.belnotec.pay.connect.datamanager.AdDataManager;
import com.belnotec.pay.connect.datamanager.FinancialDataManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.ScreenUtils;
import com.belnotec.pay.util.TextUtil;
import com.belnotec.pay.view.MyAdGallery;

import java.util.ArrayList;

/**
 * <p/>
 * 金融页面
 */
public class FinancialFragment extends Fragment {

    public static final String CARD = "card";
    public static final String LOAN = "loan";
    public static final String BANK = "bank";
    public static final String UPGRADE = "upgrade";
    private GridView main_finance_gv;

    private LinearLayout mAdImgLayout;//包裹广告图像和标题
    private ListView main_finance_ad_lv;//广告图像
    private TextView head_tv;
    private LinearLayout mAdLayout;
    private MyAdGallery mAdGallery;
    private ImageView mTopDefaultImg;

    /**
     * Ads given to the top gallery, rebuilt on each ad load; gallery clicks index into it, so it
     * must stay the same list passed to start.
     */
    private ArrayList<AD_DataInfo> mAdList;
    /**
     * Ads in the lower list, built only when more than one ad arrives; list clicks index into it
     * by position.
     */
    private ArrayList<AD_DataInfo> mAdImgList;

    private NewFinancial_Adapter adapter;
    /**
     * Set in onAttach and not cleared in this class; the callbacks and openWeb use it as the
     * Context for toasts, adapters, dp conversion and navigation.
     */
    private Activity activity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root gets no layout params from a container.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_financial, null);
        // Both init calls must run before the two loads, because the load callbacks write into the
        // views they look up.
        initView(v);
        initAdView(v);
        getAD_Data();
        getFinancialData();
        return v;
    }

    /**
     * gridView数据
     */
    private void getFinancialData() {
        FinancialDataManager dataManager = new FinancialDataManager(new PresenterInterface<Main_Index_DateList>() {

            @SuppressWarnings("ConstantConditions")
            @Override
            public void getData(Main_Index_DateList data) {

                // Caps the grid at 8 entries by removing items from the end of the returned list,
                // and picks the row count: 0 entries give 0 rows, 1 to 4 give 1 row, and 5 or more
                // give 2. For example, 11 entries are cut to 8 and shown in 2 rows.
                ArrayList<Main_Index_FinancialData> financial = data.getFinancial();
                int size = financial.size();
                int rows = 0;
                if (size > 8) {
                    rows = 2;
                    int m = size;
                    while (m > 8) {
                        financial.remove(m - 1);
                        m--;
                    }
                } else if (size > 4 && size <= 8) {
                    rows = 2;
                } else if (size > 0) {
                    rows = 1;
                }
                //设置GridView高度
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(activity, 88 * rows));
                main_finance_gv.setLayoutParams(param);

                adapter = new NewFinancial_Adapter(activity, data.getFinancial());
                main_finance_gv.setAdapter(adapter);

            }

            @Override
            public void showError(String errorText) {
                ActivityUtil.ShowToast(activity, errorText);
            }

            @Override
            public void isSuccess(boolean isSuccess) {
                // Runs whatever the outcome and only moves focus to the ad gallery.
                mAdGallery.requestFocus();
            }

        });
        dataManager.getFinancialData(); // 获取数据
    }

    //获取广告条数据
    private void getAD_Data() {
        AdDataManager adDataManager = new AdDataManager(new PresenterInterface<AD_Data>() {
            @Override
            public void getData(AD_Data ad_data){
                setADData(ad_data.getList());
            }
            @Override
            public void showError(String errorText){
                ActivityUtil.ShowToast(activity, errorText);
            }
            @Override
            public void isSuccess(boolean isSuccess){
                mAdGallery.requestFocus();
            }
        });
        adDataManager.getAD("4");
    }

    private void initAdView(View v){
        mAdLayout = (LinearLayout) v.findViewById(R.id.linear_ad);
        mAdGallery = (MyAdGallery) v.findViewById(R.id.gallery_ad);
        mTopDefaultImg = (ImageView) v.findViewById(R.id.img_top_default);
        mAdGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position){
                // Position indexes mAdList, the same list that setADData passed to the gallery's
                // start.
                String url = mAdList.get(position).getUrl();
                openWeb(url);
            }
        });
    }

    private void initView(View view) {
        head_tv = (TextView) view.findViewById(R.id.head_text_title);
        // The header gets a fixed title, and its left button is hidden on this screen.
        head_tv.setText("金融");
        view.findViewById(R.id.head_img_left).setVisibility(View.GONE);
        main_finance_gv = (GridView) view.findViewById(R.id.main_finance_gv);

        mAdImgLayout = (LinearLayout) view.findViewById(R.id.main_finance_ad_ll);
        main_finance_ad_lv = (ListView) view.findViewById(R.id.main_finance_ad_lv);
    }

    //设置广告条数据
    private void setADData(ArrayList<AD_DataInfo> list){

        // Splits ads between the top gallery and the list below. With 1 ad the gallery gets it and
        // the lower list is left as it was. With 2 or 3 ads the first goes to the gallery and the
        // rest go below. With more than 3 the last two go below and the others go to the gallery,
        // so 5 ads give gallery 0 to 2 and list 3 to 4. A null or empty list leaves the default top image
        // showing.
        if(list != null && !list.isEmpty()){
            mAdList = new ArrayList<>();
            int size = list.size();
            mAdList.add(list.get(0));
            if(size > 1){
                // The lower ad block is made visible only when more than one ad arrives, and
                // nothing here hides it again.
                mAdImgLayout.setVisibility(View.VISIBLE);

                mAdImgList = new ArrayList<>();

                if(size > 3){//size大于3时，其余放在下面
                    mAdList.clear();
                    mAdList.addAll(list.subList(0, size - 2));//TopGallery
                    mAdImgList.addAll(list.subList(size - 2, size));//下面
                } else {
                    mAdImgList.addAll(list.subList(1, size));//下面
                }

                NewFinancial_ADAdapter adapter = new NewFinancial_ADAdapter(activity,mAdImgList);
                main_finance_ad_lv.setAdapter(adapter);

                // Each lower ad gets 150dp of height, so the ListView is tall enough for all rows
                // without scrolling its own content; 2 ads give 300dp.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(activity, 150 * mAdImgList.size()));
                main_finance_ad_lv.setLayoutParams(param);

                main_finance_ad_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                        String url = mAdImgList.get(position).getUrl();
                        openWeb(url);
                    }
                });
            }
            // The gallery starts only after mAdList is final, and the default top image is hidden
            // only once real ads exist.
            mAdGallery.start(activity, mAdList, 3000, mAdLayout, R.drawable.ad_gallery_on, R.drawable.ad_gallery_off);
            mTopDefaultImg.setVisibility(View.GONE);
        }
    }

    //打开Web
    private void openWeb(String url){
        // An empty URL, as judged by TextUtil, does nothing. Any other URL is trimmed and opened
        // under a fixed title.
        if(TextUtil.getInstance().isEmpty(url)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url.trim());
        bundle.putString("title", "详情");
        ActivityUtil.StartIntentPost(activity, MyWebViewActivity.class, bundle);
    }

    /**
     * Builds a notice dialog whose content is a plain TextView; its cancel and confirm handlers do
     * nothing.
     */
    void NoDialog() {
        TextView tv = new TextView(getActivity());
        tv.setText("此功能暂未开放");
        DialogUtil dlg = new DialogUtil(getActivity(), "提示", 1,
                new DialogUtil.OnCancleAndConfirmListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {

                    }
                });
        dlg.setContentText(tv);
    }
}
