/*
 * Amount entry screen for collecting a payment. A NumberBoardViewController bound to the root
 * layout handles the keypad and reports back through three callbacks: onShowAmount mirrors the
 * typed amount into the amount TextView, onMoneyError shows a toast, and onConfirm opens
 * PayCenterActivity with the amount string. Every time the page comes to the front, onResume puts
 * both the text view and the controller back to "¥" and calls setPointEnable(false). A user who
 * comes back from the payment screen therefore starts a new entry instead of editing the old
 * amount.
 */
package com.belnotec.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.view.controller.NumberBoardViewController;

/**
 * @ClassName: CollectionActivity
 * @Description: 收款
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mhead_right_point_iv;
    private TextView mhead_right_tv;
    private TextView head_text_title;
    private TextView mAmount_tv;
    private DialogUtil mDialogUtil;
    //键盘
    private View mView;
    /**
     * Created in initview from onCreate, which always runs before onResume, so onResume can use it
     * without a null check.
     */
    private NumberBoardViewController mNumberBoardController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initview();

    }

    private void initview() {

        mView = findViewById(R.id.ll_root);

        head_text_title = (TextView) findViewById(R.id.head_text_title);
        // A few lines below, the title is set again to the R.string.cash text, and that later
        // value is what the header shows.
        head_text_title.setText("收款");

        findViewById(R.id.head_img_left).setOnClickListener(this);

        mhead_right_tv = (TextView) findViewById(R.id.head_right_tv);
        mhead_right_tv.setVisibility(View.GONE);
        mhead_right_point_iv = (ImageView) findViewById(R.id.head_img_right_point);
        ((TextView) findViewById(R.id.head_text_title)).setText(getString(R.string.cash));

        mAmount_tv = (TextView) findViewById(R.id.amount_money_tv);

        setNumberBoardController();
    }

    private void setNumberBoardController() {
        // mView must already point at the keypad root when the controller is built; initview
        // assigns it first for this reason.
        mNumberBoardController = new NumberBoardViewController(this, mView, new NumberBoardViewController.onConfirmListener() {
            @Override
            public void onConfirm(String number) {
                Intent intent = new Intent(CollectionActivity.this, PayCenterActivity.class);
                // The amount is passed on exactly as the controller produced it, with no parsing
                // or range check in this activity.
                intent.putExtra("amount", number);
                startActivity(intent);
            }

            @Override
            public void onShowAmount(String amount) {
                mAmount_tv.setText(amount);
            }

            @Override
            public void onMoneyError(String msg) {
                ActivityUtil.ShowToast(CollectionActivity.this, msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view and the controller are reset together so they stay in step; resetting only the
        // view would leave the controller's earlier amount in place for the next key press.
        mAmount_tv.setText("¥");
        mNumberBoardController.setAmount("¥");
        mNumberBoardController.setPointEnable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
        }
    }
}
