/*
 * Lets the user photograph three identity shots, shows each in its own ImageView through Glide,
 * and uploads one of them. Tapping an image stores its slot in mCurrentImg and opens the
 * TakePhotoViewController dialog. A camera result arrives in takeSuccess, which saves the path and
 * calls setUpPhoto to fill the matching field and view; onPreView shows the same slot full screen
 * in a PhotoView dialog. Upload runs check, compressImageFile, uploadImageFile (file to URL) and
 * uploadImageUrl (URL to server), then returns the slot-1 path with RESULT_OK. Lifecycle callbacks
 * are forwarded to the take-photo helper so its camera flow completes.
 */
package com.belnotec.pay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.bean.ResultUrl;
import com.belnotec.pay.connect.datamanager.UploadFileManager;
import com.belnotec.pay.connect.datamanager.UploadIdentifyImgUrlManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.LogUtil;
import com.belnotec.pay.view.controller.TakePhotoViewController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.HashMap;

/**
 * Acts as its own click listener, preview listener and TakePhoto result listener, so every
 * callback reads and writes the same slot and path fields.
 */
public class UserIdentifyUploadPhotoActivity extends BaseActivity implements View.OnClickListener, TakePhotoViewController.OnPreViewListener, TakePhoto.TakeResultListener {


    private DialogUtil mDialogUtil;
    private TextView mHintContentText;
    /**
     * Slot that the next camera result or preview refers to: 1 is bank card front plus ID front
     * plus hand, 2 is hand plus ID back, 3 is hand plus bank card, matching the view comments
     * below; at 0 neither setUpPhoto nor onPreView does anything.
     */
    private int mCurrentImg = 0;
    /**
     * Compressed path from the latest takeSuccess, copied into one slot's path field by
     * setUpPhoto.
     */
    private String mTempPath;
    private TakePhotoViewController mTakePhotoViewController;

    private ImageView bank_identification_card_iv;//银行卡正面+身份证正面+手
    private ImageView hand_bank_card_iv;//手+银行卡
    private ImageView hand_identification_card_iv;//手+身份证反面
    private Context mContext;
    private String hand_bank_card_path;//手+银行卡路径
    private String hand_identification_card_path;//手+身份证反面路径
    private String bank_and_identification_card_path;//银行卡正面+身份证正面+手路径
    /**
     * Read from the IS_NOT_IDENTIFY extra; true shows the upload button, false turns off camera
     * capture.
     */
    private boolean isNotIdentify = false;

    private Dialog mPreviewDialog;
    private PhotoView photo_view;

    private HashMap<String, String> mUrls = new HashMap<>();


    /**
     * Shared by every Glide load here; a failed load shows icon_add, and check() compares against
     * that drawable to detect a slot with no photo.
     */
    RequestOptions options = new RequestOptions()
            .error(R.drawable.icon_add)
            .priority(Priority.LOW);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The controller must exist before initview, which may disable camera capture on it;
        // TakePhoto receives the saved state so a capture started before recreation can finish.
        mTakePhotoViewController = new TakePhotoViewController(this, this);
        mTakePhotoViewController.getTakePhotoHelper().getTakePhoto().onCreate(savedInstanceState);
        // Preview is on with this activity as listener, and album picking is off, so the camera is
        // the only photo source.
        mTakePhotoViewController.setPreviewEnable(true, this);
        mTakePhotoViewController.setGetPhotoFromPhotoAlbumEnable(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        mContext = this;
        initview();
        initPreviewDialog();
    }

    private void initview() {
        // Paths passed in by the caller prefill the three slots, so reopening the screen shows
        // earlier photos; a missing key gives an empty path.
        Bundle extras = getIntent().getExtras();
        isNotIdentify = extras.getBoolean("IS_NOT_IDENTIFY", false);

        findViewById(R.id.head_img_left).setOnClickListener(this);
        TextView head_right_tv = (TextView) findViewById(R.id.head_right_tv);
        head_right_tv.setOnClickListener(this);
        head_right_tv.setText("上传");
        TextView head_text_title = (TextView) findViewById(R.id.head_text_title);
        head_text_title.setText(getResources().getString(R.string.real_name_title));

        bank_identification_card_iv = (ImageView) findViewById(R.id.real_name_bank_identification_card_iv);
        bank_identification_card_iv.setOnClickListener(this);

        hand_bank_card_iv = (ImageView) findViewById(R.id.real_name_hand_bank_card_iv);
        hand_bank_card_iv.setOnClickListener(this);

        hand_identification_card_iv = (ImageView) findViewById(R.id.real_name_hand_identification_card_iv);
        hand_identification_card_iv.setOnClickListener(this);

        findViewById(R.id.real_name_example_ll).setOnClickListener(this);
        bank_and_identification_card_path = extras.getString("bank_and_identification_path", "");
        hand_bank_card_path = extras.getString("hand_bank_path", "");
        hand_identification_card_path = extras.getString("hand_identification_path", "");
        LogUtil.e("bank_and_identification_card_path" + bank_and_identification_card_path);
        // Without IS_NOT_IDENTIFY the photo dialog still opens but cannot capture, leaving preview
        // as the only action.
        if (isNotIdentify) {
            head_right_tv.setVisibility(View.VISIBLE);
        } else {
            mTakePhotoViewController.setTakePhotoFromCameraEnable(false);
        }

        // Initial load for each slot; if a path cannot be loaded the view keeps the icon_add error
        // image.
        Glide.with(mContext)
                .load(hand_bank_card_path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(hand_bank_card_iv);
        Glide.with(mContext)
                .load(bank_and_identification_card_path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(bank_identification_card_iv);
        Glide.with(mContext)
                .load(hand_identification_card_path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(hand_identification_card_iv);

    }

    private void initPreviewDialog() {
        // One full-screen dialog is built once and reused; onPreView only swaps the image in
        // photo_view.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.previewdialog, null);
        photo_view = (PhotoView) inflate.findViewById(R.id.photo_view);
        mPreviewDialog = new Dialog(this, R.style.MyDialgoStyle);
        Window window = mPreviewDialog.getWindow();
        window.setContentView(inflate);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPreviewDialog.setCancelable(true);
        mPreviewDialog.setCanceledOnTouchOutside(true);
        // A tap on the photo or outside it closes the preview, the same as the back key or an
        // outside touch.
        photo_view.setOnPhotoTapListener(new OnPhotoTapListener() {

            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (mPreviewDialog != null && mPreviewDialog.isShowing()) {
                    mPreviewDialog.dismiss();
                }
            }
        });
        photo_view.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                if (mPreviewDialog != null && mPreviewDialog.isShowing()) {
                    mPreviewDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper must see camera results, or takeSuccess is never called.
        mTakePhotoViewController.getTakePhotoHelper().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the helper keep its capture state across recreation, matching the onCreate call
        // that restores it.
        mTakePhotoViewController.getTakePhotoHelper().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera permission answers go to the helper after the base class has handled them.
        mTakePhotoViewController.getTakePhotoHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Copies mTempPath into the field for mCurrentImg and reloads that view; for example, after
     * tapping the hand-plus-bank-card view mCurrentImg is 3, so the new path goes to
     * hand_bank_card_path and hand_bank_card_iv.
     */
    private void setUpPhoto() {
        if (mCurrentImg == 3) {
            hand_bank_card_path = mTempPath;
            Glide.with(mContext)
                    .load(hand_bank_card_path)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(hand_bank_card_iv);
        } else if (mCurrentImg == 1) {
            bank_and_identification_card_path = mTempPath;

            Glide.with(mContext)
                    .load(bank_and_identification_card_path)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(bank_identification_card_iv);

        } else if (mCurrentImg == 2) {
            hand_identification_card_path = mTempPath;
            Glide.with(mContext)
                    .load(hand_identification_card_path)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(hand_identification_card_iv);
        }
    }

    @Override
    public void onClick(View v) {
        // Each image tap sets mCurrentImg before opening the dialog, because both the later
        // capture result and preview use that value.
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.real_name_bank_identification_card_iv://银行卡正面+身份证正面+手
                mCurrentImg = 1;
                mTakePhotoViewController.showDialog();
                break;
            case R.id.real_name_hand_bank_card_iv://手+银行卡
                mCurrentImg = 3;
                mTakePhotoViewController.showDialog();
                break;
            case R.id.real_name_hand_identification_card_iv://手+身份证反面
                mCurrentImg = 2;
                mTakePhotoViewController.showDialog();
                break;
            case R.id.head_right_tv://上传照片
                // Only the slot-1 photo is sent, after check() confirms it is not the placeholder.
                if (check()) {
                    compressImageFile(1, bank_and_identification_card_path);
                }
                break;
            case R.id.real_name_example_ll://示例
                ActivityUtil.StartIntent(mContext, UserIdentifyUploadPhotoExampleActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false, so nothing is uploaded, when icon_add has no constant state or the slot-1
     * view still shows icon_add; in the second case the user also gets a toast asking for that
     * photo.
     */
    private boolean check() {
        Drawable.ConstantState constantState = getResources().getDrawable(R.drawable.icon_add).getConstantState();
        if (constantState == null) {
            return false;
        }
        if (bank_identification_card_iv.getDrawable().getConstantState().equals(constantState)) {
            ActivityUtil.ShowToast(this, "请先拍身份证正面和银行卡正面照片");
            return false;
        }
        return true;
    }

    /**
     * Does no compression itself: it shows the progress dialog, creating it on first use, sets the
     * progress text and starts the upload. For imageType 1 the text ends in "1/1".
     */
    private void compressImageFile(final int imageType, String path) {
        // Resetting the slot to imageType means a later preview shows the uploaded photo's slot.
        mCurrentImg = imageType;
        if (mDialogUtil == null) {
            View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
            mHintContentText = (TextView) dialog_view.findViewById(R.id.hint_content_tv);
            mDialogUtil = new DialogUtil(this, dialog_view);
        } else {
            mDialogUtil.show();
        }
        mHintContentText.setText("正在上传图片  " + imageType + "/" + 1);
        final File file = new File(path);
        // If the path is not an existing regular file, for example a prefilled path whose file is
        // gone, the user is told to retake all photos and the dialog closes.
        if (file.isFile()) {
            uploadImageFile(file);
        } else {
            ActivityUtil.ShowToast(mContext, "如需重新上传，请全部重新拍照后提交");
            mDialogUtil.dismiss();
        }
    }

    /**
     * First step of upload: the file is sent under the form name "image". On success the returned
     * URL goes to uploadImageUrl while the progress dialog stays open; on error the dialog closes
     * and the message is shown.
     */
    private void uploadImageFile(File file) {
        UploadFileManager uploadSingleFile = new UploadFileManager(new PresenterInterface<ResultUrl>() {

            @Override
            public void getData(ResultUrl resultUrl) {
                uploadImageUrl(resultUrl.getUrl());
            }

            @Override
            public void showError(String error) {
                if (mDialogUtil != null) {
                    mDialogUtil.dismiss();
                }
                ActivityUtil.ShowToast(mContext, error);
            }

            @Override
            public void isSuccess(boolean isSuccess) {

            }
        });
        uploadSingleFile.uploadFile("image", file);
    }

    /**
     * Second step: registers the uploaded image URL with the server. The dialog is closed in
     * isSuccess, not in the error branch; on success the screen returns its result and finishes.
     */
    private void uploadImageUrl(String url) {
        UploadIdentifyImgUrlManager uploadSuccessUrl = new UploadIdentifyImgUrlManager(new PresenterInterface<LoginData>() {
            @Override
            public void getData(LoginData data) {
                ActivityUtil.ShowToast(mContext, "证件照片上传成功！");

                // The result uses the same key initview reads, so the caller can pass the path
                // back when it reopens this screen.
                Bundle bundle = new Bundle();
                bundle.putString("bank_and_identification_path", bank_and_identification_card_path);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(mContext, error);
                mUrls.clear();
            }

            @Override
            public void isSuccess(boolean isSuccess) {
                if (mDialogUtil != null) {
                    mDialogUtil.dismiss();
                }
            }
        });
        uploadSuccessUrl.uploadIdentifyImgUrl(url);
    }

    /**
     * Uses the compressed file's path, not the original, both for display and for a later upload.
     */
    @Override
    public void takeSuccess(TResult result) {
        mTempPath = result.getImage().getCompressPath();
        setUpPhoto();
    }

    /**
     * A failed or cancelled capture leaves every path, view and mCurrentImg unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Shows the photo of the slot last tapped in the full-screen dialog, or a toast if that slot
     * has no path yet; for example, with mCurrentImg 2 and an empty hand_identification_card_path,
     * only the toast appears.
     */
    @Override
    public void onPreView() {
        if (mCurrentImg == 3) {
            if (TextUtils.isEmpty(hand_bank_card_path)) {
                ActivityUtil.ShowToast(this, "请先选择图片");
            } else {
                mPreviewDialog.show();
                Glide.with(mContext)
                        .load(hand_bank_card_path)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(photo_view);
            }
        } else if (mCurrentImg == 2) {
            if (TextUtils.isEmpty(hand_identification_card_path)) {
                ActivityUtil.ShowToast(this, "请先选择图片");
            } else {
                mPreviewDialog.show();
                Glide.with(mContext)
                        .load(hand_identification_card_path)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(photo_view);
            }
        } else if (mCurrentImg == 1) {
            if (TextUtils.isEmpty(bank_and_identification_card_path)) {
                ActivityUtil.ShowToast(this, "请先选择图片");
            } else {
                mPreviewDialog.show();
                Glide.with(mContext)
                        .load(bank_and_identification_card_path)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(photo_view);
            }
        }
    }
}
