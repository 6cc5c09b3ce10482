/*
 * Backs the invite QR-code screen. It saves a screenshot to the album, opens the photo picker
 * through TakePhotoViewController, and uploads a new head picture. The upload runs in two chained
 * stages. compressImageFile uploads the file and passes the returned URL to uploadHeadPhotoUrl.
 * uploadHeadPhotoUrl submits that URL and writes the new head picture into the profile cached in
 * SPConfig. One progress dialog, created in the first stage, is shared by both stages and
 * dismissed by the second or on an error.
 */
package com.belnotec.pay.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.bean.PhotoData;
import com.belnotec.pay.bean.ResultUrl;
import com.belnotec.pay.bean.User_profile;
import com.belnotec.pay.connect.datamanager.UploadFileManager;
import com.belnotec.pay.connect.datamanager.UploadHeadPicUrlManager;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.PictureUtil;
import com.belnotec.pay.util.ScreenUtils;
import com.belnotec.pay.view.controller.TakePhotoHelper;
import com.belnotec.pay.view.controller.TakePhotoViewController;
import com.jph.takephoto.app.TakePhoto;

import java.io.File;

/**
 * 我的二维码界面逻辑
 */
public class MyQRImagePresenter {

    private Activity mActivity;
    private DialogUtil mDialogUtil;
    private TakePhotoViewController mTakePhotoViewController;
    /**
     * Updated in place with the new head picture and written back as the cached login profile.
     */
    private User_profile mUser_profile;

    public MyQRImagePresenter(Activity activity, User_profile user_profile, TakePhoto.TakeResultListener mResultListener) {
        mActivity = activity;
        mTakePhotoViewController = new TakePhotoViewController(activity, mResultListener);
        mUser_profile = user_profile;
    }

    public void showDialog() {
        mTakePhotoViewController.showDialog();
    }

    public TakePhotoHelper getTakePhotoHelper() {
        return mTakePhotoViewController.getTakePhotoHelper();
    }

    public void saveToAlbum() {
        // Captures whatever the window shows at call time, without the status bar, so the QR
        // layout must be on screen.
        Bitmap bitmap = ScreenUtils.screenShotWithoutStatusBar(mActivity);

        if (PictureUtil.saveToAlbum(bitmap, "邀请二维码", mActivity, true)) {
            ActivityUtil.ShowToast(mActivity, "保存到相册成功");
        } else {
            ActivityUtil.ShowToast(mActivity, "保存到相册失败");
        }

    }

    /**
     * Shows a progress dialog with upload text, then sends the file at path under the field name
     * "image". The dialog stays open through the URL stage.
     */
    public void compressImageFile(String path) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_progress, null);
        TextView hint_content_tv = (TextView) v.findViewById(R.id.hint_content_tv);
        hint_content_tv.setText("正在上传头像...");
        mDialogUtil = new DialogUtil(mActivity, v);
        File file = new File(path);
        UploadFileManager uploadFileManager = new UploadFileManager(new PresenterInterface<ResultUrl>() {
            @Override
            public void getData(ResultUrl resultUrl) {
                // A successful file upload leads straight into the second stage; the dialog is
                // left open for it.
                uploadHeadPhotoUrl(resultUrl.getUrl());
            }

            @Override
            public void showError(String msg) {
                if (mDialogUtil != null) {
                    mDialogUtil.dismiss();
                }
                ActivityUtil.ShowToast(mActivity, msg);
            }

            @Override
            public void isSuccess(boolean success) {

            }
        });
        uploadFileManager.uploadFile("image", file);
    }

    public void uploadHeadPhotoUrl(String url) {
        UploadHeadPicUrlManager uploadHeadPicUrlManager = new UploadHeadPicUrlManager(new PresenterInterface<PhotoData>() {
            @Override
            public void getData(PhotoData photoData) {
                mDialogUtil.dismiss();
                 mUser_profile.setHeadpic(photoData.getHeadpic());
                // The cached LoginData gets its profile replaced and is saved again, so later
                // reads of the user info see the new head picture.
                LoginData userInfo = SPConfig.getInstance(mActivity).getUserInfo();
                userInfo.setProfile(mUser_profile);
                SPConfig.getInstance(mActivity).saveUserInfo(userInfo);
                ActivityUtil.ShowToast(mActivity, "上传头像成功");
            }

            @Override
            public void showError(String msg) {
                ActivityUtil.ShowToast(mActivity, msg);
            }

            @Override
            public void isSuccess(boolean success) {
                // isSuccess dismisses the dialog here because this stage's showError only toasts.
                if (mDialogUtil != null) {
                    mDialogUtil.dismiss();
                }
            }
        });
        uploadHeadPicUrlManager.UploadHeadPicUrl(url);
    }
}
