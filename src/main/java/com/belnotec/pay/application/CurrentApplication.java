/*
 * Runs once per process before any activity. It publishes itself in sApplication and then
 * initialises the update helper and the FIR SDK with itself.
 */
package com.belnotec.pay.application;

import android.app.Application;

import im.fir.sdk.FIR;
import update.UpdateAppUtils;

/**
 * The application of the manifest. It keeps itself in sApplication for the code that needs a
 * Context outside any screen (OkHttpManage, SPConfig, resources).
 */
public class CurrentApplication extends Application {
	public static CurrentApplication sApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		sApplication = this;
		UpdateAppUtils.init(this);
		FIR.init(this);
	}
}
