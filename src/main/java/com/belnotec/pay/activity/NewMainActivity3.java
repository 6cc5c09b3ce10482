/*
 * Runs a variant of the tabbed main screen with layout activity_new_my, which opens on
 * CollectionFragment and has no home fragment. initView attaches listeners to the five tabs,
 * removes any restored fragments, adds the collection fragment and registers a "bangbang_message"
 * receiver that onDestroy unregisters. Tab clicks pass through switchFragment, which moves the
 * highlight and creates fragments on first use. switchContent then hides the current fragment and
 * adds or shows the chosen one. currentFragmrnt tracks what is on screen and is set before any
 * click can arrive.
 */
package com.belnotec.pay.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.belnotec.pay.R;
import com.belnotec.pay.fragment.CollectionFragment;
import com.belnotec.pay.fragment.FinancialFragment;
import com.belnotec.pay.fragment.MyInfoFragment;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.CheckVersionUtil;

public class NewMainActivity3 extends BaseActivity implements View.OnClickListener {
    /**
     * Reused handle: it holds each tab layout in turn only long enough to attach the click
     * listener.
     */
    private LinearLayout ll;
    private FragmentManager mFragmentManager;
    /**
     * The fragment now visible in main_fl; switchContent hides it before showing another, so it
     * must already be added.
     */
    private Fragment currentFragmrnt;
    private MyInfoFragment myInfoFragment;
    private FinancialFragment financialFragment;
    private CollectionFragment mCollectionFragment;
    /**
     * Set to this instance in onCreate.
     */
    public static Activity sActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my);
        sActivity = this;
        initView();

        CheckVersionUtil.getInstan().checkVersion(this, false);
    }


    private void initView() {
        ll = (LinearLayout) findViewById(R.id.cashier);
        ll.setOnClickListener(this);

        ll = (LinearLayout) findViewById(R.id.shop);
        ll.setOnClickListener(this);

        ll = (LinearLayout) findViewById(R.id.finance);
        ll.setOnClickListener(this);

        ll = (LinearLayout) findViewById(R.id.home_page);
        ll.setOnClickListener(this);

        ll = (LinearLayout) findViewById(R.id.me);
        ll.setOnClickListener(this);

        findViewById(R.id.home_page).setSelected(true);

        // The collection fragment is the first one shown, so switchContent always has an added
        // fragment to hide.
        mCollectionFragment = new CollectionFragment();
        currentFragmrnt = mCollectionFragment;
        mFragmentManager = getSupportFragmentManager();

        // Fragments restored with a recreated activity are removed, so only the new one shows.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mFragmentManager.getFragments() != null)
            for (Fragment fragment : mFragmentManager.getFragments())
                transaction.remove(fragment);

        transaction.add(R.id.main_fl, mCollectionFragment).commit();
        findViewById(R.id.cashier).setSelected(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction("bangbang_message");
        // This registration lasts for the activity's lifetime and pairs with unregisterReceiver in
        // onDestroy.
        registerReceiver(mBroadcastReceiver, filter);

    }

    @Override
    public void onClick(View v) {
        switchFragment(v.getId());
    }


    /**
     * Every tab's highlight is cleared. Ids with no case, such as home_page and shop, change only
     * the highlight.
     */
    private void switchFragment(int id) {
        findViewById(R.id.shop).setSelected(false);
        findViewById(R.id.home_page).setSelected(false);
        findViewById(R.id.cashier).setSelected(false);
        findViewById(R.id.finance).setSelected(false);
        findViewById(R.id.me).setSelected(false);
        // findViewById(id) finds a view here because only these five tab views have this activity
        // as click listener.
        findViewById(id).setSelected(true);
        switch (id) {
            case R.id.cashier: /*收款*/
                if (null == mCollectionFragment) {
                    mCollectionFragment = new CollectionFragment();
                }
                switchContent(mCollectionFragment);
                break;
            case R.id.finance: /*金融*/
                if (null == financialFragment) {
                    financialFragment = new FinancialFragment();
                }
                switchContent(financialFragment);
                break;
            case R.id.me:
                if (null == myInfoFragment) {
                    myInfoFragment = new MyInfoFragment();
                }
                switchContent(myInfoFragment);
                break;
            default:
                break;
        }
    }


    private void switchContent(Fragment to) {
        // Clicking the tab already on screen does nothing, since to is the same object as
        // currentFragmrnt.
        if (currentFragmrnt != to && !currentFragmrnt.equals(null)) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // A fragment is added on its first visit and only shown afterwards, so its views and
            // state are kept while hidden.
            if (!to.isAdded()) { // 先判断是否被add过
                ft.hide(currentFragmrnt).add(R.id.main_fl, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(currentFragmrnt).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            // Updated after the commit so that the next switch hides this fragment.
            currentFragmrnt = to;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to ActivityUtil.ExitApplication instead of the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            ActivityUtil.ExitApplication(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Broadcasts go to the collection fragment, whichever tab is showing.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到推送消息时显示消息提示
            if (mCollectionFragment != null) {
                mCollectionFragment.showMessageDot();
                mCollectionFragment.showMessageDialog();
            }
        }
    };

}
