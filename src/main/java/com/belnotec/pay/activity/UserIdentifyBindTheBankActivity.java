/*
 * Lets the user view or edit a bank card binding: card number, bank, branch and
 * province/city/district. Launch extras supply the starting values, and the boolean
 * IS_NOT_IDENTIFY picks an editable mode (save button, bank dropdown, address picker) or a
 * read-only one. loadPCA parses area.json on a worker thread into a province→city→district tree
 * for the picker and resolves the passed ids to names. It hands both to the UI through the
 * Handler's message codes. Saving runs check() and, if it passes, returns the values to the caller
 * with setResult.
 */
package com.belnotec.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.BankData;
import com.belnotec.pay.bean.BankDataInfo;
import com.belnotec.pay.connect.datamanager.BankListManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.FileUtil;
import com.belnotec.pay.util.LogUtil;
import com.belnotec.pay.util.PopWindowUtil;
import com.belnotec.pay.util.TextUtil;
import com.belnotec.pay.view.citypicker.bean.Area;
import com.belnotec.pay.view.citypicker.bean.City;
import com.belnotec.pay.view.citypicker.bean.CityPickerInfo;
import com.belnotec.pay.view.citypicker.bean.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡
 */

public class UserIdentifyBindTheBankActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Launch extras; null when the activity was started without extras. onClick reads it again to
     * decide whether the address picker may open.
     */
    private Bundle bundle;
    private TextView bank_tv, province_tv, city_tv, area_tv;
    private EditText bank_et, re_bank_et;
    private TextView son_et;
    private TextView right_tv;
    private LinearLayout re_bank_ll;
    /**
     * Banks from the server; data holds their names in the same order, so a dropdown position
     * indexes both.
     */
    private ArrayList<BankDataInfo> banklist;
    private String[] data;
    private PopupWindow popupWindow;
    private PopWindowUtil popWindowUtil;
    /**
     * Start as the extras' values (default "0"), or null if there were no extras. The picker
     * overwrites them, and resultBankData returns whatever they hold at save time.
     */
    private String provinceId, cityId, areaId;//地址id
    private DialogUtil dialogUtil;
    private TextView head_text_title;
    /**
     * Bank name passed in; when empty, getBankList preselects the first bank in the fetched list.
     */
    private String bank = "";
    public Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_the_bankcard);
        mContext = this;
        initview();

    }

    private void initview() {
        bundle = this.getIntent().getExtras();
        bank_tv = (TextView) findViewById(R.id.bank_name_tv);
        findViewById(R.id.head_img_left).setOnClickListener(this);
        right_tv = (TextView) findViewById(R.id.head_right_tv);
        right_tv.setText("保存");
        right_tv.setOnClickListener(this);
        bank_et = (EditText) findViewById(R.id.bank_et);
        re_bank_et = (EditText) findViewById(R.id.re_bank_et);
        re_bank_ll = (LinearLayout) findViewById(R.id.re_bank_ll);

        son_et = (TextView) findViewById(R.id.son_et);
        findViewById(R.id.province_ll).setOnClickListener(this);
        province_tv = (TextView) findViewById(R.id.province_tv);
        findViewById(R.id.city_ll).setOnClickListener(this);
        city_tv = (TextView) findViewById(R.id.city_tv);
        findViewById(R.id.area_ll).setOnClickListener(this);

        area_tv = (TextView) findViewById(R.id.area_tv);
        // Missing id keys default to "0", while a missing bundle leaves the ids null, which makes
        // loadPCA skip the matching name lookups.
        if (bundle != null) {
            bank_et.setText(bundle.getString("bank_cardno"));
            son_et.setText(bundle.getString("bankname", ""));
            bank_tv.setText(bundle.getString("bank"));
            bank = bundle.getString("bank");
            provinceId = bundle.getString("provinceId", "0");
            cityId = bundle.getString("cityId", "0");
            areaId = bundle.getString("areaId", "0");
        }
        // Editable mode shows Save, makes the bank name open a dropdown and fetches the bank list.
        // Otherwise the screen is read-only: the confirmation row is hidden, inputs are disabled
        // and the bank view's drawables are removed.
        if (bundle != null && bundle.getBoolean("IS_NOT_IDENTIFY")) {
            right_tv.setVisibility(View.VISIBLE);
            bank_tv.setOnClickListener(this);
            getBankList();
        } else {
            right_tv.setVisibility(View.GONE);
            re_bank_ll.setVisibility(View.GONE);
            bank_et.setEnabled(false);
            son_et.setEnabled(false);
            bank_tv.setCompoundDrawables(null, null, null, null);
        }
        // Runs in both modes, so saved ids are shown as names and picker data gets loaded.
        loadPCA(provinceId, cityId, areaId);
        head_text_title = (TextView) findViewById(R.id.head_text_title);
        head_text_title.setText(getResources().getString(R.string.bind_bank));
    }

    /**
     * Built with the activity as context while the instance is constructed; getAreaDialog reuses
     * this one picker each time it opens.
     */
    CustomCityPicker mPicker = new CustomCityPicker(this);
    private CityPickerInfo mDataCityPickerInfo;
    /**
     * Set only by the handler's code 1001; stays null until loadPCA's thread has posted the tree.
     */
    private List<CustomCityData> mProvinceListData;

    /**
     * 设置数据开始改变地址
     */
    private void getAreaDialog() {
        // Config is rebuilt on each open from the current mProvinceListData; cyclic is off, so
        // each wheel stops at its first and last entry.
        CustomConfig customConfig;
        customConfig = new CustomConfig.Builder()
                .title("选择城市")
                .setCityData(mProvinceListData)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .build();
        mPicker.setCustomConfig(customConfig);

        // A selection writes both the names into the three TextViews and the ids into the fields,
        // so check() and resultBankData see the new address.
        mPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
                super.onSelected(province, city, district);
                province_tv.setText(province.getName());
                city_tv.setText(city.getName());
                area_tv.setText(district.getName());
                provinceId = province.getId();
                cityId = city.getId();
                areaId = district.getId();
                LogUtil.i("provinceId=" + province.getName() + "  " + provinceId + "     cityId=" + city.getName() + "  " + cityId + "   areaId=" + district.getName() + "  " + areaId);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
        mPicker.showCityPicker();

    }

    /**
     * Builds a province→city→district tree from area.json on a worker thread and posts it with
     * code 1001, without resolving any names.
     */
    private void showPCA(final String provinceId, final String name, final String cityName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ma_json = FileUtil.readAssets(mContext, "area.json");
                Gson gson = new Gson();
                Type mResultDataType = new TypeToken<CityPickerInfo>() {
                }.getType();
                mDataCityPickerInfo = gson.fromJson(ma_json, mResultDataType);
                mDataCityPickerInfo.getProvince();
                List<Province> province = mDataCityPickerInfo.getProvince();
                List<City> city = mDataCityPickerInfo.getCity();
                List<Area> area = mDataCityPickerInfo.getArea();


                // 自定义地址数据和设置城市
                List<CustomCityData> customCityData = new ArrayList<CustomCityData>();
                // Each province scans every city and each matching city scans every area, so work
                // grows with provinces×cities plus matched cities×areas.
                for (Province province1 : province) {
                    CustomCityData data1 = new CustomCityData(province1.getPid(), province1.getName());

                    //添加城市
                    List<CustomCityData> cityData = new ArrayList<>();
                    cityData.clear();
                    for (City city1 : city) {
                        if (city1.getPid() == province1.getPid()) {
                            CustomCityData cityData1 = new CustomCityData(city1.getCid(), city1.getName());
                            //添加区县
                            List<CustomCityData> areaData = new ArrayList<>();
                            for (Area area1 : area) {
                                if (city1.getCid() == area1.getCid()) {
                                    CustomCityData cityData2 = new CustomCityData(area1.getAid(), area1.getName());
                                    areaData.add(cityData2);
                                }
                            }
                            cityData1.setList(areaData);
                            cityData.add(cityData1);
                        }
                    }
                    data1.setList(cityData);
                    customCityData.add(data1);
                }

                Message msg = new Message();
                msg.what = 1001;
                msg.obj = customCityData;
                handler.sendMessage(msg);

            }
        }).start();
    }

    /**
     * 传递地址id 反地址名称
     */
    private void loadPCA(final String provinceId, final String cityId, final String areaId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ma_json = FileUtil.readAssets(mContext, "area.json");
                Gson gson = new Gson();
                Type mResultDataType = new TypeToken<CityPickerInfo>() {
                }.getType();
                mDataCityPickerInfo = gson.fromJson(ma_json, mResultDataType);
                List<Province> province = mDataCityPickerInfo.getProvince();
                List<City> city = mDataCityPickerInfo.getCity();
                List<Area> area = mDataCityPickerInfo.getArea();

                // 自定义地址数据和设置城市
                List<CustomCityData> customCityData = new ArrayList<CustomCityData>();
                for (Province province1 : province) {
                    CustomCityData data1 = new CustomCityData(province1.getPid(), province1.getName());
                    //添加城市
                    List<CustomCityData> cityData = new ArrayList<>();
                    cityData.clear();
                    for (City city1 : city) {
                        // Cities attach to a province by equal pid, and areas attach to a city by
                        // equal cid. A city whose pid equals a province's pid becomes that
                        // province's child, with its matching areas beneath it.
                        if (city1.getPid().equals(data1.getId())) {
                            CustomCityData cityData1 = new CustomCityData(city1.getCid(), city1.getName());
                            //添加区县
                            List<CustomCityData> areaData = new ArrayList<>();
                            for (Area area1 : area) {
                                if (city1.getCid().equals(area1.getCid())) {
                                    CustomCityData cityData2 = new CustomCityData(area1.getAid(), area1.getName());
                                    areaData.add(cityData2);
                                }
                            }
                            cityData1.setList(areaData);
                            cityData.add(cityData1);
                        }
                    }
                    data1.setList(cityData);
                    customCityData.add(data1);
                }

                // Posted before the name messages. The Handler delivers messages from one sender
                // in order, so the picker data is stored first.
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = customCityData;
                handler.sendMessage(msg);
                // One message is posted per matching entry. With duplicate ids, the last match
                // posted is the name that stays on screen.
                if (provinceId != null) {
                    for (int i = 0; i < province.size(); i++) {
                        if (provinceId.equals(province.get(i).getPid())) {
                            Message msg1 = new Message();
                            msg1.what = 0;
                            msg1.obj = province.get(i).getName();
                            handler.sendMessage(msg1);
                        }
                    }
                }

                if (cityId != null) {
                    for (int i = 0; i < city.size(); i++) {
                        if (cityId.equals(city.get(i).getCid())) {
                            Message msg1 = new Message();
                            msg1.what = 1;
                            msg1.obj = city.get(i).getName();
                            handler.sendMessage(msg1);
                        }
                    }
                }

                // An areaId of "0" means no district. Code 3 then copies the city text into the
                // area view. Because code 1 was posted earlier, a matched city name is already in
                // city_tv when code 3 runs. For example, with areaId "0" and a cityId that matches
                // a city, both views show that city's name.
                if (areaId != null) {
                    if (!areaId.equals("0")) {
                        for (int i = 0; i < area.size(); i++) {
                            if (areaId.equals(area.get(i).getAid())) {
                                Message msg1 = new Message();
                                msg1.what = 2;
                                msg1.obj = area.get(i).getName();
                                handler.sendMessage(msg1);
                            }
                        }
                    } else {
                        Message msg1 = new Message();
                        msg1.what = 3;
                        handler.sendMessage(msg1);
                    }
                }


            }
        }).start();

    }

    /**
     * Runs on the main thread. Codes 0/1/2 set the province, city and district names, 3 mirrors
     * the city into the area view, and 1001 stores the picker tree. Unknown codes are ignored.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    province_tv.setText((String) msg.obj);
                    break;
                case 1:
                    city_tv.setText((String) msg.obj);
                    break;
                case 2:
                    area_tv.setText((String) msg.obj);
                    break;
                case 3:
                    area_tv.setText(city_tv.getText().toString());
                    break;

                case 1001:
                    mProvinceListData = (List<CustomCityData>) msg.obj;
                    break;
            }
            return false;
        }
    };
    /**
     * Created during construction on the main thread, so it is tied to the main Looper. Messages
     * from loadPCA's worker thread are therefore handled on the UI thread.
     */
    private Handler handler = new Handler(callback);


    /**
     * 获取银行列表
     */
    private void getBankList() {
        // The dialog utility is created here and dismissed in isSuccess.
        dialogUtil = new DialogUtil(mContext);
        new BankListManager(new PresenterInterface<BankData>() {
            @Override
            public void getData(BankData info) {
                // Names are copied in list order so data[i] is banklist[i]. With no passed bank,
                // the first name is shown as the default. Otherwise the passed name is kept, even
                // if it is not in the list.
                banklist = info.getList();
                if (banklist != null) {
                    data = new String[banklist.size()];
                    for (int i = 0; i < banklist.size(); i++) {
                        data[i] = banklist.get(i).getName();
                    }
                    if (TextUtil.getInstance().isEmpty(bank)) {
                        bank_tv.setText(data[0]);
                    } else {
                        bank_tv.setText(bank);
                    }
                }
            }

            @Override
            public void showError(String message) {
                ActivityUtil.ShowToast(mContext, message);
            }

            @Override
            public void isSuccess(boolean isSuccess) {
                // Dismisses regardless of the isSuccess value.
                dialogUtil.dismiss();

            }
        }).getBankList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.head_img_left:
                finish();
                break;
            case R.id.head_right_tv:
                resultBankData();
                break;
            case R.id.bank_name_tv://选择银行
                // A new popup is built on each tap from the names getBankList filled into data.
                // Picking position p shows data[p] and closes the popup.
                popWindowUtil = new PopWindowUtil(this, data, new PopWindowUtil.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        bank_tv.setText(data[position]);
                        popWindowUtil.dismiss();
                    }
                });
                popupWindow = popWindowUtil.getmPopupWindow();
                popupWindow.setWidth(bank_tv.getWidth());
                // Sized to the bank view's width and six times its height, dropped 5 px below it.
                popupWindow.setHeight(bank_tv.getHeight() * 6);
                popupWindow.showAsDropDown(bank_tv, 0, 5);
                break;
            case R.id.province_ll://选择地址
            case R.id.city_ll:
            case R.id.area_ll:
                // The address rows have listeners in both modes, but only editable mode opens the
                // picker.
                if (bundle != null && bundle.getBoolean("IS_NOT_IDENTIFY")) {
                    getAreaDialog();
                }
                break;
        }
    }

    /**
     * 传递参数
     */
    private void resultBankData() {
        // Runs only when check() passes. The branch text goes back under "subbranch", while on
        // entry it is read from "bankname". The ids go back as the current field values, which may
        // be null.
        if (check()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("bank", bank_tv.getText().toString());
            bundle.putString("bank_cardno", bank_et.getText().toString());
            bundle.putString("subbranch", son_et.getText().toString());
            bundle.putString("provinceId", provinceId);
            bundle.putString("cityId", cityId);
            bundle.putString("areaId", areaId);
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * 验证数据
     */

    private boolean check() {
        // Checks in a fixed order and stops at the first failure with a toast. The order is: bank,
        // card, confirmation, equality, length, branch, then address. Card length must be 16–19
        // inclusive: 15 digits fail, 16 and 19 pass. The two card entries must match exactly
        // before the length is checked. The address fails if any one of the three name views is
        // empty.
        TextUtil textUtil = TextUtil.getInstance();
        if (textUtil.isEmpty(bank_tv.getText().toString())) {
            Toast.makeText(this, this.getResources().getString(R.string.select_bank), Toast.LENGTH_SHORT).show();
            return false;
        }
        String bankCard = bank_et.getText().toString();
        String give_bankCard = re_bank_et.getText().toString();
        if (textUtil.isEmpty(bankCard)) {
            Toast.makeText(this, this.getResources().getString(R.string.bank_number), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (textUtil.isEmpty(give_bankCard)) {
            Toast.makeText(this, "请填写确认银行卡号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!bankCard.equals(give_bankCard)) {
            Toast.makeText(this, "两次填写的银行卡号不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (bankCard.length() < 16 || bankCard.length() > 19) {
            Toast.makeText(this, this.getResources().getString(R.string.correct_bank_number), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (textUtil.isEmpty(son_et.getText().toString())) {
            Toast.makeText(this, "请输入所属支付,如:湖滨支行", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (textUtil.isEmpty(province_tv.getText().toString()) || textUtil.isEmpty(city_tv.getText().toString()) || textUtil.isEmpty(area_tv.getText().toString())) {
            Toast.makeText(mContext, "请选择省市区", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
}
