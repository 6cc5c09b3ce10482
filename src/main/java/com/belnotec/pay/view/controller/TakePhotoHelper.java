/*
 * Wraps one TakePhoto instance for an Activity or a Fragment, whichever constructor was used, and
 * routes its permission checks back through this class. The host must forward onCreate,
 * onActivityResult, onSaveInstanceState and onRequestPermissionsResult to it. When a check returns
 * WAIT, invoke keeps the call's parameters. onRequestPermissionsResult then passes them, with the
 * user's answer, to PermissionManager.handlePermissionsResult. The config methods apply gallery
 * and compression options to a given TakePhoto before a pick.
 */
package com.belnotec.pay.view.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belnotec.pay.util.LogUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

/**
 * TakePhoto辅助类
 */
public class TakePhotoHelper implements InvokeListener {
	/**
	 * Exactly one of mActivity and mFragment is non-null, set by the constructor that was used.
	 */
	private Activity mActivity=null;
	

	private Fragment mFragment=null;

	/**TakePhoto*/
	private TakePhoto mTakePhoto;
	/**TakePhoto回调监听*/
	private TakePhoto.TakeResultListener mTakeResultListener;
	/**TakePhoto参数*/
	private InvokeParam invokeParam;
	/**从Activity中构造*/
	public TakePhotoHelper(Activity activity, TakePhoto.TakeResultListener takeResultListener){

		mActivity=activity;
		mTakeResultListener=takeResultListener;
		mFragment=null;
	}
	/**从Fragment中构造*/
	public TakePhotoHelper(Fragment fragment, TakePhoto.TakeResultListener takeResultListener){

		mFragment=fragment;
		mTakeResultListener=takeResultListener;
		mActivity=null;
	}
	/**
	 * 方法说明：获取TakePhoto实例
	 */
	public TakePhoto getTakePhoto(){
		// Created on first use and reused afterwards. Binding through TakePhotoInvocationHandler
		// with this as the InvokeListener makes the instance consult invoke.
		if(mTakePhoto==null&&mActivity!=null){
			mTakePhoto=(TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(mActivity, mTakeResultListener));
		}else if(mTakePhoto==null&&mFragment!=null){
			mTakePhoto=(TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(mFragment, mTakeResultListener));
		}
		return mTakePhoto;
	}
	/**
	 * 方法说明：onCreate
	 */
	public void onCreate(Bundle savedInstanceState) {
		getTakePhoto().onCreate(savedInstanceState);
	}
	/**
	 * 方法说明：onActivityResult
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 方法说明：onSaveInstanceState
	 */
	public void onSaveInstanceState(Bundle outState) {
		getTakePhoto().onSaveInstanceState(outState);
	}
	/**
	 * 方法说明：onRequestPermissionsResult
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The raw permission result is first turned into a TPermissionType, then handled together
		// with the stored invokeParam for whichever host is set.
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(mActivity!=null)
			PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, mTakeResultListener);
		if(mFragment!=null)
			PermissionManager.handlePermissionsResult(mFragment.getActivity(), type, invokeParam, mTakeResultListener);
	}
	/**
	 * 方法说明：TakePhoto权限检查回调
	 */
	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {

		PermissionManager.TPermissionType type=null;

		if(mActivity!=null)
			type=PermissionManager.checkPermission(TContextWrap.of(mActivity),invokeParam.getMethod());
		else if(mFragment!=null)
			type=PermissionManager.checkPermission(TContextWrap.of(mFragment),invokeParam.getMethod());
		// Parameters are kept only for WAIT, and they stay until a later WAIT replaces them.
		if(PermissionManager.TPermissionType.WAIT.equals(type)){
			this.invokeParam=invokeParam;
		}
		LogUtil.e("TPermissionType: "+type.toString());
		return type;
	}
	/**
	 * 方法说明：TakePhoto配置项
	 */
	public void configTakePhotoOption(TakePhoto takePhoto){
		TakePhotoOptions.Builder builder=new TakePhotoOptions.Builder();
		builder.setWithOwnGallery(true);
		takePhoto.setTakePhotoOptions(builder.create());
	}
	/**
	 * 方法说明：TakePhoto压缩配置项
	 */
	public void configCompress(TakePhoto takePhoto){
		CompressConfig.Builder builder=new CompressConfig.Builder();
		// The maximum size is 1000*1024 = 1,024,000.
		builder.setMaxSize(1000*1024);
		takePhoto.onEnableCompress(builder.create(),false);
	}

}
