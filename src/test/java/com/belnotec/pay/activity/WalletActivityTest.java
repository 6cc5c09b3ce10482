/*
 * Checks the wallet screen against amounts the backend computes from paid orders: an invitee pays
 * two orders and the inviter pays one. The text fields are read once user/account's reply fills
 * them. The pie chart is then drawn into an off-screen canvas, and its arcs are read back through
 * the canvas shadow that the LEGACY graphics mode provides. The last steps check which screen each
 * button starts.
 */
package com.belnotec.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.util.MD5Util;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

public class WalletActivityTest extends BackendTestBase {

    /** Setup only: a user's access_token and usid, from the login path. */
    static String[] session(String mobile) throws Exception {
        // Each call logs in again, so the returned token is current.
        JsonObject data = JsonParser.parseString(post("api.php/user/login/", "mobile", mobile,
                "password", MD5Util.doubleMd5Encode(PASSWORD))).getAsJsonObject().getAsJsonObject("data");
        return new String[]{data.get("access_token").getAsString(), data.getAsJsonObject("profile").get("id").getAsString()};
    }

    /** Setup only: an order of this user on pay type ptid, paid through the stand-in's pay hook. */
    static void paidOrder(String[] session, String money, String ptid) throws Exception {
        // The sn from orderFtf/addNew goes straight to stub/pay, so the order counts as paid
        // before any screen opens.
        String sn = JsonParser.parseString(post("api.php/orderFtf/addNew/", "access_token", session[0], "usid", session[1],
                "money", money, "ptid", ptid)).getAsJsonObject().getAsJsonObject("data").get("order_sn").getAsString();
        post("stub/pay", "order_sn", sn);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The wallet card shows user/account's amounts and a pie, and leads on to cash out and bills. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void walletShowsAmountsAndLeadsOn() throws Exception {
        String inviter = newUser("13800000000"), mobile = newUser(inviter);
        // The invitee pays 300 on ptid 3 and 100.5 on ptid 6, which the assertions expect to leave
        // 0.20 commission with the inviter.
        paidOrder(session(mobile), "300", "3");
        paidOrder(session(mobile), "100.5", "6");
        login(inviter);
        // The inviter's own paid 1000 shows as cash 1000.00; adding the 0.20 split gives a balance
        // and an amount of 1000.20.
        paidOrder(session(inviter), "1000", "3");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The balance text stays empty until the account reply arrives.
        waitFor(() -> !text(wallet, R.id.my_balance_tv).isEmpty());
        assertEquals("1000.20", text(wallet, R.id.my_balance_tv));
        assertEquals("1000.20", text(wallet, R.id.my_amount_tv));
        assertEquals("0.20", text(wallet, R.id.my_split_tv));
        assertEquals("1000.00", text(wallet, R.id.my_cash_tv));

        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        wallet.findViewById(R.id.wallet_pie_chart).draw(canvas);
        ShadowCanvas pie = shadowOf(canvas);
        assertEquals(2, pie.getArcPaintHistoryCount());
        // Arc 0 is the commission's share: 0.2 / 1000.2 × 360 ≈ 0.072 degrees, drawn before the
        // cash arc.
        assertEquals(0.2f / 1000.2f * 360, pie.getDrawnArc(0).sweepAngle, 0.001);

        wallet.findViewById(R.id.wallet_withdrawal_bt).performClick();
        // Each button starts one activity, read in order from the shadow's queue.
        assertEquals(IncomeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.wallet_bill_bt).performClick();
        assertEquals(BillFragmentActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    /** With no income and no commission the pie is one full slice in #F9B81C. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void emptyWalletDrawsOneSlice() throws Exception {
        login(newUser("13800000001"));
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> !text(wallet, R.id.my_balance_tv).isEmpty());
        assertEquals("0.00", text(wallet, R.id.my_balance_tv));
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        wallet.findViewById(R.id.wallet_pie_chart).draw(canvas);
        // With both amounts zero there is no ratio to split, and a single arc of 360 degrees is
        // drawn.
        assertEquals(1, shadowOf(canvas).getArcPaintHistoryCount());
        assertEquals(360f, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0.001);
        assertEquals(0xFFF9B81C, shadowOf(canvas).getDrawnArc(0).paint.getColor());
    }
}
