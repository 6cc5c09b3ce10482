/*
 * Shows a finished payment: the order number and amount from the "sn" and "amount" extras. The
 * header back image is hidden, and both the confirm button and the Back key lead to
 * goHomeActivity.
 */
package com.belnotec.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;

import java.text.DecimalFormat;

public class Pay_ResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView mOrder_num_tv;
    private TextView mOrder_money_tv;
    private TextView mOrder_comfir_tv;
    private static Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_payresult);
        Intent intent = getIntent();

        mOrder_num_tv = (TextView) findViewById(R.id.order_number_tv);
        mOrder_num_tv.setText(intent.getStringExtra("sn"));

        mOrder_money_tv = (TextView) findViewById(R.id.order_money_tv);
        mOrder_money_tv.setText(getPayAmount(intent.getStringExtra("amount")) + " 元");

        mOrder_comfir_tv = (TextView) findViewById(R.id.order_comfir);
        mOrder_comfir_tv.setOnClickListener(this);

        ((TextView) findViewById(R.id.head_text_title)).setText(getString(R.string.order_qr_result));
        findViewById(R.id.head_img_left).setVisibility(View.GONE);

    }


    /**
     * Amounts that contain a dot are returned unchanged; all others are read as a whole number of
     * hundredths. For example, "12345" becomes "123.45", "1200" becomes "12.00" and then "12",
     * because "#.##" drops trailing zeros, and "5" is padded to "0005", giving "00.05" and then
     * "0.05".
     */
    private String getPayAmount(String amount_str) {

        if (amount_str.contains(".")) {
            return amount_str;

        }
        while (amount_str.length() <= 3) amount_str = "0" + amount_str;

        amount_str = amount_str.substring(0, amount_str.length() - 2) + "." + amount_str.substring(amount_str.length() - 2);

        //格式化小数
        DecimalFormat df = new DecimalFormat("#.##");
        //返回的是String类型
        amount_str = df.format(Double.valueOf(amount_str));
        return amount_str;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.order_comfir:
                goHomeActivity();
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back goes to goHomeActivity, the same as the confirm button, and the key is
            // consumed.
            goHomeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
