/*
 * Shows guide images on the yindao_ll layout and moves on to NewMainActivity when tapped. Each tap
 * advances page; while page is still inside imgid, the background switches to that image. Once
 * page passes the end, the main activity starts and this one finishes.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belnotec.pay.R;

public class NewYindaoActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout mLinearLayout;
    private LinearLayout mOvalLayout;

    private int mNormalId;
    private int mFocusedId;
    private Context mContext;
    /**
     * Index into imgid of the current guide image, starting at 0.
     */
    private int page = 0;


    /**
     * Guide images in display order; with a single entry, the first tap leaves the screen.
     */
    private int[] imgid = {R.drawable.hyy_bg};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_myyindao);
        mContext = this;
        mLinearLayout = (LinearLayout) findViewById(R.id.yindao_ll);
        mLinearLayout.setOnClickListener(this);

    }

    private void initOvalLayout() {
        if (mOvalLayout == null || imgid.length < 2) {
            if (mOvalLayout != null) {
                mOvalLayout.getLayoutParams().height = 0;
            }
        } else if (mOvalLayout != null) {
            int ovalWidth = (int) (mOvalLayout.getLayoutParams().height * 0.70);
            int hvalNormalWidth = (int) (mOvalLayout.getLayoutParams().height * 0.20);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ovalWidth, ovalWidth);
            layoutParams.setMargins(hvalNormalWidth, 0, hvalNormalWidth, 0);
            mOvalLayout.removeAllViews();
            for (int i = 0; i < imgid.length; i++) {
                View view = new View(mContext);
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(mNormalId);
                mOvalLayout.addView(view);
            }
            View view = mOvalLayout.getChildAt(0);
            view.setBackgroundResource(mFocusedId);
        }

    }

    @Override
    public void onClick(View v) {
        // With one image, page goes from 0 to 1, and 1 < 1 fails, so the first tap opens
        // NewMainActivity.
        page++;
        if (page < imgid.length){
            mLinearLayout.setBackgroundResource(imgid[page]);
        }else{
            startActivity(new Intent(mContext, NewMainActivity.class));
            // Finishing removes the guide from the back stack, so Back in the main screen does not
            // return here.
            finish();
        }

    }
}
