/*
 * Walks FinancielBankActivity's two levels: the bank list, and one bank's contact rows, reached
 * through the bar that shows the user's own bank. Each contact row's icon does something
 * different: row 0 opens a call dialog, row 1 sends an SMS intent, and row 2 has no number and
 * only toasts. An SMS handler is registered part-way through, so the same click first fails and
 * then succeeds. Back presses step from the contacts to the list, and then out of the activity.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FinancielBankActivityTest extends BackendTestBase {

    /** The banks of bankinfo.json; the user's bank on the bar opens its contacts; call dialog, SMS, empty number; back returns to the list. */
    @Test
    public void contactsCallAndSms() {
        login("13800000001"); // seeded, bank 招商银行
        FinancielBankActivity bank = Robolectric.buildActivity(FinancielBankActivity.class).setup().get();
        assertEquals(5, ((ListView) bank.findViewById(R.id.list_yighang)).getAdapter().getCount());
        View bar = bank.findViewById(R.id.goodswebview_tos_yinhang_ll);
        // The bar shows the user's bank, so clicking it opens that bank's contacts rather than the
        // first list entry.
        assertEquals("招商银行", ((TextView) bank.findViewById(R.id.listview_yinghangitem_tv_i)).getText().toString());
        bar.performClick();
        assertEquals("招商银行", ((TextView) bank.findViewById(R.id.head_text_title)).getText().toString());
        ListView contacts = bank.findViewById(R.id.list_yighang_content);

        // Row 0's icon asks for confirmation in a dialog before dialling the number it shows.
        icon(contacts, 0).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("95555", ((TextView) call.findViewById(R.id.dialog_message_title_tv)).getText().toString());
        call.findViewById(R.id.dialog_message_confirm_tv).performClick();
        // Confirming starts a tel: intent built from that number.
        assertEquals("tel:95555", next(bank).getDataString());

        icon(contacts, 1).performClick();
        // With no activity able to handle SENDTO smsto:, the click toasts instead of starting
        // anything.
        assertEquals("没有安装短信程序", ShadowToast.getTextOfLatestToast());
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.sms";
        app.activityInfo.name = "Compose";
        // Registering a resolver for exactly this intent makes the package manager report an SMS
        // app, so the repeated click starts the compose intent.
        shadowOf(bank.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:95555")), app);
        icon(contacts, 1).performClick();
        Intent sms = next(bank);
        assertEquals("smsto:95555", sms.getDataString());
        // The row's text is sent along as the sms_body extra.
        assertEquals("YE", sms.getStringExtra("sms_body"));

        icon(contacts, 2).performClick();
        assertEquals("未获取手机号", ShadowToast.getTextOfLatestToast());

        // The first back press inside the contacts returns to the bank list and shows the bar
        // again, instead of finishing.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        bank.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.ll_yinhang).getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        bank.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(bank.isFinishing());
    }

    /**
     * Builds a fresh row view from the adapter instead of reading a laid-out child, so the icon's
     * click handler can be reached without the list being laid out.
     */
    private static View icon(ListView contacts, int position) {
        return contacts.getAdapter().getView(position, null, contacts).findViewById(R.id.yinhangadapter_content_img);
    }

    /**
     * Skips started intents that carry no data URI, and returns the first one that has a URI, or
     * null once the queue is empty.
     */
    private static Intent next(FinancielBankActivity bank) {
        Intent next;
        do {
            next = shadowOf(bank).getNextStartedActivity();
        } while (next != null && next.getData() == null);
        return next;
    }
}
