/*
 * Finance page. onCreate wires the header and the ad views, then starts two requests: ads from
 * AdDataManager with type "4" and finance entries from FinancialDataManager. setADData splits the
 * returned ads between a rotating gallery and a list below it, and sizes the list to its rows. The
 * finance entries are cut to at most eight and shown in a grid one or two rows high. Tapping an ad
 * in the gallery or the list opens its url in MyWebViewActivity.
 */
package com.belnotec.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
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
import com.belnotec.pay.util.ScreenUtils;
import com.belnotec.pay.util.TextUtil;
import com.belnotec.pay.view.MyAdGallery;

import java.util.ArrayList;

public class FinancialActivity extends BaseActivity implements View.OnClickListener {

    private TextView head_tv;
    private TextView mhead_right_tv;
    private MyAdGallery mAdGallery;
    private LinearLayout mAdLayout, mAdImgLayout;
    private ArrayList<AD_DataInfo> mAdList;
    private ArrayList<AD_DataInfo> mAdImgList;
    private GridView main_finance_gv;
    private ListView main_finance_ad_lv;
    private NewFinancial_Adapter adapter;
    private ImageView mTopDefaultImg;
    /**
     * Keeps this activity in a field so the anonymous listeners and callbacks can pass it as a
     * context.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.fragment_financial);
        initview();
        // Must run before the requests start, because the ad callbacks use mAdGallery.
        initAdView();
        getAD_Data();
        getFinancialData();
    }


    /**
     * @Description 页面初始化
     */
    private void initview() {

        findViewById(R.id.head_img_left).setOnClickListener(this);
        mhead_right_tv = (TextView) findViewById(R.id.head_right_tv);
        mhead_right_tv.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.head_text_title)).setText("金融");
        mAdImgLayout = (LinearLayout) findViewById(R.id.main_finance_ad_ll);
        main_finance_ad_lv = (ListView) findViewById(R.id.main_finance_ad_lv);
        main_finance_gv = (GridView) findViewById(R.id.main_finance_gv);
    }

    /**
     * @Description 广告
     */
    private void getAD_Data() {
        new AdDataManager(new PresenterInterface<AD_Data>() {
            @Override
            public void getData(AD_Data data) {
                setADData(data.getList());
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(activity, error);
            }

            @Override
            public void isSuccess(boolean success) {
                mAdGallery.requestFocus();
            }
        }).getAD("4");
    }

    private void initAdView() {
        mAdLayout = (LinearLayout) findViewById(R.id.linear_ad);
        mAdGallery = (MyAdGallery) findViewById(R.id.gallery_ad);
        mTopDefaultImg = (ImageView) findViewById(R.id.img_top_default);
        mAdGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

            @Override
            public void onItemClick(int posotion) {
                // The position indexes mAdList, which is the same list handed to the gallery in
                // start, so the index matches the tapped ad.
                String url = mAdList.get(posotion).getUrl();
                openWeb(url);
            }
        });
    }

    private void setADData(ArrayList<AD_DataInfo> list) {
        // A null or empty list leaves the gallery unstarted and the default top image visible.
        if (list != null && !list.isEmpty()) {
            mAdList = new ArrayList<AD_DataInfo>();
            int size = list.size();
            mAdList.add(list.get(0));
            // With a single ad, the gallery holds only that ad and the list below is not filled.
            if (size > 1) {
                mAdImgLayout.setVisibility(View.VISIBLE);
                mAdImgList = new ArrayList<AD_DataInfo>();
                // Example with 5 ads: the gallery gets ads 0 to 2 and the list gets ads 3 and 4.
                // With 2 or 3 ads, the gallery keeps only ad 0 and the list gets the rest.
                if (size > 3) {
                    // the last two ads go to the list below, the rest to the gallery
                    mAdList.clear();
                    mAdList.addAll(list.subList(0, size - 2));
                    mAdImgList.addAll(list.subList(size - 2, size));
                } else {
                    mAdImgList.addAll(list.subList(1, size));
                }
                NewFinancial_ADAdapter adapter = new NewFinancial_ADAdapter(activity,
                        mAdImgList);
                main_finance_ad_lv.setAdapter(adapter);
                // The list height is fixed at 150dp per ad, converted to pixels; for example, 2
                // ads give 300dp, so every row fits without scrolling.
                main_finance_ad_lv.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dip2px(activity, mAdImgList.size() * 150)));

                main_finance_ad_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter was built from mAdImgList, so the row position indexes that
                        // list.
                        String url = mAdImgList.get(position).getUrl();
                        openWeb(url);
                    }
                });
            }
            mAdGallery.start(activity, mAdList, 3000, mAdLayout,
                    R.drawable.ad_gallery_on, R.drawable.ad_gallery_off);
            // The placeholder image is hidden only once real ads have started in the gallery.
            mTopDefaultImg.setVisibility(View.GONE);
        }
    }

    private void openWeb(String url) {

        // Ads with an empty url do nothing when tapped, and other urls are trimmed before they are
        // passed on.
        if (TextUtil.getInstance().isEmpty(url)) return;

        Bundle mbundle = new Bundle();
        mbundle.putString("url", url.trim());
        mbundle.putString("title", "详情");
        ActivityUtil.StartIntentPost(activity, MyWebViewActivity.class, mbundle);
    }

    /**
     * @Description 金融信息
     */
    private void getFinancialData() {
        new FinancialDataManager(new PresenterInterface<Main_Index_DateList>() {
            @Override
            public void getData(Main_Index_DateList data) {
                ArrayList<Main_Index_FinancialData> small_data = data.getFinancial();
                int size = small_data.size();
                // number of grid rows, at most two
                int line = 0;
                // Entries are removed from the end until eight remain, so 11 entries become the
                // first 8.
                if (size > 8) {
                    while (size>8) {
                        small_data.remove(size-1);
                        size--;
                    }
                    line = 2;
                }else if (size > 4 && size <= 8) {
                    line = 2;
                } else if (size > 0) {
                    line = 1;
                }
                main_finance_gv.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(activity, line * 88)));
                adapter = new NewFinancial_Adapter(activity,
                        data.getFinancial());
                main_finance_gv.setAdapter(adapter);
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(activity, error);
            }

            @Override
            public void isSuccess(boolean success) {
                // The gallery takes focus whatever value success has.
                mAdGallery.requestFocus();
            }
        }).getFinancialData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
        }
    }
}
