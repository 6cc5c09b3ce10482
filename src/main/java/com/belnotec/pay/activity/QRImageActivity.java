/*
 * Shows the signed-in user's invite card: avatar, name, phone number and a QR code of the invite
 * URL, all read from the profile stored in SPConfig. onCreate loads the profile before initView,
 * because every view there reads from it. The header's right text saves a screenshot of the screen
 * without the status bar to the album and shows a toast with the result.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.User_profile;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.CreateQRImageUtil;
import com.belnotec.pay.util.PictureUtil;
import com.belnotec.pay.util.ScreenUtils;
import com.belnotec.pay.util.UrlTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.liji.circleimageview.CircleImageView;

/**
 * 描述：邀请二维码
 */
public class QRImageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mQRimg;
    private Bitmap bm;
    private Context mContext;
    private TextView username_tv;
    private TextView phone_tv;
    private CircleImageView myhead_iv;
    private User_profile profile;
    private String path;
    private TextView right_tv;
    /**
     * Glide options: the avatar loads at low priority and falls back to share_photo if the load
     * fails.
     */
    RequestOptions options = new RequestOptions()

            .error(R.drawable.share_photo)
            .priority(Priority.LOW);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrimage);
        mContext = this;
        // Read once here; initView and saveToAlbum use only this copy.
        profile = SPConfig.getInstance(mContext).getUserInfo().getProfile();
        path = profile.getHeadpic();
        initView();
    }

    private void initView() {
        myhead_iv = (CircleImageView) findViewById(R.id.myPhotoPromote_iv);
        // The avatar path goes through UrlTool.isHttp before Glide loads it with a cross-fade into
        // the circular view.
        Glide.with(mContext).load(UrlTool.isHttp(path))

                .transition(DrawableTransitionOptions.withCrossFade())

                .apply(options)

                .into(myhead_iv);

        ((TextView) findViewById(R.id.head_text_title))
                .setText(getResources().getString(R.string.qr_title));

        right_tv = (TextView) findViewById(R.id.head_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(getString(R.string.save_qr_img));
        //添加点击事件
        findViewById(R.id.head_img_left).setOnClickListener(this);
        right_tv.setOnClickListener(this);

        username_tv = (TextView) findViewById(R.id.myName_tv);
        username_tv.setText(profile.getName());

        phone_tv = (TextView) findViewById(R.id.myphoneNumber_tv);
        // append keeps any text the layout already gives phone_tv and adds the number after it.
        phone_tv.append(profile.getMobile());


        mQRimg = (ImageView) findViewById(R.id.qr_iv);

        // Encodes invite_reg_url into a bitmap, passing the launcher icon resource to the QR
        // builder.
        bm = CreateQRImageUtil.createQRCodeWithDrawableRes(this, profile.getInvite_reg_url(), R.drawable.ic_launcher);

        mQRimg.setImageBitmap(bm);
    }

    /**
     * 保存到相册
     */
    private void saveToAlbum() {

        // A screenshot is saved rather than bm alone, so the saved picture includes the avatar,
        // name and phone; the boolean result picks which toast is shown.
        if (PictureUtil.saveToAlbum(ScreenUtils.screenShotWithoutStatusBar(this), "邀请二维码", this, true)) {

            ActivityUtil.ShowToast(this, "保存到相册成功");
        } else
            ActivityUtil.ShowToast(this, "保存到相册失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left: //点击返回按钮
                finish();
                break;
            case R.id.head_right_tv:
                saveToAlbum();
                break;
            default:
                break;

        }
    }
}
