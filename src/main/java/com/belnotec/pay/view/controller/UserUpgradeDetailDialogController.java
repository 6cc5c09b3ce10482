/*
 * Shows two guide dialogs describing upgrade conditions, each built with DialogUtil and then given
 * HTML-formatted text in its title view.
 */
package com.belnotec.pay.view.controller;

import android.content.Context;
import android.text.Html;

import com.belnotec.pay.util.DialogUtil;

/**
 * 升级详情弹窗
 */
public class UserUpgradeDetailDialogController {

    private Context mContext;
    public UserUpgradeDetailDialogController (Context context){
        mContext=context;
    }
    /**一级升级引导*/
    public void showPrimaryUpgradeDetailDialog(){

        // Both callbacks are empty, so this class takes no action when a button is pressed.
        new DialogUtil(mContext, "", 1, new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void cancel() {

            }
            @Override
            public void confirm() {

            }
        }).getTitle_tv().setText(Html.fromHtml("推荐的好友需注册下载APP,实名认证后在平台内产生过至少<font color=#ff0000>一次</font>实际交易。\n<font color=#9A9A9A>(交易金额大小不限)</font>"));
    }
    /**二级升级引导*/
    public void showSecondUpgradeDetailDialog(String level,String amount){

        new DialogUtil(mContext, "", 1, new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void cancel() {
            }
            @Override
            public void confirm() {
            }
        }).getTitle_tv().setText(Html.fromHtml("推荐的好友需升级成"+level+",并且推荐升级好友的数量不低于"+amount+"人"));
    }
}
