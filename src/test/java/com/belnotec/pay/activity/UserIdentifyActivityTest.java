/*
 * Checks the identity profile screen end to end. Name and ID number are typed, and the bank card
 * and photo screens are answered with simulated results through Robolectric's receiveResult. The
 * test then submits and confirms the dialog, and reads the stored profile back through the login
 * API. Further checks cover the order of the local checks, the back prompt, a refusal from the
 * server, and the read-only view of a verified account.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.util.MD5Util;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserIdentifyActivityTest extends BackendTestBase {

    /** Name and ID typed, the bank card and the photos back from their screens, user/user_base after confirming. */
    @Test
    public void submitsProfile() throws Exception {
        String mobile = newUser("13800000000");
        login(mobile);
        UserIdentifyActivity identify = Robolectric.buildActivity(UserIdentifyActivity.class).setup().get();
        // The account field shows the logged-in mobile and cannot be typed into.
        assertEquals(mobile, text(identify, R.id.account_et));
        assertEquals("请完善实名认证资料", text(identify, R.id.hint_tv));
        ((TextView) identify.findViewById(R.id.username_et)).setText("赵敏");
        ((TextView) identify.findViewById(R.id.identify_et)).setText("330106199203034567");
        bankCardBack(identify);
        photosBack(identify);

        identify.findViewById(R.id.head_right_tv).performClick();
        // Submitting first asks for confirmation; only the dialog's confirm button sends
        // user/user_base.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_confirm_tv).performClick();
        waitFor(identify::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The stored profile is read back by logging in again with the double-MD5 password, so the
        // check uses what the backend saved, not the screen.
        JsonObject profile = JsonParser.parseString(post("api.php/user/login/", "mobile", mobile, "password",
                MD5Util.doubleMd5Encode(PASSWORD))).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("profile");
        StringBuilder stored = new StringBuilder();
        // The listed keys are joined with '|' in this order, so a wrong value or a swapped field
        // changes the single compared string.
        for (String key : new String[]{"name", "card_no", "bank", "bank_name", "bank_no", "province_id", "city_id", "area_id", "is_base_check"}) {
            stored.append(profile.get(key).getAsString()).append('|');
        }
        assertEquals("赵敏|330106199203034567|中国建设银行|西湖支行|6217000012345678|330000|330100|330106|1|", stored.toString());
    }

    /** What is missing is named in order; back asks to complete the profile; a refused profile stays to be mended. */
    @Test
    public void profileChecks() throws Exception {
        login(newUser("13800000000"));
        UserIdentifyActivity identify = Robolectric.buildActivity(UserIdentifyActivity.class).setup().get();
        // Back on an incomplete profile raises a prompt. Its confirm button keeps the screen open
        // so the profile can be finished.
        identify.findViewById(R.id.head_img_left).performClick();
        assertEquals("您的身份信息未完善", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_title_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_confirm_tv).performClick();
        assertFalse(identify.isFinishing());

        // Each submit names the first missing item. Filling it moves the check to the next one, in
        // the order name, ID, bank card, photos.
        submit(identify, "请填写您的姓名");
        ((TextView) identify.findViewById(R.id.username_et)).setText("赵敏");
        submit(identify, "请填写您的身份证号");
        ((TextView) identify.findViewById(R.id.identify_et)).setText("330106199203034567");
        submit(identify, "请填写您的银行卡信息");
        bankCardBack(identify);
        submit(identify, "请上传您的证件认证");

        // a refusal of user/user_base is shown and the screen stays for another try
        photosBack(identify);
        ((TextView) identify.findViewById(R.id.identify_et)).setText("33010619920303");
        identify.findViewById(R.id.head_right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_confirm_tv).performClick();
        waitFor(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(identify.isFinishing());
    }

    /** Status 1 is read-only with the ID masked, and leaves without a prompt. */
    @Test
    public void verifiedProfileIsReadOnly() {
        login("13800000001");
        UserIdentifyActivity verified = Robolectric.buildActivity(UserIdentifyActivity.class).setup().get();
        // The verified account's ID shows its first 6 characters and then 12 asterisks, 18
        // characters in all.
        assertEquals("310101************", text(verified, R.id.identify_et));
        assertEquals(View.GONE, verified.findViewById(R.id.head_right_tv).getVisibility());
        verified.findViewById(R.id.head_img_left).performClick();
        assertTrue(verified.isFinishing());
    }

    /** The bank card screen answers with the card it saved. */
    private static void bankCardBack(UserIdentifyActivity identify) {
        identify.findViewById(R.id.bank_card_rl).performClick();
        // Answers the bank card screen's intent with RESULT_OK and the six extras that screen
        // returns, as if the card had been saved there.
        shadowOf(identify).receiveResult(shadowOf(identify).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("bank", "中国建设银行").putExtra("bank_cardno", "6217000012345678")
                        .putExtra("subbranch", "西湖支行").putExtra("provinceId", "330000").putExtra("cityId", "330100")
                        .putExtra("areaId", "330106"));
        assertEquals("已填写", text(identify, R.id.bank_card_tv));
    }

    /** The example screen (an incomplete profile goes there first) passes on what the upload screen returned. */
    private static void photosBack(UserIdentifyActivity identify) {
        identify.findViewById(R.id.identify_rl).performClick();
        // Because this profile is incomplete, identify_rl first opens the example screen, and its
        // result carries the photo path.
        Intent example = shadowOf(identify).getNextStartedActivityForResult().intent;
        assertEquals(UserIdentifyUploadPhotoExampleActivity.class.getName(), example.getComponent().getClassName());
        shadowOf(identify).receiveResult(example, Activity.RESULT_OK,
                new Intent().putExtra("bank_and_identification_path", "/sdcard/photo.jpg"));
        assertEquals("已上传", text(identify, R.id.identify_tv));
    }

    private static void submit(Activity identify, String toast) {
        identify.findViewById(R.id.head_right_tv).performClick();
        // The toast is read right after the click, so these checks must answer without waiting for
        // the server.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
