/*
 * Runs a withdrawal screen built from a header controller, a cash-type selector controller and a
 * list of pay types. onCreate builds the views before it requests account data, because the data
 * callback writes into the controllers and the adapter that initView creates. The callback feeds
 * the header and caches the own and limit values and the full pay-type list. It then filters the
 * list by the selected cash type, and switching cash type filters the same cached list again
 * without a new request. The header's withdraw callback and a list tap both go through toCash,
 * which opens GetMoneyActivity.
 */
package com.belnotec.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.IncomeAdapter;
import com.belnotec.pay.bean.Account_Data;
import com.belnotec.pay.bean.User_account_paytypeInfo;
import com.belnotec.pay.connect.datamanager.AccountDataManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.view.controller.IncomeCashTypeViewController;
import com.belnotec.pay.view.controller.IncomeHeadViewController;

import java.util.ArrayList;
import java.util.List;

public class IncomeActivity extends BaseActivity implements View.OnClickListener, IncomeCashTypeViewController.OnCashChangeListener {


    private ImageView img_left;
    private TextView text_right, text_title;
    private ListView listview;
    private IncomeAdapter adapter;

    /**
     * These stay 0 until account data arrives with a non-null right section, so a withdrawal
     * started before then passes 0 for both.
     */
    private int owm = 0;
    private int limit = 0;

    private IncomeHeadViewController mHeadViewController;
    private IncomeCashTypeViewController mCashTypeViewController;

    private DialogUtil mDialogUtil;

    /**
     * Holds the full pay-type list from the last load. The adapter is refilled from it before each
     * filter, so an entry dropped for cash type "1" comes back when the type changes.
     */
    private ArrayList<User_account_paytypeInfo> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        initView();
        getData();
    }

    private void initView() {
        img_left = (ImageView) findViewById(R.id.head_img_left);
        text_title = (TextView) findViewById(R.id.head_text_title);
        text_title.setText("余额提现");

        text_right = (TextView) findViewById(R.id.head_right_tv);
        text_right.setText("账单明细");
        text_right.setVisibility(View.VISIBLE);
        listview = (ListView) findViewById(R.id.income_list);
        img_left.setOnClickListener(this);
        text_right.setOnClickListener(this);

        adapter = new IncomeAdapter();
        listview.setAdapter(adapter);

        mHeadViewController = new IncomeHeadViewController(this, findViewById(R.id.activity_income_head));
        mCashTypeViewController = new IncomeCashTypeViewController(this, findViewById(R.id
                .activity_income_cash_type), this);

        mHeadViewController.setToCashListener(new IncomeHeadViewController.OnToCashListener() {
            @Override
            public void onToCash(String paytype, String ramount, String type) {
                toCash(paytype, ramount, type);
            }
        });

        // A row tap withdraws with that row's ptid and money, and its type is fixed at "1". The
        // header listener above supplies its own type.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User_account_paytypeInfo data = (User_account_paytypeInfo) adapter.getItem(position);
                toCash(data.getPtid(), data.getMoney(), "1");
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.head_right_tv:
                ActivityUtil.StartIntent(IncomeActivity.this, BillFragmentActivity.class);
                break;
        }
    }

    private void getData() {
        mDialogUtil = new DialogUtil(this);
        new AccountDataManager(new PresenterInterface<Account_Data>() {
            @Override
            public void getData(Account_Data mdata) {
                mHeadViewController.setData(mdata);

                if (mdata.getRight() != null) {
                    owm = mdata.getRight().getOwn();
                    limit = mdata.getRight().getLimit();
                }

                List<User_account_paytypeInfo> data = mdata.getPaytype();

                // A null pay-type list leaves mData and the adapter as they were. Otherwise
                // clear-then-addAll replaces the cached list on each load rather than appending to
                // it.
                if (data != null) {
                    mData.clear();
                    mData.addAll(data);
                    // For cash type "1" the entry with pay type "3" is dropped after the refill,
                    // and a new User_account_paytypeInfo built from "3" identifies it to
                    // removeItem. onChangeCashType applies the same rule.
                    if (mCashTypeViewController.getCashType().equals("1")) {
                        adapter.replaceAll(mData);
                        adapter.removeItem(new User_account_paytypeInfo("3"));
                    } else {
                        adapter.replaceAll(mData);
                    }
                }
                mDialogUtil.dismiss();
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(IncomeActivity.this, error);
                mDialogUtil.dismiss();
            }

            @Override
            public void isSuccess(boolean isSuccess) {

            }
        }).getAccountData();
    }

    /**
     * Does nothing unless ActivityUtil.IsIdentifyDialog returns true. Settlement type is read from
     * the cash-type controller at tap time, not when the data loaded.
     */
    private void toCash(String paytype, String usable, String type) {
        if (ActivityUtil.IsIdentifyDialog(this)) {
            Bundle bundle = new Bundle();
            bundle.putString("ptid", paytype);
            bundle.putString("usable", usable);
            bundle.putString("type", type);
            bundle.putString("settlement_type", mCashTypeViewController.getCashType());

            // own is sent as a string and limit as an int, so the receiving screen must read each
            // with the matching getter.
            bundle.putString("own", owm + "");

            bundle.putInt("limit", limit);

            ActivityUtil.StartIntentPost(IncomeActivity.this, GetMoneyActivity.class, bundle);
        }
    }

    @Override
    public void onChangeCashType(String type) {
        // The type argument is ignored and the current type is read back from the controller.
        if (mCashTypeViewController.getCashType().equals("1")) {
            adapter.replaceAll(mData);
            adapter.removeItem(new User_account_paytypeInfo("3"));
        } else {
            adapter.replaceAll(mData);
        }
    }
}
