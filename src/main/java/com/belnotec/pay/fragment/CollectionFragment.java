/*
 * Shows the amount entry screen. A number board controller reports each typed amount for display
 * and, on confirm, opens PayCenterActivity with that amount. The header's right text opens
 * MessageCenterActivity, and a dot beside it shows while SPConfig reports messages as unread.
 * onResume resets the amount to the bare currency sign whenever the screen returns and refreshes
 * the dot.
 */
package com.belnotec.pay.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.activity.MessageCenterActivity;
import com.belnotec.pay.activity.PayCenterActivity;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.view.controller.NumberBoardViewController;

public class CollectionFragment extends Fragment implements View.OnClickListener{
    private View mView;
    private TextView mhead_right_tv;
    private Context mContext;
    private DialogUtil mDialogUtil;
    private ImageView mhead_right_point_iv;
    private TextView mAmount_tv;
    private NumberBoardViewController mNumberBoardController;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_collection, container, false);
        initView();
        showMessageDot();
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreateView, and initView, the dialogs and the
        // SPConfig lookups all use it.
        mContext=context;
    }

    private void initView() {
            mView.findViewById(R.id.head_img_left).setVisibility(View.GONE);
            mView.findViewById(R.id.head_img_left).setOnClickListener(this);
        mhead_right_tv=(TextView)mView.findViewById(R.id.head_right_tv);
        mhead_right_tv.setVisibility(View.VISIBLE);
        mhead_right_tv.setText("消息");
        mhead_right_tv.setOnClickListener(this);
        mhead_right_point_iv=(ImageView)mView.findViewById(R.id.head_img_right_point);
        //设置标题
        TextView mhead_text_title = (TextView) mView.findViewById(R.id.head_text_title);
        mhead_text_title.setText(getString(R.string.cash));
        mAmount_tv= (TextView) mView.findViewById(R.id.amount_money_tv);

        setNumberBoardController();

    }

    //数字键盘回调
    private void setNumberBoardController() {
        // The controller handles the key input. This fragment only shows each amount it reports,
        // opens the payment screen with the confirmed amount under "amount", and shows its error
        // messages as toasts.
        mNumberBoardController=new NumberBoardViewController(mContext, mView, new NumberBoardViewController.onConfirmListener() {
            @Override
            public void onConfirm(String money) {
                Intent intent=new Intent(mContext,PayCenterActivity.class);
                intent.putExtra("amount",money);
                startActivity(intent);
            }

            @Override
            public void onShowAmount(String money) {
                mAmount_tv.setText(money);
            }

            @Override
            public void onMoneyError(String msg) {
                ActivityUtil.ShowToast(mContext,msg);
            }
        });
    }

    /**
     * 显示消息小红点
     */
    public void showMessageDot(){
        // The dot shows while the stored read flag is false and hides once it is true. It is
        // checked again in onResume.
        if(!SPConfig.getInstance(mContext).isRead())
            mhead_right_point_iv.setVisibility(View.VISIBLE);
        else
            mhead_right_point_iv.setVisibility(View.GONE);
    }

    /**
     * 消息更新提示框
     */
    public void showMessageDialog(){
        // Dismisses any earlier dialog so only one is open at a time.
        if(mDialogUtil!=null)
            mDialogUtil.dismiss();

        // Uses the title of the first stored message, so the stored message list must hold at
        // least one entry. Confirming reuses the header click to open the message centre;
        // cancelling does nothing.
        mDialogUtil=new DialogUtil(mContext, "新消息\n" + SPConfig.getInstance(mContext).getMessage().get(0).getTitle(), "去消息中心", "知道了", new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void confirm() {
                mhead_right_tv.performClick();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_right_tv:
                ActivityUtil.StartIntent(mContext, MessageCenterActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The amount text and the controller are both reset to the currency sign alone, so an
        // amount typed before leaving is not kept.
        mAmount_tv.setText("¥");
        mNumberBoardController.setAmount("¥");
        mNumberBoardController.setPointEnable(false);
        showMessageDot();
    }
}
