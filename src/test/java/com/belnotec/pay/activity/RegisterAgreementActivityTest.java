/*
 * Builds the registration agreement screen through its full Robolectric lifecycle, reads the title
 * in its header, and checks that a click on the header's left image leaves the activity finishing.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterAgreementActivityTest extends BackendTestBase {

    /** The agreement screen shows its title; the back arrow closes it. */
    @Test
    public void opensAndCloses() {
        RegisterAgreementActivity activity = Robolectric.buildActivity(RegisterAgreementActivity.class).setup().get();
        assertEquals("注册协议", ((TextView) activity.findViewById(R.id.head_text_title)).getText().toString());
        // performClick calls the listener directly, so isFinishing can be asserted on the next
        // line without idling any looper.
        activity.findViewById(R.id.head_img_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
