/*
 * Shows a two-level bank browser: a bank list parsed from a bundled JSON asset fills the top list,
 * and tapping a bank swaps in a second list of that bank's query entries with the bank name as
 * title. The title text "银行服务" doubles as the state flag: onClick and onKeyDown test it to decide
 * between returning to the list and finishing. When the stored user profile names a bank that
 * matches an entry, a footer shortcut shows that bank and opens its detail.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.BankContentAdapter;
import com.belnotec.pay.adapter.BankListAdapter;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.Bank;
import com.belnotec.pay.bean.Bankfo;
import com.belnotec.pay.bean.InfoBankfo;
import com.belnotec.pay.bean.User_profile;
import com.belnotec.pay.util.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 银行查询
 *
 */
public class FinancielBankActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView head_tv;
    private ListView listview;
    private LinearLayout ll;
    private LinearLayout ll_content;
    private BankListAdapter adapter;
    private ImageView img_yinhang;
    private ListView listview_yighang_content;

    private InfoBankfo dataInfo;
    private ArrayList<Bankfo> bankfo;
    ArrayList<Bank> Banks;
    private BankContentAdapter contentAdapter;

    private LinearLayout goodswebview_tos_yinhang_ll;//底部点击按钮

    private ImageView listview_yinghangitem_img_i;//银行icon
    private TextView listview_yinghangitem_tv_i;//银行名称

    /**
     * Index into bankfo, reused as a list position; this works because the top adapter is built
     * from that same list.
     */
    private int select_item;//个人信息中有该银行信息，记录该银行位置
    /**
     * Tells the back paths whether to show the footer again when leaving the detail view.
     */
    private Boolean ismybank = false;

    private String bankname;
    private User_profile user_profile;

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_bank);
        mContext = this;
        initView();
        initData();
        initUser_profileData();
        // selectView must come last, since it walks bankfo from initData and compares against
        // bankname from initUser_profileData.
        selectView();
    }

    /**
     * 根据用户profile的信息设置底部view的显示内容
     */
    private void selectView() {
        // A null or empty profile bank hides the footer; a name that matches no entry leaves the
        // footer's visibility as the layout set it.
        if (bankname != null && !bankname.equals("")) {
            for (int i = 0; i < bankfo.size(); i++) {
                // Exact string match against the JSON name, and break keeps only the first
                // matching entry.
                if (bankfo.get(i).getName().equals(bankname)) {
                    goodswebview_tos_yinhang_ll.setVisibility(View.VISIBLE);
                    select_item = i;
                    listview_yinghangitem_tv_i.setText(bankfo.get(i).getName());
                    int imgid = getImgid(bankfo.get(i).getIcon());
                    listview_yinghangitem_img_i.setBackgroundResource(imgid);// 设置银行图标
                    ismybank = true;
                    goodswebview_tos_yinhang_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fires the list's onItemClick listener from initData at select_item,
                            // so the footer behaves like a tap on that row; the listener reads
                            // only position, not the view passed from getChildAt.
                            listview.performItemClick(listview.getChildAt(select_item), select_item, listview.getItemIdAtPosition(select_item));
                            goodswebview_tos_yinhang_ll.setVisibility(View.GONE);
                        }
                    });
                    break;
                }
            }
        } else {
            goodswebview_tos_yinhang_ll.setVisibility(View.GONE);
            ismybank = false;
        }
    }

    /**
     * @discription 初始化用户数据信息
     */
    private void initUser_profileData() {
        user_profile = SPConfig.getInstance(mContext).getUserInfo().getProfile();
        String bank = user_profile.getBank();
        if (bank != null) {
            bankname = bank;
        }
    }

    /**
     * @discription 初始化银行数据
     */
    private void initData() {
        // Both the top adapter and every position lookup in the click listener read this one
        // parsed bank list.
        String assets = FileUtil.readAssets(this, "bankinfo.json");
        Gson gson = new Gson();
        dataInfo = gson.fromJson(assets, new TypeToken<InfoBankfo>() {
        }.getType());
        bankfo = dataInfo.getBank();
        adapter = new BankListAdapter(mContext, bankfo);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the title to the bank name moves the screen out of the "银行服务" state that
                // onClick and onKeyDown check.
                head_tv.setText(bankfo.get(position).getName());
                Banks = bankfo.get(position).getQuery();
                contentAdapter = new BankContentAdapter(mContext, Banks);
                listview_yighang_content.setAdapter(contentAdapter);
                // Hides the list and footer and shows the detail panel; the way back restores the
                // footer only when ismybank is set.
                ll.setVisibility(View.GONE);
                goodswebview_tos_yinhang_ll.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView() {
        listview_yinghangitem_img_i = (ImageView) findViewById(R.id.listview_yinghangitem_img_i);
        listview_yinghangitem_tv_i = (TextView) findViewById(R.id.listview_yinghangitem_tv_i);
        ll = (LinearLayout) findViewById(R.id.ll_yinhang);
        ll_content = (LinearLayout) findViewById(R.id.ll_yinhang_content);
        listview = (ListView) findViewById(R.id.list_yighang);
        listview_yighang_content = (ListView) findViewById(R.id.list_yighang_content);
        img_yinhang = (ImageView) findViewById(R.id.img_yinhang);
        head_tv = (TextView) findViewById(R.id.head_text_title);
        // Starting title, compared as the list-state marker in onClick and onKeyDown.
        head_tv.setText("银行服务");
        findViewById(R.id.head_img_left).setOnClickListener(this);
        goodswebview_tos_yinhang_ll = (LinearLayout) findViewById(R.id.goodswebview_tos_yinhang_ll);
    }

    /**
     * @param banK_icon_name 银行图标的drawable名称
     * @return 图片资源id，找不到时返回0
     */
    private int getImgid(String banK_icon_name) {
        try {
            // Reflects on R.drawable for a static field named by the JSON icon string; getInt
            // ignores its argument for a static field. Any failure, such as an unknown name, gives
            // 0, and setBackgroundResource(0) clears the background.
            Field field = R.drawable.class.getField(banK_icon_name);
            return field.getInt(field.getName());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * title点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_img_left) {
            // Example: after tapping a bank named "X" the title reads "X", so the first tap here
            // restores the list and a second tap, with the title back to "银行服务", finishes.
            if (head_tv.getText().toString().trim().equals("银行服务")) {
                finish();
            } else {
                head_tv.setText("银行服务");
                ll.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
                if (ismybank) {
                    goodswebview_tos_yinhang_ll.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 返回键的处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!head_tv.getText().toString().trim().equals("银行服务")) {
                head_tv.setText("银行服务");
                ll.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
                if (ismybank) {
                    goodswebview_tos_yinhang_ll.setVisibility(View.VISIBLE);
                }
                // In the detail state this returns without calling super.onKeyDown, so back only
                // goes back to the list instead of closing the screen.
                return false;
            } else {
                // In the list state finish() runs and then control falls through to
                // super.onKeyDown.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
