/*
 * Drives the identity-photo flow end to end: from the identity screen through the example screen
 * to the upload screen. A simulated camera capture fills the first slot, the upload posts it, and
 * the result travels back to the example screen. Before each test, useCameraFolder points external
 * storage at PATH_PHOTO's grandparent and drops cached FileProvider roots, so the Uri the app
 * gives the camera resolves into that folder. capture plays the camera app by writing a JPEG
 * there. The captured bytes must match both the returned local file and the file served at the
 * profile's card_front URL.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.AppConfig;
import com.belnotec.pay.util.MD5Util;
import com.bumptech.glide.Glide;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

public class UserIdentifyUploadPhotoActivityTest extends BackendTestBase {

    @Before
    public void setUpCamera() throws Exception {
        useCameraFolder();
    }

    @After
    public void tearDownCamera() throws Exception {
        // Clearing again after each test keeps roots built against this test's storage folder out
        // of the next test's FileProvider lookups.
        forgetFileProviderRoots();
    }

    /** PATH_PHOTO, Glide and the FileProvider's roots stay from the first test that used them: start from PATH_PHOTO's folder, anew. */
    static void useCameraFolder() throws Exception {
        // Drops Glide's singleton so the next image load builds a fresh instance in this test's
        // environment instead of reusing an earlier test's.
        Glide.tearDown();
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.PATH_PHOTO).getParentFile().getParentFile().toPath());
        // Cleared only after the storage directory changes, so the next FileProvider lookup
        // rebuilds its roots from the new directory.
        forgetFileProviderRoots();
    }

    static void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its parsed path roots in the private static map sCache, so reflection
        // is needed and the field is read with a null receiver.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** From the example screen, a camera photo in slot 1, its preview, file/upload then user/file_profile, the path back. */
    @Test
    public void uploadsIdPhoto() throws Exception {
        String mobile = newUser("13800000000");
        login(mobile);
        UserIdentifyActivity identify = Robolectric.buildActivity(UserIdentifyActivity.class).setup().get();
        identify.findViewById(R.id.identify_rl).performClick();
        UserIdentifyUploadPhotoExampleActivity example = Robolectric.buildActivity(UserIdentifyUploadPhotoExampleActivity.class,
                shadowOf(identify).getNextStartedActivityForResult().intent).setup().get();
        example.findViewById(R.id.head_right_tv).performClick();
        Intent open = shadowOf(example).getNextStartedActivityForResult().intent;
        UserIdentifyUploadPhotoActivity upload = Robolectric.buildActivity(UserIdentifyUploadPhotoActivity.class, open).setup().get();

        ImageView slot = upload.findViewById(R.id.real_name_bank_identification_card_iv);
        waitFor(() -> slot.getDrawable() != null);
        upload.findViewById(R.id.head_right_tv).performClick();
        // Submitting with an empty slot must only toast, before any camera flow starts.
        assertEquals("请先拍身份证正面和银行卡正面照片", ShadowToast.getTextOfLatestToast());

        slot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_from_camera_tv).performClick();
        // the camera waits for the permissions the user then grants
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so this reports every
        // requested permission as granted; only then does the screen launch the camera intent that
        // capture answers.
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        byte[] photo = capture(upload);
        // Constant states are compared because each getDrawable may return a new instance sharing
        // one state; a slot still showing icon_add therefore does not end the wait.
        Object placeholder = upload.getResources().getDrawable(R.drawable.icon_add).getConstantState();
        waitFor(() -> slot.getDrawable() != null && !placeholder.equals(slot.getDrawable().getConstantState()));

        slot.performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        choices.findViewById(R.id.take_photo_preview_tv).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        // The preview choice must open a second dialog over the choices, and it must stay showing.
        assertTrue(preview != choices && preview.isShowing());

        upload.findViewById(R.id.head_right_tv).performClick();
        waitFor(upload::isFinishing);
        assertEquals("证件照片上传成功！", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(upload).getResultIntent();
        assertArrayEquals(photo, Files.readAllBytes(new File(back.getStringExtra("bank_and_identification_path")).toPath()));
        // Logs in again to read the stored profile, whose auth_file.card_front URL must serve
        // exactly the captured bytes.
        String front = JsonParser.parseString(post("api.php/user/login/", "mobile", mobile, "password", MD5Util.doubleMd5Encode(PASSWORD)))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("profile").getAsJsonObject("auth_file").get("card_front").getAsString();
        try (InputStream in = new URL(front).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }

        // Hands the upload screen's result to the example screen, which must finish and pass the
        // same path on.
        shadowOf(example).receiveResult(open, Activity.RESULT_OK, back);
        assertTrue(example.isFinishing());
        assertEquals(back.getStringExtra("bank_and_identification_path"),
                shadowOf(example).getResultIntent().getStringExtra("bank_and_identification_path"));
    }

    /** What the camera app does: writes a JPEG to EXTRA_OUTPUT and answers RESULT_OK. */
    static byte[] capture(Activity activity) throws Exception {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 64x48 RGB image encoded as JPEG gives the screen something to decode and show.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // EXTRA_OUTPUT names, through the FileProvider, a file in the app's photo folder
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the Uri's last segment is used, as the file name under PATH_PHOTO, which relies on
        // the FileProvider mapping that Uri into that folder.
        Files.write(new File(AppConfig.PATH_PHOTO, output.getLastPathSegment()).toPath(), jpeg.toByteArray());
        // Null data mirrors a camera that wrote to EXTRA_OUTPUT, so the screen must read the file
        // itself.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        return jpeg.toByteArray();
    }
}
