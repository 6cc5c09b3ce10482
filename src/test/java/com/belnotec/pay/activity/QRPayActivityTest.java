/*
 * Tests the QR pay screen end to end against the backend. A verified payer creates an upgrade
 * order and a pay code through the API, and the screen is started with the extras the upgrade pay
 * center sends. The drawn bitmap is decoded with ZXing and compared with the code. The QR is then
 * saved to the pictures folder and the leave dialog is cancelled. Finally the order is marked paid
 * through the backend stub, so the screen's polling finishes it and starts the result screen.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.User_profile;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class QRPayActivityTest extends PayTestBase {

    /** The pay code is drawn as a QR; saving puts the screen in the album; once the QR is paid the result opens. */
    @Test
    public void qrDrawnPolledAndPaid() throws Exception {
        payer();
        User_profile me = SPConfig.getInstance(RuntimeEnvironment.getApplication()).getUserInfo().getProfile();
        // The upgrade reply's data supplies both the order sn and the money extra used below.
        String upgrade = api("user/upgrade", "lfid", "2"), sn = field(upgrade, "sn");
        String code = field(api("payTianyin/payCode", "usid", me.getId(), "order_sn", sn, "name", me.getName(), "itemid", "6"), "code");
        // the Intent UserUpgradePayCenterActivity.toQrPay sends
        QRPayActivity a = start(QRPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), QRPayActivity.class)
                .putExtra("sn", sn).putExtra("money", field(upgrade, "money")).putExtra("remark", "6").putExtra("c_no", "NO1")
                .putExtra("goodname", "").putExtra("ptid", "6").putExtra("pay_api", "payTianyin::payCode")
                .putExtra("itemid", "6").putExtra("pay_name", "扫码支付").putExtra("url", code));
        assertEquals("扫码支付", text(a, R.id.head_text_title));
        assertEquals("99.00元", text(a, R.id.order_money_tv));
        assertEquals(sn, text(a, R.id.order_number_tv));
        assertTrue(text(a, R.id.order_qr_paytip1).matches("请在\\d{1,2}点\\d{2}分前完成支付，超时订单将自动取消"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.order_qrimg_iv)).getDrawable()).getBitmap();
        // The read assumes the drawn bitmap is 450 by 450 pixels, the size passed to the luminance
        // source as well.
        int[] pixels = new int[450 * 450];
        qr.getPixels(pixels, 0, 450, 0, 0, 450, 450);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(450, 450, pixels)));
        assertEquals(code, new MultiFormatReader().decode(image).getText());

        a.findViewById(R.id.head_right_tv).performClick();
        assertEquals("保存二维码到相册成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), sn + ".jpg").exists());
        a.findViewById(R.id.head_img_left).performClick();
        assertEquals("确定放弃本次支付吗？", dialogText());
        // Cancelling keeps the screen open, so its polling can see the payment that follows.
        tapDialog(R.id.dialog_message_cancel_tv);

        post("stub/pay", "order_sn", sn);
        // Polled, because the screen learns of the payment only through its own repeated status
        // checks.
        waitFor(a::isFinishing);
        Intent result = next(a);
        assertEquals(sn, result.getStringExtra("sn"));
        // The 99.00元 order is passed on in fen as 9900, which the result screen shows as 99 元.
        assertEquals("9900", result.getStringExtra("amount"));
    }
}
