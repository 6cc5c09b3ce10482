// Stand-in for com.lljjcoder.style.citycustome.CustomCityPicker (CityPickerView library): a dialog with three wheels over the given province/city/district data.
package com.lljjcoder.style.citycustome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.List;

public class CustomCityPicker {

    /** Stands for an empty level, so a city without districts can still be chosen. */
    private static final CustomCityData NONE = new CustomCityData("", "");

    private final Context context;
    private CustomConfig config;
    private OnCustomCityPickerItemClickListener listener;

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The wheels are NumberPickers in an AlertDialog in this stub, unlike the CityPickerView
     * library, which shows its own wheel views in a popup window.
     */
    public void showCityPicker() {
        final NumberPicker province = wheel(config.isProvinceCyclic());
        final NumberPicker city = wheel(config.isCityCyclic());
        final NumberPicker district = wheel(config.isDistrictCyclic());
        fill(province, config.getCityData());
        fill(city, selected(province, config.getCityData()).getList());
        fill(district, selected(city, selected(province, config.getCityData()).getList()).getList());
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(city, selected(province, config.getCityData()).getList());
                fill(district, selected(city, selected(province, config.getCityData()).getList()).getList());
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(district, selected(city, selected(province, config.getCityData()).getList()).getList());
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker wheel : new NumberPicker[]{province, city, district}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomCityData p = selected(province, config.getCityData());
                        CustomCityData c = selected(city, p.getList());
                        listener.onSelected(p, c, selected(district, c.getList()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private NumberPicker wheel(boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTag(cyclic);
        return wheel;
    }

    private static void fill(NumberPicker wheel, List<CustomCityData> items) {
        String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items == null || items.isEmpty() ? "" : items.get(i).getName();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel((Boolean) wheel.getTag());
    }

    private static CustomCityData selected(NumberPicker wheel, List<CustomCityData> items) {
        return items == null || items.isEmpty() ? NONE : items.get(wheel.getValue());
    }
}
