/*
 * Runs the main screen, where five bottom tabs swap fragments in the main_fl container, starting
 * on HomeFragment. initView attaches the tab listeners, removes any fragments the manager
 * restored, and adds the home fragment. It also registers a receiver for the "bangbang_message"
 * action, which onDestroy unregisters. A tab click goes through switchFragment, which moves the
 * highlight and creates the tab's fragment on first use. switchContent then hides the shown
 * fragment and adds or shows the next one, so hidden fragments keep their state. currentFragmrnt
 * records the visible fragment and is set in initView before any switch can happen.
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
import com.belnotec.pay.fragment.HomeFragment;
import com.belnotec.pay.fragment.MyInfoFragment;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.CheckVersionUtil;

public class NewMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reused handle: each tab layout is assigned to it in turn only to attach this activity as its
     * click listener.
     */
    private LinearLayout ll;
    private FragmentManager mFragmentManager;
    private HomeFragment mHomeFragment;
    /**
     * The fragment now visible in main_fl; switchContent hides it before showing another, so it
     * must be one already added to the manager.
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
        setContentView(R.layout.activity_new_my2);
        sActivity = this;
        initView();

        // The version check starts only after initView has set up the views, the first fragment
        // and the receiver.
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

        mHomeFragment = new HomeFragment();
        currentFragmrnt = mHomeFragment;
        mFragmentManager = getSupportFragmentManager();

        // Fragments restored with a recreated activity are removed, so only the new one shows.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mFragmentManager.getFragments() != null)
            for (Fragment fragment : mFragmentManager.getFragments())
                transaction.remove(fragment);

        transaction.add(R.id.main_fl, mHomeFragment).commit();
        findViewById(R.id.home_page).setSelected(true);

        // This registration lasts for the activity's lifetime; onDestroy unregisters the same
        // receiver object.
        IntentFilter filter = new IntentFilter();
        filter.addAction("bangbang_message");
        registerReceiver(mBroadcastReceiver, filter);

    }

    @Override
    public void onClick(View v) {
        switchFragment(v.getId());
    }


    /**
     * Clears the highlight on the five tabs, then highlights the clicked view. Ids without a case
     * below, such as shop, change only the highlight and leave the shown fragment as it is.
     */
    private void switchFragment(int id) {
        findViewById(R.id.shop).setSelected(false);
        findViewById(R.id.home_page).setSelected(false);
        findViewById(R.id.cashier).setSelected(false);
        findViewById(R.id.finance).setSelected(false);
        findViewById(R.id.me).setSelected(false);
        // findViewById(id) finds a view here because only the five tab views have this activity as
        // click listener.
        findViewById(id).setSelected(true);
        switch (id) {
            case R.id.cashier:
                if (null == mCollectionFragment) {
                    mCollectionFragment = new CollectionFragment();
                }
                switchContent(mCollectionFragment);
                break;
            case R.id.finance:
                if (null == financialFragment) {
                    financialFragment = new FinancialFragment();
                }
                switchContent(financialFragment);
                break;

            case R.id.home_page: //点击首页
                if (null == mHomeFragment) {
                    mHomeFragment = new HomeFragment();
                }
                switchContent(mHomeFragment);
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
        // Clicking the tab that is already shown does nothing, because to is the same object as
        // currentFragmrnt.
        if (currentFragmrnt != to && !currentFragmrnt.equals(null)) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // A fragment is added only on its first visit; later visits just show it, so its views
            // and state survive tab changes.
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
        // Back is consumed and passed to ActivityUtil.ExitApplication instead of the default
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
     * Receives the "bangbang_message" broadcasts registered in initView; only the home fragment is
     * told, whichever tab is showing.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到推送消息时显示消息提示
            if (mHomeFragment != null) {
                mHomeFragment.showMessageDot();
                mHomeFragment.showMessageDialog();
            }
        }
    };

}
