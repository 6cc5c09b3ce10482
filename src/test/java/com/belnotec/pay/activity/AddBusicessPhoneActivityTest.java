/*
 * Tests the invite screen. A user is registered and logged in, QQ and WeChat package names are
 * made known to the shadow package manager, and each share button of the promotion dialog is
 * tapped so the started intent can be checked for text, link and target. Another test decodes the
 * invite QR bitmap with ZXing. A third shows the built-in text, and failure toasts when no share
 * app is present, after the session token is spoiled.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddBusicessPhoneActivityTest extends BackendTestBase {

    /**
     * Invite link prefix; the inviting user's mobile is appended to it.
     */
    private static final String INVITE = "http://dev.service-host.example/stub/reg?invite=";

    /**
     * Registers a bare PackageInfo so that package lookups find the app; only its package name is
     * known.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static AddBusicessPhoneActivity open() {
        AddBusicessPhoneActivity a = Robolectric.buildActivity(AddBusicessPhoneActivity.class).setup().get();
        // waitFor pumps the main looper until the latest dialog stops showing, so the screen's
        // start-up replies are handled before any share is tapped.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Both queues are drained so that later checks see only the intents the test's own taps
        // start.
        while (shadowOf(a).getNextStartedActivityForResult() != null || shadowOf(a).getNextStartedActivity() != null) {
            // the main screen of the login and the permission request of BaseActivity
        }
        return a;
    }

    /** Taps a share button of the promotion dialog; returns what it started for a result (null if nothing). */
    private static ShadowActivity.IntentForResult share(Activity a, int button) {
        // Each share reopens the promotion dialog, and the share button is taken from the newest
        // dialog.
        a.findViewById(R.id.promotion_confirm_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** The promotion text from payTianyin/extension goes out with the invite link by SMS, QQ, WeChat friends and moments. */
    @Test
    public void sharesTheInvite() throws Exception {
        String mobile = newUser("13800000000");
        login(mobile);
        install("com.tencent.mobileqq");
        install("com.tencent.mm");
        AddBusicessPhoneActivity a = open();
        // The expected text is the promotion text with this user's mobile in it. SMS appends the
        // invite link to it, while QQ and WeChat carry the text and link as separate extras.
        String text = "我在用belnotec pay收款，费率低、到账快。" + mobile + "邀请您注册，注册即享低费率！";

        ShadowActivity.IntentForResult sms = share(a, R.id.phone_share_ll);
        assertEquals(1002, sms.requestCode);
        assertEquals(Intent.ACTION_SENDTO, sms.intent.getAction());
        assertEquals(text + INVITE + mobile, sms.intent.getStringExtra("sms_body"));

        ShadowActivity.IntentForResult qq = share(a, R.id.qq_share_ll);
        assertEquals("com.tencent.mobileqq", qq.intent.getPackage());
        assertEquals(INVITE + mobile, qq.intent.getStringExtra("targetUrl"));
        assertEquals(text, qq.intent.getStringExtra("summary"));
        assertEquals("belnotec pay", qq.intent.getStringExtra("title"));
        // receiveResult routes the result to the screen's onActivityResult: OK toasts success
        // here, and a cancel toasts cancellation below.
        shadowOf(a).receiveResult(qq.intent, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        qq = share(a, R.id.qq_share_ll);
        shadowOf(a).receiveResult(qq.intent, Activity.RESULT_CANCELED, null);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());

        // Scene 0 comes from the WeChat friend button and 1 from the moments button; the intent
        // carries it as _wxapi_scene, so one loop body checks both.
        for (int scene = 0; scene < 2; scene++) {
            a.findViewById(R.id.promotion_confirm_tv).performClick();
            ShadowDialog.getLatestDialog().findViewById(scene == 0 ? R.id.weixin_share_ll : R.id.friend_share_ll).performClick();
            // WeChat shares are plain starts rather than starts for a result, so they are read
            // with getNextStartedActivity.
            Intent wx = shadowOf(a).getNextStartedActivity();
            assertEquals("com.tencent.mm", wx.getPackage());
            assertEquals(scene, wx.getIntExtra("_wxapi_scene", -1));
            assertEquals(INVITE + mobile, wx.getStringExtra("_wxapi_webpage_url"));
            assertEquals(text, wx.getStringExtra("_wxapi_description"));
        }
    }

    /** The invite QR holds the invite link; saving it to the album is confirmed. */
    @Test
    public void invitesByQrCode() throws Exception {
        String mobile = newUser("13800000000");
        login(mobile);
        AddBusicessPhoneActivity a = open();
        a.findViewById(R.id.promotion_qr_share_tv).performClick();
        // The QR screen is built from the intent that the QR button started.
        QRImageActivity qr = Robolectric.buildActivity(QRImageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_iv)).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row, the layout RGBLuminanceSource takes;
        // HybridBinarizer thresholds the image before QRCodeReader decodes it.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(INVITE + mobile, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
        // The title bar's right button saves the image, and the toast confirms the save.
        qr.findViewById(R.id.head_right_tv).performClick();
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast());
    }

    /** Errors: without the promotion text the default text goes out; without QQ, WeChat or Weibo the share fails with a toast. */
    @Test
    public void sharesFailWithoutTheApps() throws Exception {
        login(newUser("13800000000"));
        SPConfig config = SPConfig.getInstance(RuntimeEnvironment.getApplication());
        LoginData user = config.getUserInfo();
        // A token the server does not know makes the promotion request fail, so the SMS share
        // falls back to the screen's built-in text checked below.
        user.setAccess_token("lapsed");
        config.saveUserInfo(user);
        AddBusicessPhoneActivity a = open();
        assertTrue(share(a, R.id.phone_share_ll).intent.getStringExtra("sms_body").startsWith("刷卡费率0.26%"));
        // No share app is installed in this test, so QQ, WeChat and Weibo each start nothing and
        // toast instead.
        assertEquals(null, share(a, R.id.qq_share_ll));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, share(a, R.id.weixin_share_ll));
        assertEquals("微信分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, share(a, R.id.sina_space_share_ll));
        assertEquals("未安装微博,请先安装微博", ShadowToast.getTextOfLatestToast());
    }
}
