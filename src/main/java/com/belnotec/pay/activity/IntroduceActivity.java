/*
 * Shows a titled text page whose content is fetched by id. onCreate wires the back button, then
 * asks IntroduceDataManager for the id passed in the CONTENT_ID extra. Its callback puts the
 * returned title in the header and the returned body, parsed as HTML, in the text view. On error
 * only a toast appears and the views keep their layout text.
 */
package com.belnotec.pay.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.IntroduceData;
import com.belnotec.pay.connect.datamanager.IntroduceDataManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;

public class IntroduceActivity extends BaseActivity{


    /**
     * Intent extra key for the content id. BAN_PROTOCOL_ID and REGISTER_PROTOCOL_ID are values a
     * caller can put under it.
     */
    public static final String CONTENT_ID = "content_id";
    public static final String BAN_PROTOCOL_ID = "1";
    public static final String REGISTER_PROTOCOL_ID = "2";

    private TextView introduce_tv;
    private TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        initView();
        getIntroduceData();
    }

    private void initView(){
        title_tv = (TextView)findViewById(R.id.head_text_title);
        introduce_tv = (TextView)findViewById(R.id.introduce_tv);
        findViewById(R.id.head_img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntroduceData(){
        new IntroduceDataManager(new PresenterInterface<IntroduceData>() {
            @Override
            public void getData(IntroduceData data) {
                // Html.fromHtml turns the body's markup into styled text, so tags in the response
                // are rendered rather than shown literally.
                introduce_tv.setText(Html.fromHtml(data.getSvalue()));
                title_tv.setText(data.getStitle());
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(IntroduceActivity.this,error);
            }

            @Override
            public void isSuccess(boolean isSuccess) {

            }
        }).getIntroduceData(getIntent().getStringExtra(CONTENT_ID));
    }

}
