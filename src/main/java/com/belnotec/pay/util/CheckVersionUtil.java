/*
 * Checks for app updates from two sources. checkVersion sends the local version code to the app's
 * server through AppUpdateManager and acts on the returned is_update flag. The update itself is
 * shown by UpdateAppUtils, optional or forced. checkVesionFromFIR asks the FIR service for its
 * latest build, compares version numbers and shows a dialog. Either check can first show a
 * progress dialog kept in mDialogUtil, which the callbacks close. The single instance comes from
 * getInstan, so that field is shared across calls.
 */
package com.belnotec.pay.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.UpdateAppFromFIR_Data;
import com.belnotec.pay.bean.updataData;
import com.belnotec.pay.connect.datamanager.AppUpdateManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.fir.sdk.FIR;
import im.fir.sdk.VersionCheckCallback;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

/***
 * 检查更新
 */
public class CheckVersionUtil {
    /**
     * Created lazily by getInstan and then reused for every check.
     */
    public static CheckVersionUtil instance;
    /**
     * Set only when a check shows progress; checkVersion's callback closes whatever dialog is
     * stored, which can be one left by an earlier call.
     */
    private DialogUtil mDialogUtil;
    private TextView mHintContentText;

    public static CheckVersionUtil getInstan(){
        if(instance == null){
            // The lock covers only creating the instance; the null test runs outside it.
            synchronized (CheckVersionUtil.class){
                instance = new CheckVersionUtil();
            }
        }
        return instance;
    }
    /**
     * 检查更新
     * @param isShowNow 是否即刻显示
     */
    public void checkVersion(final Context context ,final Boolean isShowNow) {
        // isShowNow is a boxed Boolean, so passing null throws when it is unboxed here.
        if(isShowNow){
            View progressDialog = LayoutInflater.from(context).inflate(R.layout.dialog_progress,null);
            mHintContentText = (TextView) progressDialog.findViewById(R.id.hint_content_tv);
            mHintContentText.setText("正在检查更新,请稍候...");
            mDialogUtil = new DialogUtil(context,progressDialog);
            mDialogUtil.show();
        }
        AppUpdateManager appUpdateManager = new AppUpdateManager(
                new PresenterInterface<updataData>() {
                    @Override
                    public void getData(updataData datas) {
                         // "0" means no update, and the dialog appears only for a check the user
                         // started; values other than "0", "1" and "2" do nothing.
                         if(datas.getIs_update().equals("0")){
                            if (isShowNow) {
                             DialogUtil dialogUtil = new DialogUtil(context,"更新",1,
                                     new DialogUtil.OnCancleAndConfirmListener(){
                                         @Override
                                         public void cancel() {
                                         }

                                         @Override
                                         public void confirm() {

                                         }
                                     });
                                TextView tvContent = new TextView(context);
                                tvContent.setText("暂无更新");
                                dialogUtil.setContentText(tvContent);
                            }
                        }else if(datas.getIs_update().equals("1")){
                            // The flag is swapped into a dialog type: "1" gives type 2, which is
                            // optional, and "2" gives type 1, which showUpdataNew makes forced.
                            showUpdataNew(context, datas, 2);
                        }else if(datas.getIs_update().equals("2")){
                             showUpdataNew(context, datas, 1);
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        // Background checks, where isShowNow is false, show no error.
                        if (isShowNow) {
                            ActivityUtil.ShowToast(context, msg);
                        }
                    }

                    @Override
                    public void isSuccess(boolean isSuccess) {
                        if (null != mDialogUtil) {
                            mDialogUtil.dismiss();
                        }
                    }
                });
        // Sends the local version code as a string; the second argument is the fixed value "1".
        appUpdateManager.getAppUpdate(ApplicationUtil.getLocalVersionCode(context) + "", "1");
    }

    private void showUpdataNew(final Context context, updataData datas, int type) {
        //自定义UiConfig
        UiConfig uiConfig = new UiConfig();
        uiConfig.setCancelBtnText("下次再说");
        uiConfig.setUpdateLogoImgRes(R.drawable.ic_update_logo);

        //自定义UpdateConfig
        UpdateConfig updateConfig = new UpdateConfig();
        // Type 1 forces the update, and any other type lets the user postpone it.
        updateConfig.setForce(type==1?true:false);

        UpdateAppUtils
                .getInstance()
                .apkUrl(datas.getDown_url())
                 .updateTitle("更新")
                .uiConfig(uiConfig)
                .updateContent("1.有新版本更新.")
                .updateConfig(updateConfig)
                .update();
    }

    /**
     * Builds a plain update dialog from the version description; confirm only shows a toast.
     */
    private void showUpdata(final Context context, updataData datas,int type) {
        DialogUtil dialogUtil = new DialogUtil(context,"更新",type,
                new DialogUtil.OnCancleAndConfirmListener(){
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        Toast.makeText(context,"创建成功，正在下载更新",Toast.LENGTH_LONG).show();
                    }
                });

        TextView tvContent = new TextView(context);
        StringBuilder sb = new StringBuilder();
        String version_desc = datas.getVersion_desc();
        // Each ";" becomes a line break only when the first ";" is after index 0: "a;b" becomes
        // two lines, while ";a" stays unchanged.
        String descString = version_desc.indexOf(";") > 0?version_desc.replace(";","\n"):version_desc;
        sb.append(descString);
        tvContent.setText(sb.toString());
        dialogUtil.setContentText(tvContent);
    }

    /***
     * 从FIR上检查更新
     * @param isShowNow
     */
    public void checkVesionFromFIR(final Context context, final boolean isShowQR, final boolean isShowNow){
        if (isShowNow) {
            View progressDialog = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
            mHintContentText = (TextView) progressDialog.findViewById(R.id.hint_content_tv);
            mHintContentText.setText("正在检查更新,请稍候...");
            mDialogUtil = new DialogUtil(context, progressDialog);
            mDialogUtil.show();
        }
        // The SDK parses nothing; onSuccess hands the raw JSON to Gson.
        FIR.checkForUpdateInFIR("YOUR_FIR_API_TOKEN", new VersionCheckCallback() {
            @Override
            public void onSuccess(String json) {
                if (isShowNow) {
                       // Closes the progress dialog only when this call opened it, so it is the
                       // one this call stored.
                       mDialogUtil.dismiss();
                }
                Gson gson = new Gson();
                final UpdateAppFromFIR_Data data =gson.fromJson(json, new TypeToken<UpdateAppFromFIR_Data>(){}.getType());

                //FIR返回的版本号是string，先转为int再比较
                if (Integer.valueOf(data.getVersion())>ApplicationUtil.getLocalVersionCode(context)) {
                    DialogUtil dialogUtil=new DialogUtil(context,"更新",1, new DialogUtil.OnCancleAndConfirmListener(){
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            Intent intent = new Intent();
                            // With isShowQR, confirm opens the update URL in a viewing app;
                            // without it, confirm only shows a toast.
                            if(isShowQR){
                                intent.setAction(intent.ACTION_VIEW);
                                intent.setData(Uri.parse(data.getUpdate_url()));
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context,"创建成功，正在下载更新",Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    TextView tvContent = new TextView(context);
                    StringBuilder sb=new StringBuilder();
                    String version_desc=data.getChangelog();
                    String descString = version_desc.indexOf(";") > 0?version_desc.replace(";","\n"):version_desc;
                    sb.append(descString);
                    // An empty changelog shows a fixed update message instead.
                    if (!sb.toString().equals("")){
                        tvContent.setText(sb.toString());
                    }else{
                        tvContent.setText("版本更新");
                    }
                    dialogUtil.setContentText(tvContent);
                } else {
                    // With no newer build, the "no update" dialog appears only for a check the
                    // user started.
                    if(isShowNow){
                        DialogUtil dialogUtil = new DialogUtil(context, "更新", 1, new DialogUtil.OnCancleAndConfirmListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void confirm() {

                            }
                        });
                        TextView tvContent = new TextView(context);
                        tvContent.setText("暂无更新");
                        dialogUtil.setContentText(tvContent);
                   }
                }
            }

            @Override
            public void onFail(Exception e) {
                if(isShowNow){
                    mDialogUtil.dismiss();
                }
                // Unlike checkVersion's error path, this failure toast also appears for background
                // checks.
                Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }

        });
    }
}
