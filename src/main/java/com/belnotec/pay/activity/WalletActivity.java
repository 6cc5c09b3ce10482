/*
 * Wallet screen: it sets the header and back button and hands the wallet content under
 * activity_wallet_layout to WalletViewController.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.view.controller.WalletViewController;

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView head_tv;//标题
    private WalletViewController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        mContext = this;
        initView();
    }

    private void initView() {
        head_tv = (TextView) findViewById(R.id.head_text_title);
        head_tv.setText(R.string.wallet);
        findViewById(R.id.head_img_left).setOnClickListener(this);
        mController = new WalletViewController(mContext, findViewById(R.id.activity_wallet_layout));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Account data is fetched again each time the screen comes to the front, so figures
        // changed on other screens show on return.
        mController.getAccountData(null);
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
