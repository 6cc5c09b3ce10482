/*
 * Checks the bank card screen that the profile screen opens for a result. The screen is started
 * from the exact intent the profile screen launched. The test waits for the bank list and the
 * region data to load asynchronously, then picks a bank from the popup and a region from the
 * NumberPicker dialog. The card comes back in the result extras, and the card number checks are
 * run in order. A verified account opens the same screen read-only, with region names looked up
 * from the stored ids.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserIdentifyBindTheBankActivityTest extends BackendTestBase {

    /** Bank list and popup, province/city/area picker from area.json, the card back to the profile. */
    @Test
    public void fillsBankCard() throws Exception {
        login(newUser("13800000000"));
        UserIdentifyActivity identify = Robolectric.buildActivity(UserIdentifyActivity.class).setup().get();
        identify.findViewById(R.id.bank_card_rl).performClick();
        Intent open = shadowOf(identify).getNextStartedActivityForResult().intent;
        UserIdentifyBindTheBankActivity bind = Robolectric.buildActivity(UserIdentifyBindTheBankActivity.class, open).setup().get();
        TextView bank = bind.findViewById(R.id.bank_name_tv);
        // The bank list loads asynchronously, and its first bank is shown until another is picked.
        waitFor(() -> "中国工商银行".equals(bank.getText().toString()));

        bank.performClick();
        ListView banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Position 2 of the popup list picks the agricultural bank.
        shadowOf(banks).performItemClick(2);
        assertEquals("中国农业银行", bank.getText().toString());

        ((TextView) bind.findViewById(R.id.bank_et)).setText("6228480012345678");
        ((TextView) bind.findViewById(R.id.re_bank_et)).setText("6228480012345678");
        ((TextView) bind.findViewById(R.id.son_et)).setText("西湖支行");
        // The region picker needs mProvinceListData, which loads in the background. The private
        // field is read by reflection and polled until it is set.
        java.lang.reflect.Field tree = UserIdentifyBindTheBankActivity.class.getDeclaredField("mProvinceListData");
        tree.setAccessible(true);
        waitFor(() -> { try { return tree.get(bind) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        bind.findViewById(R.id.city_ll).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        // The picker's view holds its NumberPicker wheels as children: province at index 0, city
        // at index 1.
        NumberPicker province = (NumberPicker) wheels.getChildAt(0), city = (NumberPicker) wheels.getChildAt(1);
        province.setValue(1);
        // NumberPicker.setValue does not notify the listener, so the test calls it by hand. That
        // makes the city and area wheels refill, as a user's scroll would.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 1);
        city.setValue(1);
        shadowOf(city).getOnValueChangeListener().onValueChange(city, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted work that writes the chosen names into the three
        // fields.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 on the province and city wheels, with the area wheel left at its first entry,
        // gives these names and the ids 330000, 330200 and 330203 in the result.
        assertEquals("浙江省 宁波市 海曙区", text(bind, R.id.province_tv) + " " + text(bind, R.id.city_tv) + " " + text(bind, R.id.area_tv));

        bind.findViewById(R.id.head_right_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        Bundle back = shadowOf(bind).getResultIntent().getExtras();
        assertEquals("中国农业银行|6228480012345678|西湖支行|330000|330200|330203", back.getString("bank") + "|"
                + back.getString("bank_cardno") + "|" + back.getString("subbranch") + "|" + back.getString("provinceId")
                + "|" + back.getString("cityId") + "|" + back.getString("areaId"));
    }

    /** The card number is typed twice alike, 16 to 19 characters; the sub-branch and the region follow. */
    @Test
    public void cardNumberChecks() throws Exception {
        login(newUser("13800000000"));
        UserIdentifyActivity identify = Robolectric.buildActivity(UserIdentifyActivity.class).setup().get();
        identify.findViewById(R.id.bank_card_rl).performClick();
        UserIdentifyBindTheBankActivity bind = Robolectric.buildActivity(UserIdentifyBindTheBankActivity.class,
                shadowOf(identify).getNextStartedActivityForResult().intent).setup().get();
        // Waiting for the bank name first means no check below can fail only because the bank list
        // has not loaded yet.
        waitFor(() -> text(bind, R.id.bank_name_tv).length() > 0);
        save(bind, "", "", "", "请输入银行卡号");
        save(bind, "6228480012345678", "", "", "请填写确认银行卡号");
        save(bind, "6228480012345678", "6228480012345679", "", "两次填写的银行卡号不一致");
        // Lengths: 15 digits is refused as too short, and 20 digits as too long. 19 digits, the
        // top of the 16-to-19 range, passes, so the next toast asks for the sub-branch.
        save(bind, "622848001234567", "622848001234567", "", "请输入正确的银行卡号");
        save(bind, "62284800123456789012", "62284800123456789012", "", "请输入正确的银行卡号");
        save(bind, "6228480012345678901", "6228480012345678901", "", "请输入所属支付,如:湖滨支行");
        // The region is checked last. After all these refusals the screen is still open.
        save(bind, "6228480012345678", "6228480012345678", "西湖支行", "请选择省市区");
        assertFalse(bind.isFinishing());
    }

    /** Read-only for a verified user: the stored card, and the region names found from its ids. */
    @Test
    public void verifiedUserSeesStoredCard() throws Exception {
        login("13800000001");
        UserIdentifyActivity identify = Robolectric.buildActivity(UserIdentifyActivity.class).setup().get();
        identify.findViewById(R.id.bank_card_rl).performClick();
        UserIdentifyBindTheBankActivity bind = Robolectric.buildActivity(UserIdentifyBindTheBankActivity.class,
                shadowOf(identify).getNextStartedActivityForResult().intent).setup().get();
        // The area name is the last of the region names looked up from the stored ids, so waiting
        // for it covers all three.
        waitFor(() -> text(bind, R.id.area_tv).length() > 0);
        assertEquals("招商银行 6225880211223344 上海浦东支行", text(bind, R.id.bank_name_tv) + " " + text(bind, R.id.bank_et)
                + " " + text(bind, R.id.son_et));
        assertEquals("上海市 上海市 浦东新区", text(bind, R.id.province_tv) + " " + text(bind, R.id.city_tv) + " " + text(bind, R.id.area_tv));
        assertEquals(View.GONE, bind.findViewById(R.id.head_right_tv).getVisibility());
        // The re-entry row is hidden, since a stored card cannot be changed here.
        assertEquals(View.GONE, bind.findViewById(R.id.re_bank_ll).getVisibility());

        // opened without extras: read-only, and the address rows do nothing
        UserIdentifyBindTheBankActivity bare = Robolectric.buildActivity(UserIdentifyBindTheBankActivity.class).setup().get();
        // Without extras the screen opens read-only, and clicking a region row neither opens a
        // picker nor shows the save button.
        bare.findViewById(R.id.province_ll).performClick();
        assertEquals(View.GONE, bare.findViewById(R.id.head_right_tv).getVisibility());
    }

    /**
     * All three fields are written on every call, so no value from an earlier call carries over
     * into the next check.
     */
    private static void save(Activity bind, String card, String again, String branch, String toast) {
        ((TextView) bind.findViewById(R.id.bank_et)).setText(card);
        ((TextView) bind.findViewById(R.id.re_bank_et)).setText(again);
        ((TextView) bind.findViewById(R.id.son_et)).setText(branch);
        bind.findViewById(R.id.head_right_tv).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
