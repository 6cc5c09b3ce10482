/*
 * Shows the signed-in user's name and level from the user info stored in SPConfig, beside a
 * function section and a wallet section run by MyInfoFunctionViewController and
 * WalletViewController. Each onResume and each pull-to-refresh calls getMyInfoData, which asks
 * both controllers to reload. When the function controller reports back, it reads the profile from
 * SPConfig again to update the header. Taps on the header icon and the item rows open other
 * activities, and the logout row asks for confirmation before finishing the host activity.
 */
package com.belnotec.pay.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.activity.AddBusicessPhoneActivity;
import com.belnotec.pay.activity.ContactUsActivity;
import com.belnotec.pay.activity.FeeRateInfoActivity;
import com.belnotec.pay.activity.MessageCenterActivity;
import com.belnotec.pay.activity.MoreServerActivity;
import com.belnotec.pay.activity.MyBranchOfficeActivity;
import com.belnotec.pay.activity.MyPayQRImageActivity;
import com.belnotec.pay.activity.NewMainActivity;
import com.belnotec.pay.activity.UserUpgradeActivity;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.bean.PhotoData;
import com.belnotec.pay.bean.User_profile;
import com.belnotec.pay.connect.datamanager.UploadHeadPicUrlManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.view.controller.MyInfoFunctionViewController;
import com.belnotec.pay.view.controller.WalletViewController;

public class MyInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * The host captured in onAttach; the controllers, dialogs and navigation all use it.
     */
    private Activity activity;
    /**
     * The profile as last read from SPConfig, replaced in getMyInfoData's callback.
     */
    private User_profile user_profile;
    private TextView my_info_head_name_tv;
    private TextView my_intfo_head_level_tv;

    private MyInfoFunctionViewController mInfoFunctionViewController;
    private WalletViewController mWalletViewController;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the logout dialog, which ExitDialog replaces with a new one each time.
     */
    private DialogUtil dialogUtil;//加载对话框

    private TextView head_tv;//标题文本
    private TextView my_logout_tv;//退出账号
    private ImageView setting_img;//右边设置小图标
    /**
     * Reused for every item row; only the click listener set through it matters, so it ends up
     * holding the last row.
     */
    private LinearLayout ll;//各个标签布局

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call, so the header and both controllers are rebuilt
        // from stored data each time.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fagment_my_info, null);
        initView(view);
        return view;

    }

    private void initView(View view) {

        // 标题控件的实例化
        view.findViewById(R.id.head_img_left)
                .setVisibility(View.GONE);
        head_tv = (TextView) view.findViewById(R.id.head_text_title);
        head_tv.setText("我的信息");
        // The right header icon is shown and given the settings drawable; onClick opens
        // MoreServerActivity for it.
        view.findViewById(R.id.head_img_right)
                .setVisibility(View.VISIBLE);//右边小图标
        setting_img = (ImageView) view.findViewById(R.id.head_img_right);
        setting_img.setBackgroundDrawable(getActivity().getResources()
                .getDrawable(R.drawable.myset));
        setting_img.setOnClickListener(this);

        // Each controller gets the host and its own section of the layout, and getMyInfoData needs
        // both to be built.
        mInfoFunctionViewController = new MyInfoFunctionViewController(activity, view.findViewById(R.id.my_info_function_layout));
        mWalletViewController = new WalletViewController(activity, view.findViewById(R.id.my_info_wallet_layout));

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //添加下拉刷新监听事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull runs the same reload as onResume; the spinner is stopped by whichever
                // controller callback arrives first.
                getMyInfoData();
            }
        });

        // Fills the header from stored data at once, before any network reply. A null profile or
        // level would throw here.
        SPConfig mSpConfig = SPConfig.getInstance(activity);
        user_profile = mSpConfig.getUserInfo().getProfile();//用户资料
        my_info_head_name_tv = (TextView) view.findViewById(R.id.my_info_head_name_tv);
        my_info_head_name_tv.setText(user_profile.getName());

        my_intfo_head_level_tv = (TextView) view.findViewById(R.id.my_intfo_head_level_tv);
        // Set again, with the name, on each refresh.
        my_intfo_head_level_tv.setText(user_profile.getLevel().getName());

        // The logout row and every item row share onClick, which tells them apart by view id.
        my_logout_tv = (TextView) view.findViewById(R.id.my_logout_tv);
        my_logout_tv.setOnClickListener(this);

        ll = (LinearLayout) view.findViewById(R.id.my_info_head_info_ll);//我的名片
        ll.setOnClickListener(this);

        ll = (LinearLayout) view.findViewById(R.id.my_info_head_upgrade_ll);//升级提额
        ll.setOnClickListener(this);

        ll = (LinearLayout) view.findViewById(R.id.my_cash_qrimg_ll);//我的二维码
        ll.setOnClickListener(this);

        ll = (LinearLayout) view.findViewById(R.id.my_rate_ll);//费率详情
        ll.setOnClickListener(this);

        ll = (LinearLayout) view.findViewById(R.id.my_share_ll);//分享赚钱
        ll.setOnClickListener(this);

        ll = (LinearLayout) view.findViewById(R.id.my_member_ll);//我的会员
        ll.setOnClickListener(this);

        ll = (LinearLayout) view.findViewById(R.id.my_message_center_ll);//信息中心
        ll.setOnClickListener(this);

        ll = (LinearLayout) view.findViewById(R.id.my_contact_us_ll);//联系我们
        ll.setOnClickListener(this);
    }

    //刷新数据
    private void getMyInfoData() {
        // Both reloads start together and may finish in either order.
        mInfoFunctionViewController.getLoginData(new MyInfoFunctionViewController.refreshListener() {
            @Override
            public void onRefreshed() {
                // The header is reread from SPConfig rather than taken from the callback, so it
                // shows whatever the stored user info holds once the function controller reports
                // back.
                user_profile = SPConfig.getInstance(activity).getUserInfo().getProfile();
                my_info_head_name_tv.setText(user_profile.getName());
                my_intfo_head_level_tv.setText(user_profile.getLevel().getName());
                // Only stops a spinner that is running; reloads started from onResume start none.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        mWalletViewController.getAccountData(new WalletViewController.refreshListener() {
            @Override
            public void onRefreshed() {
                // Either callback may arrive first; the second finds the spinner already stopped.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so changes made in the activities opened from
        // here show up.
        getMyInfoData();
    }

    private void uploadHeadPhoto(String path) {
        if (dialogUtil != null) {
            dialogUtil.show();
        } else {
            dialogUtil = new DialogUtil(activity);
        }

        UploadHeadPicUrlManager manager = new UploadHeadPicUrlManager(new PresenterInterface<PhotoData>() {
            @Override
            public void getData(PhotoData Data) {
                user_profile.setHeadpic(Data.getHeadpic());
                LoginData loginData = SPConfig.getInstance(activity).getUserInfo();
                loginData.setProfile(user_profile);
                SPConfig.getInstance(activity).saveUserInfo(loginData);
            }

            @Override
            public void showError(String result) {
                ActivityUtil.ShowToast(activity, result);
            }

            @Override
            public void isSuccess(boolean issuccess) {
                if (dialogUtil != null) {
                    dialogUtil.dismiss();
                }
                if (issuccess == true) {
                    ActivityUtil.ShowToast(activity, "更换头像成功");
                }
            }
        });
        manager.UploadHeadPicUrl(path);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; the info-card row and the rate row both open FeeRateInfoActivity.
        switch (v.getId()) {
            case R.id.head_img_right:  //更多
                ActivityUtil.StartIntent(activity, MoreServerActivity.class);
                break;
            case R.id.my_info_head_info_ll:  //查看名片
                ActivityUtil.StartIntent(activity, FeeRateInfoActivity.class);
                break;
            case R.id.my_info_head_upgrade_ll://升级提额
                ActivityUtil.StartIntent(activity, UserUpgradeActivity.class);
                break;
            case R.id.my_cash_qrimg_ll://我的二维码
                ActivityUtil.StartIntent(activity, MyPayQRImageActivity.class);
                break;
            case R.id.my_rate_ll://费率详情
                ActivityUtil.StartIntent(activity, FeeRateInfoActivity.class);
                break;
            case R.id.my_share_ll://分享赚钱
                ActivityUtil.StartIntent(activity, AddBusicessPhoneActivity.class);
                break;
            case R.id.my_member_ll://我的会员
                ActivityUtil.StartIntent(activity, MyBranchOfficeActivity.class);
                break;
            case R.id.my_message_center_ll://信息中心
                ActivityUtil.StartIntent(activity, MessageCenterActivity.class);
                break;
            case R.id.my_contact_us_ll://联系我们
                ActivityUtil.StartIntent(activity, ContactUsActivity.class);
                break;
            case R.id.my_logout_tv:  //退出账号
                ExitDialog();
                break;
        }
    }

    private void ExitDialog() {
        // Builds a new confirm dialog on every logout tap and stores it in dialogUtil.
        dialogUtil = new DialogUtil(activity, "退出当前账号", 2, new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void confirm() {
                // Confirming finishes the host activity and clears the static
                // NewMainActivity.sActivity reference; cancelling does nothing.
                activity.finish();
                NewMainActivity.sActivity = null;
            }

            @Override
            public void cancel() {
            }
        });
        // The question text goes in as a plain TextView set as the dialog's content.
        TextView mView = new TextView(activity);
        mView.setText("确定退出吗？");
        dialogUtil.setContentText(mView);
    }

}
