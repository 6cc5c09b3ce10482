/*
 * Shows the signed-in user's upgrade page: the current and next level, the fee rate before and
 * after, the upgrade price, and how far the user is toward the required referral count. The
 * profile cached in SPConfig supplies the phone, avatar and current level, and initview derives
 * the target level id lfid from it once. Every onResume runs three requests in a fixed chain, each
 * started from the previous one's isSuccess callback, and the last one closes the dialog opened in
 * initData. Tapping the pay row requests an order sn and passes it with the computed price to the
 * pay center.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.Level_Date;
import com.belnotec.pay.bean.Level_feeInfo;
import com.belnotec.pay.bean.Next_Level_Rate;
import com.belnotec.pay.bean.RecommendProgressData;
import com.belnotec.pay.bean.UpgradeData;
import com.belnotec.pay.bean.User_profile;
import com.belnotec.pay.connect.datamanager.LevelRateInfoManager;
import com.belnotec.pay.connect.datamanager.NextLevelRateInfoManager;
import com.belnotec.pay.connect.datamanager.RecommendProgressManager;
import com.belnotec.pay.connect.datamanager.UserUpgradeManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.view.controller.UserUpgradeDetailDialogController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class UserUpgradeActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    private TextView head_text_title;//标题
    private ImageView user_upgrade_photo_iv;//用户头像
    private TextView user_upgrade_phone_number_tv;//手机号
    private TextView user_upgrade_per_level_tv;//当前等级
    private TextView user_upgrade_next_level_tv;//需要升至等级
    private TextView user_upgrade_per_fee_tv;//当前费率

    /**
     * Required referral count as text, set by getRecommendProgress; it stays empty until that
     * request returns, and the second-level detail dialog receives whatever it holds at click
     * time.
     */
    private String require_num = "";//升级所需推荐人数

    private User_profile user_profile;
    private TextView user_upgrade_next_fee_tv;//升级后费率
    private TextView user_upgrade_recommend_people_tv;//推荐人数
    private TextView user_upgrade_recommend_save_tv;//推荐立省
    private DialogUtil mDialogUtil;
    private TextView user_upgrade_recommend_scale_tv;//推荐比例
    private TextView user_upgrade_have_recommend_people_tv;//已经推荐
    private TextView user_upgrade_need_recommend_people_tv;//还需推荐
    private TextView user_upgrade_detail_recommend_tv;//分店详情
    private ProgressBar user_upgrade_recommend_progress_bar;//推荐进度
    /**
     * Id of the level being upgraded to, as a decimal string; it is the key for all three level
     * requests and for the upgrade order.
     */
    private String lfid;
    /**
     * Upgrade price with two decimals, set only once getLevelFeeData receives data; it is
     * forwarded to the pay center as updateMoney.
     */
    private String updateMoney;

    //头像加载配置
    RequestOptions options = new RequestOptions().
            error(R.drawable.share_photo).
            priority(Priority.LOW).
            placeholder(R.drawable.share_photo);

    private UserUpgradeDetailDialogController mDialogController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_upgrade);
        mContext = this;
        mDialogController = new UserUpgradeDetailDialogController(this);
        // Data requests start in onResume, not here, so they run again each time the page returns
        // to the front, for example after the pay or referral screens.
        initview();
    }

    private void initview() {
        // The page relies on a stored profile; its mobile, level and head picture are read here
        // and again in later callbacks.
        user_profile = SPConfig.getInstance(this).getUserInfo().getProfile();
        findViewById(R.id.head_img_left).setOnClickListener(this);
        head_text_title = (TextView) findViewById(R.id.head_text_title);
        head_text_title.setText("我要升级");
        user_upgrade_photo_iv = (ImageView) findViewById(R.id.user_upgrade_photo_iv);
        user_upgrade_phone_number_tv = (TextView) findViewById(R.id.user_upgrade_phone_number_tv);
        user_upgrade_phone_number_tv.setText(user_profile.getMobile());
        user_upgrade_per_level_tv = (TextView) findViewById(R.id.user_upgrade_per_level_tv);
        user_upgrade_next_level_tv = (TextView) findViewById(R.id.user_upgrade_next_level_tv);
        user_upgrade_per_fee_tv = (TextView) findViewById(R.id.user_upgrade_per_fee_tv);
        user_upgrade_next_fee_tv = (TextView) findViewById(R.id.user_upgrade_next_fee_tv);
        user_upgrade_recommend_people_tv = (TextView) findViewById(R.id.user_upgrade_recommend_people_tv);
        user_upgrade_recommend_save_tv = (TextView) findViewById(R.id.user_upgrade_recommend_save_tv);
        // The saving amount is drawn struck through; setFlags replaces the paint's whole flag set
        // rather than adding one flag.
        user_upgrade_recommend_save_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间线
        user_upgrade_recommend_scale_tv = (TextView) findViewById(R.id.user_upgrade_recommend_scale_tv);//推荐比例
        user_upgrade_have_recommend_people_tv = (TextView) findViewById(R.id.user_upgrade_have_recommend_people_tv);//已经推荐
        user_upgrade_need_recommend_people_tv = (TextView) findViewById(R.id.user_upgrade_need_recommend_people_tv);//还需推荐
        user_upgrade_detail_recommend_tv = (TextView) findViewById(R.id.user_upgrade_detail_recommend_tv);//分店详情
        user_upgrade_detail_recommend_tv.setOnClickListener(this);
        user_upgrade_recommend_progress_bar = (ProgressBar) findViewById(R.id.user_upgrade_recommend_progress_bar);

        // The target level is the current level id plus one, so id "1" gives lfid "2"; a
        // non-numeric id throws NumberFormatException during initview.
        lfid = String.valueOf(Integer.parseInt(user_profile.getLevel().getId()) + 1);

        findViewById(R.id.user_upgrade_pay_update_ll).setOnClickListener(this);
        findViewById(R.id.user_upgrade_recommend_desc_tv).setOnClickListener(this);
        findViewById(R.id.recommend_update_ll).setOnClickListener(this);


    }

    private void initData() {
        // A new dialog is made on every refresh; getRecommendProgress, the last request in the
        // chain, dismisses it.
        mDialogUtil = new DialogUtil(this);
        //费率信息
        getNextLevelRateData();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.user_upgrade_recommend_desc_tv:
                // lfid "2" means the user is at level 1, so the primary dialog is shown; higher
                // targets show the second dialog with the current level name and the required
                // referral count.
                if ("2".equals(lfid)) {
                    mDialogController.showPrimaryUpgradeDetailDialog();
                } else {
                    mDialogController.showSecondUpgradeDetailDialog(user_profile.getLevel().getName(), require_num);
                }
                break;
            case R.id.recommend_update_ll://推荐升级
                ActivityUtil.StartIntent(mContext, AddBusicessPhoneActivity.class);
                break;
            case R.id.user_upgrade_detail_recommend_tv://分店详情
                ActivityUtil.StartIntent(mContext, MyBranchOfficeActivity.class);
                break;
            case R.id.user_upgrade_pay_update_ll://付费升级
                getUpgradeSnToPay();
                break;
        }
    }

    //获取SN 支付
    private void getUpgradeSnToPay() {
        // Requests an order for lfid; on data, the returned sn and the price from getLevelFeeData
        // go to UserUpgradePayCenterActivity under the keys sn and updateMoney, and isSuccess
        // dismisses the dialog made here.
        mDialogUtil = new DialogUtil(UserUpgradeActivity.this);
        new UserUpgradeManager(new PresenterInterface<UpgradeData>() {
            @Override
            public void getData(UpgradeData data) {
                String sn = data.getSn();
                Bundle bundle = new Bundle();
                bundle.putString("sn", sn);
                bundle.putString("updateMoney", updateMoney);
                ActivityUtil.StartIntentPost(mContext, UserUpgradePayCenterActivity.class, bundle);
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(mContext, error);
            }

            @Override
            public void isSuccess(boolean successed) {
                mDialogUtil.dismiss();
            }
        }).userUpgrade(lfid);
    }

    //获取升级后手续费率
    private void getNextLevelRateData() {
        // First request in the refresh chain: it fills both level labels and both fee rates. Rates
        // arrive as fractions and are shown as percents with two decimals, so "0.006" becomes 0.6
        // and then "0.60%".
        new NextLevelRateInfoManager(new PresenterInterface<Next_Level_Rate>() {
            @Override
            public void getData(Next_Level_Rate data) {
                user_upgrade_per_level_tv.setText(user_profile.getName() + " " + user_profile.getLevel().getName());
                user_upgrade_next_level_tv.setText(data.getLevelFee().getName());
                String per_rate = String.format("%.2f", Float.parseFloat(data.getLevelCashFee().getPre_fee_rate()) * 100) + "%";
                user_upgrade_per_fee_tv.setText(per_rate);
                String next_rate = String.format("%.2f", Float.parseFloat(data.getLevelCashFee().getFee_rate()) * 100) + "%";
                user_upgrade_next_fee_tv.setText(next_rate);

            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(mContext, error);
            }

            @Override
            public void isSuccess(boolean successed) {
                // The flag is not checked, so the fee request follows whenever this callback
                // fires, whether or not data arrived.
                getLevelFeeData();
            }
        }).getNextLevelRateInfo(lfid);
    }

    //获取升级价格
    private void getLevelFeeData() {
        // Second request: it fetches the price entries of all levels and picks the one whose id
        // equals lfid.
        new LevelRateInfoManager(new PresenterInterface<Level_Date>() {
            @Override
            public void getData(Level_Date data) {
                // Selection starts from the first entry, so an empty list throws
                // IndexOutOfBoundsException; if no id matches, the loop leaves the last entry
                // selected.
                Level_feeInfo level_feeInfo = data.getList().get(0);
                for (int i = 0; i < data.getList().size(); i++) {
                    level_feeInfo = data.getList().get(i);
                    if (level_feeInfo.getId().equals(lfid)) {
                        break;
                    }
                }
                // Price is the upgrade fee plus the deposit, so "99" and "100" give "199.00"; the
                // same value is shown as the saving and sent on to payment.
                updateMoney = String.format("%.2f", (Float.parseFloat(level_feeInfo.getFee_upgrade()) +
                        Float.parseFloat(level_feeInfo.getDeposit())));
                user_upgrade_recommend_save_tv.setText("¥" + updateMoney + " (立省)");
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(mContext, error);
            }

            @Override
            public void isSuccess(boolean successed) {
                // The last request starts only after the fee step, again without checking the
                // flag.
                getRecommendProgress();
            }
        }).getLevelRateInfo();
    }


    //获取推荐进度
    private void getRecommendProgress() {
        new RecommendProgressManager(new PresenterInterface<RecommendProgressData>() {
            @Override
            public void getData(RecommendProgressData data) {
                // Stored in the field so the detail dialog opened from onClick can show it.
                require_num = data.getRequire_num();
                String completed_num = data.getCompleted_num();
                user_upgrade_recommend_people_tv.setText("推荐" + require_num + "人");
                user_upgrade_recommend_scale_tv.setText(completed_num + "/" + require_num);
                user_upgrade_have_recommend_people_tv.setText(completed_num + "人");
                // Remaining count is required minus completed, so 10 and 3 show "7人"; both strings
                // must parse as integers or NumberFormatException is thrown, and a completed count
                // above the requirement shows a negative number.
                user_upgrade_need_recommend_people_tv.setText(Integer.valueOf(require_num) - Integer.valueOf(completed_num) + "人");
                // The bar's max is the requirement and its progress is the completed count, so 3
                // of 10 fills it to 30 percent.
                user_upgrade_recommend_progress_bar.setMax(Integer.valueOf(require_num));
                user_upgrade_recommend_progress_bar.setProgress(Integer.valueOf(completed_num));
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(mContext, error);
            }

            @Override
            public void isSuccess(boolean successed) {
                // Closes the dialog opened in initData and ends the chain.
                mDialogUtil.dismiss();
            }
        }).getRecommendProgressData(lfid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the three-request chain again on every resume.
        initData();
        // The avatar loads at low priority with a cross-fade; share_photo shows while it loads and
        // if the load fails.
        Glide.with(mContext).load(user_profile.getHeadpic()).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(user_upgrade_photo_iv);

    }
}
