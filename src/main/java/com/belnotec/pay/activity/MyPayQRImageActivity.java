/*
 * Shows the signed-in user's payment QR code with their name, formatted phone and avatar, and lets
 * them save the code or change the avatar. onCreate reads the stored profile, requests the QR
 * content from MyPayQRCodeManager, and creates MyQRImagePresenter. The presenter's TakePhoto
 * helper must receive this activity's create, save-state, activity-result and permission
 * callbacks. When the content arrives it is drawn into a bitmap with the launcher icon and shown;
 * empty content opens a dialog that closes the screen on confirm. Photo results replace the avatar
 * and hand the compressed file to the presenter.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.MyPayQRCodeData;
import com.belnotec.pay.bean.User_profile;
import com.belnotec.pay.connect.datamanager.MyPayQRCodeManager;
import com.belnotec.pay.presenter.MyQRImagePresenter;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.CreateQRImageUtil;
import com.belnotec.pay.util.DialogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;
import com.liji.circleimageview.CircleImageView;

public class MyPayQRImageActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener{
    private Context mContext;
    private User_profile profile;
    private ImageView mQRimg;
    private TextView right_tv, username_tv, phone_tv;
    private CircleImageView myhead_iv;

    private MyQRImagePresenter mPresenter;

    RequestOptions options;

    //图像数据源
    private String path;

    private Bitmap bm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;

        // The profile backs both the presenter and the name, phone and avatar shown in initView,
        // so it is read before either.
        profile = SPConfig.getInstance(this).getUserInfo().getProfile();
        getPayQRCodeData();

        mPresenter = new MyQRImagePresenter(this, profile, this);
        // The helper receives the same saved state it wrote in onSaveInstanceState below.
        mPresenter.getTakePhotoHelper().onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pay_qrimage);
        // Shared Glide options: a low-priority load that shows share_photo while loading and on
        // failure.
        options = new RequestOptions()
                .error(R.drawable.share_photo)
                .priority(Priority.LOW)
                .placeholder(R.drawable.share_photo);
        initView();
    }

    private void initView() {
        mQRimg = findViewById(R.id.qr_iv);
        myhead_iv = findViewById(R.id.my_pay_qrimg_photo_iv);
        ((TextView)findViewById(R.id.head_text_title)).setText("我的收款码");
        findViewById(R.id.head_img_left).setOnClickListener(this);
        right_tv = findViewById(R.id.head_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(getString(R.string.save_qr_img));
        right_tv.setOnClickListener(this);
        myhead_iv.setOnClickListener(this);
        username_tv = findViewById(R.id.my_pay_qrimg_name_tv);
        username_tv.setText(profile.getName());
        phone_tv = findViewById(R.id.my_pay_qrimg_phone_tv);
        String phone = profile.getMobile();
        // Numbers of 7 or more characters are split 3-4-rest. For example, 13812345678 becomes
        // 138-1234-5678. Shorter numbers are shown unchanged.
        if(phone.length() >= 7){
            phone = phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7, phone.length());
        }
        phone_tv.setText(phone);

        Glide.with(mContext).load(profile.getHeadpic()).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(myhead_iv);

    }

    /**
     * 获取二维码内容
     */
    private void getPayQRCodeData() {
        MyPayQRCodeManager manager = new MyPayQRCodeManager(new PresenterInterface<MyPayQRCodeData>() {
            @Override
            public void getData(MyPayQRCodeData data) {
                // Null data, null info and empty info all fall through to the failure dialog.
                if(null != data && null != data.getInfo() && !data.getInfo().equals("")){
                    // The code content is encoded with the launcher icon drawn in, and the result
                    // is kept in bm.
                    bm = CreateQRImageUtil.createQRCodeWithDrawableRes(mContext, data.getInfo(), R.drawable.ic_launcher);
                    mQRimg.setImageBitmap(bm);
                }else {
                    new DialogUtil(mContext, "系统维护，二维码生成失败\n请稍后再试。", 1, new DialogUtil.OnCancleAndConfirmListener() {
                        @Override
                        public void confirm() {
                            // Confirming closes the screen, since there is no code to show; cancel
                            // leaves it open.
                            finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }

            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(MyPayQRImageActivity.this, error);
            }

            @Override
            public void isSuccess(boolean mSuccess) {

            }
        });

        manager.getMyPayQRCodeData();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Forwarded so the TakePhoto helper can store its state with the activity's.
        mPresenter.getTakePhotoHelper().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Camera and album results go to the helper, which reports back through takeSuccess,
        // takeFail or takeCancel.
        mPresenter.getTakePhotoHelper().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are passed on so the helper can continue or stop a pending capture.
        mPresenter.getTakePhotoHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.head_right_tv:
                // The header's right text saves the code to the album, and tapping the avatar
                // opens the presenter's photo dialog.
                mPresenter.saveToAlbum();
                break;
            case R.id.my_pay_qrimg_photo_iv:
                mPresenter.showDialog();
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original image is shown at once, while the compressed copy is what the presenter
        // receives.
        path = result.getImage().getOriginalPath();
        Glide.with(this).load(path).into(myhead_iv);
        mPresenter.compressImageFile(result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ActivityUtil.ShowToast(mContext, msg);
    }

    @Override
    public void takeCancel() {

    }
}
