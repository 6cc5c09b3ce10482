/*
 * Shows the order amount, loads the available quick-pay channels into a list, and on confirm
 * creates an order for the chosen channel. Creating the order passes the amount, the fixed code
 * "OF" and the channel ptid. The order response is then merged with the original extras and the
 * channel's ptid, bind_card, name and type, and the card-selection screen is opened. The keys
 * "sn", "money", "ptid", "bind_card" and "type" are the ones the add-card screen reads.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.CannelAdapter;
import com.belnotec.pay.bean.OrderStatusInfo;
import com.belnotec.pay.bean.QuickPayChannel;
import com.belnotec.pay.connect.datamanager.AddOrderManager;
import com.belnotec.pay.connect.datamanager.ChannelDataManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;

import java.util.List;

public class QuickPayChannelActivity extends BaseActivity implements OnClickListener {


    private ListView mlistView;
    private CannelAdapter cannelAdapter;
    private TextView tv_money;
    /**
     * Read from the "money" extra; it is shown, sent with the order request and forwarded to the
     * next screen.
     */
    private String money;
    private DialogUtil mDialogUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_pay_channel);
        ((TextView) findViewById(R.id.head_text_title)).setText("银联支付");
        mlistView = (ListView) findViewById(R.id.lv);
        tv_money = (TextView) findViewById(R.id.tv_money);
        findViewById(R.id.head_img_left).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        cannelAdapter = new CannelAdapter();
        mlistView.setAdapter(cannelAdapter);

        getData(getIntent());

    }


    /**
     * The bundle's extras are copied into the intent only when the bundle is non-null.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, QuickPayChannelActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void getData(Intent intent) {
        money = intent.getStringExtra("money");
        tv_money.setText(money);
        // A failed load closes the screen; a null list leaves the adapter unchanged.
        new ChannelDataManager(new PresenterInterface<List<QuickPayChannel>>() {
            @Override
            public void isSuccess(boolean isSuccess) {
                if (!isSuccess) {
                    finish();
                }
            }

            @Override
            public void getData(List<QuickPayChannel> channelsList) {
                if (channelsList != null) {
                    cannelAdapter.replaceAll(channelsList);
                }
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(QuickPayChannelActivity.this, error);
            }
        }).getData();
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.tv_confirm:
                // Confirmation stops here whenever ActivityUtil.IsIdentifyDialog returns false.
                if (!ActivityUtil.IsIdentifyDialog(this)) {
                    return;
                }
                // getCurrent returns null when no channel is selected, which shows the
                // choose-a-method toast.
                final QuickPayChannel channel = cannelAdapter.getCurrent();
                if (channel == null) {
                    Toast.makeText(this, "请先选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                addOrder(channel);
                break;
        }
    }

    private void addOrder(final QuickPayChannel channel) {
        mDialogUtil = new DialogUtil(this);
        new AddOrderManager(new PresenterInterface<OrderStatusInfo>() {

            @Override
            public void isSuccess(boolean isSuccess) {
                mDialogUtil.dismiss();
            }

            @Override
            public void showError(String error) {
                mDialogUtil.dismiss();
                ActivityUtil.ShowToast(QuickPayChannelActivity.this, error);
            }

            @Override
            public void getData(OrderStatusInfo data) {
                Bundle bundle = new Bundle();
                // The original extras go in first so the order and channel values written below
                // replace any extras with the same keys.
                bundle.putAll(getIntent().getExtras());
                bundle.putString("sn", data.getOrder_sn());
                bundle.putString("money", money);
                bundle.putString("c_no", data.getC_order_sn());
                bundle.putString("goodname", "");
                bundle.putString("ptid", channel.ptid);
                bundle.putString("bind_card", channel.bind_card);
                bundle.putString("pay_name", channel.name);
                // type is turned into a string because the add-card screen compares it with "1"
                // and "2".
                bundle.putString("type", channel.type + "");
                ActivityUtil.StartIntentPost(QuickPayChannelActivity.this, QuckPaySelectBankCardActivity.class, bundle);
            }
        }).getAddOrder(money, "OF", channel.ptid);
    }

}
