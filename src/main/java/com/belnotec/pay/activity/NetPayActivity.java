/*
 * Lists the banks available for online payment and starts an order for the one tapped. Each
 * onResume fetches the list through NetPayBankListManager, then builds a NetPayBankAdapter over
 * the returned list. A tap passes that bank's segment to NetPayPresenter, which was built from the
 * intent's extras. The adapter reads mNetPayBanks directly, so it is only attached after the list
 * is stored.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.NetPayBank;
import com.belnotec.pay.connect.datamanager.NetPayBankListManager;
import com.belnotec.pay.presenter.NetPayPresenter;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;

import java.util.ArrayList;

public class NetPayActivity extends BaseActivity implements View.OnClickListener {
    public Context mContext;
    private ListView mListView;
    private ArrayList<NetPayBank> mNetPayBanks;
    private NetPayBankAdapter mAdapter;
    private DialogUtil mDialogUtil;
    private NetPayPresenter mNetPayPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_netpay);
        init();
        // The presenter gets the launching intent's extras. It is created after init, but the list
        // click only uses it once a bank is tapped.
        mNetPayPresenter = new NetPayPresenter(mContext, getIntent().getExtras());
    }

    private void init() {
        ((TextView) findViewById(R.id.head_text_title)).setText("选择支付银行");
        findViewById(R.id.head_img_left).setOnClickListener(this);
        mListView = findViewById(R.id.netpay_bank_lv);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mNetPayBanks, the same list the adapter was built on.
                mNetPayPresenter.addOrder(mNetPayBanks.get(position).getBankSegment());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                this.finish();
                break;
        }

    }

    private void getBankList() {
        // A new DialogUtil is made per fetch, and isSuccess dismisses it when the request
        // finishes.
        mDialogUtil = new DialogUtil(mContext);
        NetPayBankListManager manager = new NetPayBankListManager(new PresenterInterface<ArrayList<NetPayBank>>() {
            @Override
            public void getData(ArrayList<NetPayBank> list) {
                // The list is stored before the adapter is attached, since getCount and getView
                // read it.
                mNetPayBanks = list;
                mAdapter = new NetPayBankAdapter();
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(mContext, error);
            }

            @Override
            public void isSuccess(boolean mSuccess) {
                mDialogUtil.dismiss();
            }
        });

        manager.getNetPayBankList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the bank list each time the screen comes back to the
        // front.
        getBankList();
    }

    class NetPayBankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mNetPayBanks.size();
        }

        @Override
        public Object getItem(int position) {
            return mNetPayBanks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row inflates netpay_bank_item and stores its holder as the
            // tag; a reused row takes the holder back, so findViewById runs once per row view.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.netpay_bank_item, null);
                holder.netpay_bank_name_tv = convertView.findViewById(R.id.netpay_bank_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.netpay_bank_name_tv.setText(mNetPayBanks.get(position).getBank());
            return convertView;
        }

        class ViewHolder {
            TextView netpay_bank_name_tv;
        }
    }
}
