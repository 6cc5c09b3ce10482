/*
 * Builds a bottom-aligned dialog offering camera capture, album pick, preview and cancel, and
 * starts the matching TakePhoto action through a TakePhotoHelper. Each public constructor first
 * builds the dialog through a private constructor, then creates the helper for the same Activity
 * or Fragment. The host must forward its lifecycle and permission callbacks to
 * getTakePhotoHelper(), and results arrive at the TakeResultListener that was passed in. The
 * setters show or hide single options, and each option click closes the dialog.
 */
package com.belnotec.pay.view.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.AppConfig;
import com.belnotec.pay.util.LogUtil;
import com.jph.takephoto.app.TakePhoto;

import java.io.File;

/**
 * 拍照选择面板
 */
public class TakePhotoViewController implements View.OnClickListener{
	private Context mContext;
	private Activity mActivity;

	private Fragment mFragment;
	/**拍照选择面板*/
	private Dialog mDialog;

	/**拍照*/
	private TextView take_photo_from_camera_tv;
	/**从手机相册选择*/
	private TextView take_photo_from_alum_tv;
	/**预览*/
	private TextView take_photo_preview_tv;

	/**TakePhoto helper*/
	private TakePhotoHelper mTakePhotoHelper;
	/**预览监听*/
	private OnPreViewListener mPreViewListener;

	private TakePhotoViewController(Activity activity){
		mActivity=activity;
		mContext=mActivity;
		initDialog();

	}

	private TakePhotoViewController(Fragment fragment){
		mFragment=fragment;
		// The context is taken from the fragment, so the fragment must already be attached when
		// this runs.
		mContext=mFragment.getContext();
		initDialog();

	}

	public TakePhotoViewController(Activity activity, TakePhoto.TakeResultListener takeResultListener){
		this(activity);

		mTakePhotoHelper=new TakePhotoHelper(mActivity, takeResultListener);

	}
	public TakePhotoViewController(Fragment fragment, TakePhoto.TakeResultListener takeResultListener){
		this(fragment);
		mTakePhotoHelper=new TakePhotoHelper(mFragment, takeResultListener);
	}

	public TakePhotoHelper getTakePhotoHelper(){
		return mTakePhotoHelper;
	}

	/**方法说明：显示拍照选择面板*/
	public void showDialog(){
		mDialog.show();
	}

	/**方法说明：设置预览选项*/
	public void setPreviewEnable(boolean isEnable,OnPreViewListener onPreViewListener){
		if(isEnable){
			take_photo_preview_tv.setVisibility(View.VISIBLE);
		}else {
			take_photo_preview_tv.setVisibility(View.GONE);
		}
		mPreViewListener=onPreViewListener;
	}
	/**方法说明：设置从相机获取选项*/
	public void setTakePhotoFromCameraEnable(boolean isEnable){
		if(isEnable){
			take_photo_from_camera_tv.setVisibility(View.VISIBLE);
		}else {
			take_photo_from_camera_tv.setVisibility(View.GONE);
		}
	}
	/**方法说明：设置从相册中获取选项*/
	public void setGetPhotoFromPhotoAlbumEnable(boolean isEnable){
		if(isEnable){
			take_photo_from_alum_tv.setVisibility(View.VISIBLE);
		}else {
			take_photo_from_alum_tv.setVisibility(View.GONE);
		}
	}

	/**方法说明：初始化拍照选择面板*/
	private void initDialog(){
		mDialog=new Dialog(mContext, R.style.MyDialgoStyle);
		Window window = mDialog.getWindow();
		View view = LayoutInflater.from(mContext).inflate(R.layout.take_photo_dialog, null);
		take_photo_preview_tv=(TextView) view.findViewById(R.id.take_photo_preview_tv);
		take_photo_preview_tv.setOnClickListener(this);
		take_photo_from_camera_tv=(TextView) view.findViewById(R.id.take_photo_from_camera_tv);
		take_photo_from_camera_tv.setOnClickListener(this);
		take_photo_from_alum_tv=(TextView) view.findViewById(R.id.take_photo_from_alum_tv);
		take_photo_from_alum_tv.setOnClickListener(this);
		view.findViewById(R.id.take_photo_cancle_tv).setOnClickListener(this);
		window.setContentView(view);
		// Makes the dialog window full width and as tall as its content, pinned to the bottom of
		// the screen.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
	}
	/**方法说明：拍照再获取*/
	private void TakePhotoFromCamera(){

		// The file is named by the current time in milliseconds plus ".jpg" and placed under
		// AppConfig.PATH_PHOTO.
		File file =new File(AppConfig.PATH_PHOTO,System.currentTimeMillis()+".jpg");
		// Creates the folder if it is missing, so the capture has a place to write.
		if(!file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}

		Uri imageUri=Uri.fromFile(file);
		LogUtil.e("imageUri: "+imageUri);
		// Options and compression are applied again before each pick. getTakePhoto returns the
		// same instance each time.
		mTakePhotoHelper.configTakePhotoOption(mTakePhotoHelper.getTakePhoto());
		mTakePhotoHelper.configCompress(mTakePhotoHelper.getTakePhoto());
		mTakePhotoHelper.getTakePhoto().onPickFromCapture(imageUri);
	}
	/**方法说明：从相册获取*/
	private void getPhotoFromPhotoAlbum(){
		mTakePhotoHelper.configTakePhotoOption(mTakePhotoHelper.getTakePhoto());
		mTakePhotoHelper.configCompress(mTakePhotoHelper.getTakePhoto());
		// A limit of 1 lets the user pick a single image from the album.
		mTakePhotoHelper.getTakePhoto().onPickMultiple(1);
	}
	/**方法说明：拍照选择面板监听*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.take_photo_cancle_tv://取消
				mDialog.dismiss();
				break;
			case R.id.take_photo_preview_tv://预览
				if(mPreViewListener!=null)
					mPreViewListener.onPreView();
				mDialog.dismiss();
				break;
			case R.id.take_photo_from_camera_tv://拍照再获取
				TakePhotoFromCamera();
				mDialog.dismiss();
				break;
			case R.id.take_photo_from_alum_tv://从手机相册获取
				getPhotoFromPhotoAlbum();
				mDialog.dismiss();
				break;
			default:
				break;
		}
	}


	/**
	 * 方法说明：监听点击预览
	 */
	public interface OnPreViewListener{
		void onPreView();
	}
}
