/*
 * Tests the upgrade screen and its pay center against the backend. Each test creates users with
 * newUser, whose argument is the inviter's mobile, and sets up orders and levels through direct
 * posts: postAs adds a fresh session, and upgrade buys and pays a level. open clears the stored
 * user, logs in again and returns once the loading dialog closes. next drains the application's
 * started intents until one for the wanted screen appears, consuming the others. payWith clicks a
 * pay-type row and confirms it. Row 0 leads to the bank-card screen with ptid 3, and row 1 to the
 * QR screen with ptid 6.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.util.MD5Util;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserUpgradeActivityTest extends BackendTestBase {

    @Before
    public void grantPermissions() {
        grantAll();
    }

    /** Posts as the logged-in user (a token from user/login); returns the reply's data. */
    static JsonObject postAs(String mobile, String path, String... parts) throws Exception {
        // A new login on every call gives a current access_token, and its profile.id is sent as
        // usid.
        JsonObject login = JsonParser.parseString(post("api.php/user/login/", "mobile", mobile,
                "password", MD5Util.doubleMd5Encode(PASSWORD))).getAsJsonObject().getAsJsonObject("data");
        // Four extra slots put the session pairs ahead of the caller's. For example, parts lfid, 2
        // become access_token, token, usid, id, lfid, 2.
        String[] all = new String[parts.length + 4];
        all[0] = "access_token";
        all[1] = login.get("access_token").getAsString();
        all[2] = "usid";
        all[3] = login.getAsJsonObject("profile").get("id").getAsString();
        System.arraycopy(parts, 0, all, 4, parts.length);
        return JsonParser.parseString(post(path, all)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Buys the upgrade to that level and pays it, as the pay page does. */
    static void upgrade(String mobile, String lfid) throws Exception {
        // The sn in user/upgrade's reply names the order that stub/pay then marks paid.
        post("stub/pay", "order_sn", postAs(mobile, "api.php/user/upgrade/", "lfid", lfid).get("sn").getAsString());
    }

    /** Waits for the next started activity of that class, passing over the others (the main screen of login). */
    static Intent next(Class<?> screen) {
        // A one-element array, because the lambda can capture only effectively final locals but
        // must hand the found intent out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Each poll consumes intents until it finds a match; non-matching ones, and those with
            // a null component, are dropped for good.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            // Returning false lets waitFor poll again after more background work has run.
            return false;
        });
        return found[0];
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in (as a fresh start: the last user forgotten) and opens the upgrade screen once its three requests are done. */
    private static UserUpgradeActivity open(String mobile) {
        // Clearing the saved user makes every open a fresh session, even when an earlier open in
        // the same test logged in someone else.
        SPConfig.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(null);
        login(mobile);
        UserUpgradeActivity a = Robolectric.buildActivity(UserUpgradeActivity.class).setup().get();
        // The screen is returned only after the dialog it showed during its requests has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    private static String rulesDialogText(Activity a) {
        a.findViewById(R.id.user_upgrade_recommend_desc_tv).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_title_tv)).getText().toString();
    }

    /** Picks a pay type row on the upgrade pay center and confirms it. */
    private static UserUpgradePayCenterActivity payWith(Intent pay, int row) {
        UserUpgradePayCenterActivity c = Robolectric.buildActivity(UserUpgradePayCenterActivity.class, pay).setup().get();
        ListView types = c.findViewById(R.id.pay_type_lv);
        waitFor(() -> types.getAdapter() != null);
        // The clicked view is a new one from the adapter, not a visible row, and row is passed as
        // both position and id.
        types.performItemClick(types.getAdapter().getView(row, null, types), row, row);
        c.findViewById(R.id.pay_type_confirm_tv).performClick();
        return c;
    }

    /** A level-1 user sees the next level, both rates, the upgrade price and the recommend progress, and the rules. */
    @Test
    public void showsUpgradeStatusAndRules() throws Exception {
        String mobile = newUser("13800000000");
        // Two invitees of mobile: paid is audited and has a paid order, while unverified has only
        // an unpaid one.
        String paid = newUser(mobile), unverified = newUser(mobile);
        audit(paid, "1");
        JsonObject order = postAs(paid, "api.php/orderFtf/addNew/", "money", "10.00", "ptid", "6", "c_order_sn", "NO1");
        post("stub/pay", "order_sn", order.get("order_sn").getAsString());
        postAs(unverified, "api.php/orderFtf/addNew/", "money", "10.00", "ptid", "6", "c_order_sn", "NO2");

        UserUpgradeActivity a = open(mobile);
        assertEquals(mobile, text(a, R.id.user_upgrade_phone_number_tv));
        assertEquals(" 普通会员", text(a, R.id.user_upgrade_per_level_tv));
        assertEquals("VIP会员", text(a, R.id.user_upgrade_next_level_tv));
        assertEquals("0.60%", text(a, R.id.user_upgrade_per_fee_tv));
        assertEquals("0.55%", text(a, R.id.user_upgrade_next_fee_tv));
        assertEquals("¥99.00 (立省)", text(a, R.id.user_upgrade_recommend_save_tv));
        assertEquals("推荐3人", text(a, R.id.user_upgrade_recommend_people_tv));
        // Only the audited invitee with a paid order counts toward the three needed, giving 1/3,
        // and 3 − 1 = 2 are still needed.
        assertEquals("1/3", text(a, R.id.user_upgrade_recommend_scale_tv));
        assertEquals("2人", text(a, R.id.user_upgrade_need_recommend_people_tv));
        assertTrue(rulesDialogText(a).contains("实名认证后在平台内产生过至少一次实际交易"));
    }

    /** Pay to upgrade by QR code: user/upgrade, the pay center, payTianyin/payCode, the QR pay screen; paid, the level rises. */
    @Test
    public void paysUpgradeByQrCode() throws Exception {
        String mobile = newUser("13800000000");
        UserUpgradeActivity a = open(mobile);
        a.findViewById(R.id.user_upgrade_pay_update_ll).performClick();
        Intent pay = next(UserUpgradePayCenterActivity.class);
        // The pay center's intent carries the upgrade price and the new order's sn, which the QR
        // screen must receive unchanged.
        assertEquals("99.00", pay.getStringExtra("updateMoney"));

        UserUpgradePayCenterActivity c = payWith(pay, 1);
        assertEquals("¥99.00", text(c, R.id.amount_money_tv));
        Intent qr = next(QRPayActivity.class);
        String sn = pay.getStringExtra("sn");
        assertEquals(sn, qr.getStringExtra("sn"));
        assertEquals("99.00", qr.getStringExtra("money"));
        assertEquals("6", qr.getStringExtra("ptid"));
        assertTrue(qr.getStringExtra("url").endsWith("order_sn=" + sn));
        assertTrue(c.isFinishing());

        // Paying the sn directly through stub/pay completes the order, and a fresh open then shows
        // the raised level.
        post("stub/pay", "order_sn", sn);
        assertEquals("VIP会员", text(open(mobile), R.id.user_upgrade_per_level_tv).trim());
    }

    /** Card pay goes on to the card choice for a verified user; others get the identity prompt and stay. */
    @Test
    public void cardPayNeedsIdentity() throws Exception {
        String verified = newUser("13800000000");
        audit(verified, "1");
        open(verified).findViewById(R.id.user_upgrade_pay_update_ll).performClick();
        Intent pay = next(UserUpgradePayCenterActivity.class);
        // Row 0 is card pay: a verified user goes on to the card choice with ptid 3 and the same
        // sn and money.
        UserUpgradePayCenterActivity c = payWith(pay, 0);
        Intent card = next(QuckPaySelectBankCardActivity.class);
        assertEquals(pay.getStringExtra("sn"), card.getStringExtra("sn"));
        assertEquals("99.00", card.getStringExtra("money"));
        assertEquals("3", card.getStringExtra("ptid"));
        assertEquals("1", card.getStringExtra("type"));
        assertEquals("3", card.getStringExtra("bind_card"));
        assertTrue(c.isFinishing());

        String unverified = newUser("13800000000");
        open(unverified).findViewById(R.id.user_upgrade_pay_update_ll).performClick();
        c = payWith(next(UserUpgradePayCenterActivity.class), 0);
        // For an unaudited user the pay center shows a prompt and stays open; confirming it leads
        // to the identity screen.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(c.isFinishing());
        prompt.findViewById(R.id.dialog_message_confirm_tv).performClick();
        next(UserIdentifyActivity.class);
    }

    /** Rules: the next level is the current one plus 1 (else the last level's price); its progress counts invitees at the user's level. */
    @Test
    public void picksTheNextLevel() throws Exception {
        String mobile = newUser("13800000000");
        // mobile invites friend and a third user, who stays at the first level.
        String friend = newUser(mobile);
        newUser(mobile);
        upgrade(mobile, "2");
        upgrade(friend, "2");
        // With mobile at lfid 2, the next level is lfid 2 plus 1 with its price, and only friend,
        // upgraded to the same level, counts: 1 of the 5 needed.
        UserUpgradeActivity a = open(mobile);
        assertEquals("合伙人", text(a, R.id.user_upgrade_next_level_tv));
        assertEquals("¥399.00 (立省)", text(a, R.id.user_upgrade_recommend_save_tv));
        assertEquals("1/5", text(a, R.id.user_upgrade_recommend_scale_tv));
        assertEquals("推荐的好友需升级成VIP会员,并且推荐升级好友的数量不低于5人", rulesDialogText(a));

        // 13800000000, the inviter of mobile, shows the last level's price and toasts at once; the
        // pay button's request then ends in a second toast.
        a = open("13800000000");
        assertEquals("¥1999.00 (立省)", text(a, R.id.user_upgrade_recommend_save_tv));
        assertEquals("已是最高等级", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.user_upgrade_pay_update_ll).performClick();
        waitFor(() -> "等级不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
