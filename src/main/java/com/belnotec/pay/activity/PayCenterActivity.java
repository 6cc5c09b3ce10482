/*
 * Shows the payment center for an amount passed in the intent and hands that amount and the
 * upGrade flag to a PayCenterPresenter bound to the cash_pay_type view. The amount is normalised
 * before setContentView so initView can show it in the header.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.presenter.PayCenterPresenter;

import java.util.Locale;

public class PayCenterActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private String mAmount;//支付金额
    private TextView amount_money_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean upGrade = intent.getBooleanExtra("upGrade", false);

        mContext = this;
        // Needs an "amount" extra; if it is missing, this line throws. Yen signs and outer spaces
        // are removed, so "¥12.5 " becomes "12.5".
        mAmount = intent.getStringExtra("amount").replaceAll("¥", "").trim();
        // Locale.US keeps a dot as the decimal separator, so "12.5" becomes "12.50"; text that is
        // not a number throws NumberFormatException.
        mAmount = String.format(Locale.US, "%.2f", Double.valueOf(mAmount));
        setContentView(R.layout.activity_pay_center);
        initView();
        // Created after setContentView because the presenter is given the cash_pay_type view from
        // this layout.
        new PayCenterPresenter(mContext, findViewById(R.id.cash_pay_type), mAmount, upGrade);
    }

    private void initView() {
        ((TextView) findViewById(R.id.head_text_title)).setText(R.string.pay_center);
        amount_money_tv = (TextView) findViewById(R.id.amount_money_tv);
        amount_money_tv.setText("¥" + mAmount);
        findViewById(R.id.head_img_left).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.head_img_left:
                finish();
                break;
            default:
                break;
        }
    }

}
