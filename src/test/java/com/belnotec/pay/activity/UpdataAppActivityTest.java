/*
 * Checks the in-app update flow against the test backend. The update screen's check shows a
 * progress dialog and then an offer dialog. Confirming the offer downloads an APK into the cache,
 * and the test reads that archive back to see which build arrived. The installed versionCode is
 * rewritten in Robolectric's package info to steer the outcome: no update, or a forced update seen
 * from the main screen's silent check. A separate check through CheckVersionUtil opens a download
 * URL.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.util.CheckVersionUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.zip.ZipFile;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

public class UpdataAppActivityTest extends BackendTestBase {

    /** The user checks; version 1 < 2 offers an optional update; 立即更新 downloads the stand-in's APK and opens the installer. */
    @Test
    public void optionalUpdateDownloadsApk() throws Exception {
        UpdataAppActivity update = Robolectric.buildActivity(UpdataAppActivity.class).setup().get();
        assertTrue(((TextView) update.findViewById(R.id.versionname_tv)).getText().toString().endsWith("1.0"));
        update.findViewById(R.id.checkupdata_ly).performClick();
        // The progress dialog is read right after the click, before the reply; the AlertDialog
        // offer replaces it later.
        assertEquals("正在检查更新,请稍候...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint_content_tv)).getText().toString());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(offer).isCancelable());
        assertEquals("下次再说", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // The file is deleted first, so opening it afterwards proves that this download wrote it.
        // Its path repeats the screen's choice: the external cache dir, or the internal cache dir
        // when the external one is null.
        File apk = new File(update.getExternalCacheDir() != null ? update.getExternalCacheDir() : update.getCacheDir(), "update.apk");
        apk.delete();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. The poll ends at the
        // first started intent that has a component or data.
        waitFor(() -> (install[0] = next(update)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        try (ZipFile zip = new ZipFile(apk)) {
            // The downloaded archive's version.txt must name build 1.1.0 (2), the version the
            // check offered.
            assertEquals("1.1.0 (2)\n", new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), "UTF-8"));
        }
    }

    /** Update check branches: up to date says 暂无更新 only when asked, the main screen's silent check shows nothing; below the minimum the update is forced. */
    @Test
    public void noUpdateAndForced() throws Exception {
        UpdataAppActivity update = Robolectric.buildActivity(UpdataAppActivity.class).setup().get();
        // With the installed code at 2, equal to the offered version, the user's check ends in the
        // "no update" message.
        versionCode(update, 2);
        update.findViewById(R.id.checkupdata_ly).performClick();
        waitFor(() -> content().equals("暂无更新"));

        login(newUser("13800000000"));
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate()); // replies come before the screen is set up
        try {
            ShadowDialog.reset();
            // The silent check run by NewMainActivity finds no newer version and must show no
            // dialog at all, unlike the user's check above.
            Robolectric.buildActivity(NewMainActivity.class).setup();
            assertNull(ShadowDialog.getLatestDialog());

            // Code 0 is below the minimum, so the offer can be neither cancelled nor declined: its
            // negative button is not shown.
            versionCode(update, 0);
            Robolectric.buildActivity(NewMainActivity.class).setup();
            AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(forced).isCancelable());
            assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        } finally {
            // The IO scheduler hook is reset in finally, so later tests get real background
            // threads again.
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    /** checkVesionFromFIR asks the im.fir.sdk stand-in; a newer version shows its changelog, confirm opens its download URL. */
    @Test
    public void firCheck() {
        UpdataAppActivity update = Robolectric.buildActivity(UpdataAppActivity.class).setup().get();
        CheckVersionUtil.getInstan().checkVesionFromFIR(update, true, true);
        // Waits until the message dialog's first content line holds the changelog of the newer
        // version.
        waitFor(() -> content().equals("1.优化支付流程\n2.修复已知问题"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_confirm_tv).performClick();
        Intent view = next(update);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/stub/apk/belnotec-pay-1.1.0.apk"));
    }

    private static void versionCode(UpdataAppActivity activity, int code) {
        // Changes the versionCode in Robolectric's package info for this app, which the update
        // checks read as the installed version.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = code;
    }

    /** The text under the title of the latest message dialog, "" if none. */
    private static String content() {
        ViewGroup content = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_content_ll);
        // Returns "" when there is no dialog, no content layout, or an empty layout, so waitFor
        // can poll before the dialog appears.
        return content == null || content.getChildCount() == 0 ? "" : ((TextView) content.getChildAt(0)).getText().toString();
    }

    private static Intent next(UpdataAppActivity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null && next.getData() == null);
        return next;
    }
}
