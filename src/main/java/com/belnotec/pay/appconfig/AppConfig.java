package com.belnotec.pay.appconfig;

import android.os.Environment;

/**
 * Fixed settings of the app.
 */
public class AppConfig {
	/** Folder of the photos taken with the camera (TakePhotoViewController). */
	public static final String PATH_PHOTO = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bangbang/photo/";
	/** Key appended as "@" + sign to the sorted parameters before they are signed with MD5 (H5PayDataManager, SubmitTianYanPayDataManager). */
	public static String sign = "YOUR_PAY_SIGN_KEY";
}
