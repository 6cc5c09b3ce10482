/*
 * Covers the pay QR screen. The QR image, decoded back with ZXing, must equal the pay code URL the
 * backend returns for this user. The save action must write a JPEG into the public Pictures
 * folder, and a camera photo must be uploaded as the avatar. The camera folder and FileProvider
 * roots are set up before each test and forgotten after it, using helpers from
 * UserIdentifyUploadPhotoActivityTest.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

public class MyPayQRImageActivityTest extends BackendTestBase {

    @Before
    public void setUpCamera() throws Exception {
        UserIdentifyUploadPhotoActivityTest.useCameraFolder();
    }

    @After
    public void tearDownCamera() throws Exception {
        UserIdentifyUploadPhotoActivityTest.forgetFileProviderRoots();
    }

    /** The pay code drawn as a QR, saved to the album, and a new avatar through file/upload and user/profile_img. */
    @Test
    public void payQrAndAvatar() throws Exception {
        String mobile = newUser("13800000000");
        audit(mobile, "1");
        login(mobile);
        // Both permissions are granted up front, so the screen proceeds without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyPayQRImageActivity qr = Robolectric.buildActivity(MyPayQRImageActivity.class).setup().get();
        ImageView code = qr.findViewById(R.id.qr_iv);
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Reads a 450 by 450 square of pixels; getPixels throws if the bitmap is smaller than
        // that.
        int[] pixels = new int[450 * 450];
        bitmap.getPixels(pixels, 0, 450, 0, 0, 450, 450);
        LoginData user = SPConfig.getInstance(qr).getUserInfo();
        // Asks the same endpoint the app uses, with the stored token and user id, for the expected
        // pay code text.
        String payCode = JsonParser.parseString(post("api.php/collectionCode/payCodeUrl/", "access_token", user.getAccess_token(),
                "usid", user.getProfile().getId())).getAsJsonObject().getAsJsonObject("data").get("info").getAsString();
        assertEquals(payCode, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(450, 450, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
        // The phone is shown split as 3, 4 and the remaining digits, joined with dashes.
        assertEquals(mobile.substring(0, 3) + "-" + mobile.substring(3, 7) + "-" + mobile.substring(7),
                ((TextView) qr.findViewById(R.id.my_pay_qrimg_phone_tv)).getText().toString());

        qr.findViewById(R.id.head_right_tv).performClick();
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "邀请二维码.jpg").isFile());

        qr.findViewById(R.id.my_pay_qrimg_photo_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_from_camera_tv).performClick();
        // capture returns the bytes handed back as the camera result.
        byte[] photo = UserIdentifyUploadPhotoActivityTest.capture(qr);
        waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        String headpic = SPConfig.getInstance(qr).getUserInfo().getProfile().getHeadpic();
        try (InputStream in = new URL(headpic).openStream()) {
            // The avatar URL stored in the profile must serve exactly the captured bytes, so the
            // upload stores the photo unchanged.
            assertArrayEquals(photo, in.readAllBytes());
        }
    }
}
