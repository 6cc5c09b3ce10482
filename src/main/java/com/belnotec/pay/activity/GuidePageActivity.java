/*
 * Shows a swipeable intro built from the drawables in imgid, with one full-screen page and one
 * indicator dot for each, and then hands off to the login screen. onCreate builds the page views
 * and dots before setting the inflated layout as content. It then gives the pager a
 * GuidePageAdapter, which adds and removes those same prebuilt views. The page listener lights the
 * dot of the selected page and shows the confirm text only on the last page. Tapping that text
 * opens LoginActivity with flag 200 and closes this screen.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.util.ActivityUtil;

import java.util.ArrayList;

public class GuidePageActivity extends BaseActivity {
    private Context mContext;
    private ViewPager mviewPager;
    /**
     * One page per entry, so adding a drawable adds both a page and a dot.
     */
    private int[] imgid = new int[] { R.drawable.hyy_bg };
    public ArrayList<View> pageViews;

    private ViewGroup viewPics;
    private ImageView[] imageViews;
    private ImageView imageView;
    private LinearLayout viewPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        mContext = this;
        pageViews = new ArrayList<View>();
        // Each page is a plain centred layout whose background is the image.
        for (int i = 0; i < imgid.length; i++) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            layout.setBackgroundResource(imgid[i]);
            pageViews.add(layout);
        }
        imageViews = new ImageView[pageViews.size()];
        // 加载容器
        viewPics = (ViewGroup) layoutInflater.inflate(R.layout.activity_guide, null);
        viewPoints = (LinearLayout) viewPics.findViewById(R.id.guide_point_ll);
        mviewPager = (ViewPager) viewPics.findViewById(R.id.guidePages);
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(mContext);
            // Each dot is 20 by 20 pixels.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            imageViews[i] = imageView;
            // 初始化第一个选中
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.ad_gallery_on);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.ad_gallery_off);
            }
            viewPoints.addView(imageViews[i]);
        }
        // The inflated layout must be the content view before the listener runs, since the
        // listener looks up guide_confirm_tv through the activity.
        setContentView(viewPics);
        mviewPager.setAdapter(new GuidePageAdapter());
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < imageViews.length; i++) {
                    // Sets the selected dot on and then every other dot off.
                    imageViews[position].setBackgroundResource(R.drawable.ad_gallery_on);
                    if (i != position) {
                        imageViews[i].setBackgroundResource(R.drawable.ad_gallery_off);
                    }
                }
                // The confirm text appears only on the last page, and a new click listener is
                // attached each time that page is selected.
                if (position == pageViews.size() - 1) {
                    TextView textTextView = (TextView) findViewById(R.id.guide_confirm_tv);
                    textTextView.setVisibility(View.VISIBLE);
                    textTextView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag", 200);
                            ActivityUtil.StartIntentPost(mContext, LoginActivity.class, bundle);
                            finish();
                        }
                    });
                } else {
                    findViewById(R.id.guide_confirm_tv).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mviewPager.setOnPageChangeListener(pageChangeListener);
        // The pager never reports its first page, so select it here (with one page, the last).
        pageChangeListener.onPageSelected(mviewPager.getCurrentItem());
    }

    class GuidePageAdapter extends PagerAdapter {
        /**
         * Detaches the prebuilt view; it stays in pageViews and is re-added if the page comes
         * back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));

        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        /**
         * Adds the prebuilt view and returns it as the page key, which isViewFromObject compares
         * by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        /**
         * No pager state is saved, so restoreState has nothing to read.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        /**
         * Keeps the default PagerAdapter answer, so pages keep their positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }
}
