/*
 * Robolectric tests of the home tab in NewMainActivity, using the login, newUser, waitFor and
 * server helpers of BackendTestBase. Each test logs a new user in, builds NewMainActivity from the
 * intent the login activity started, and waits until the server's phone number replaces what was
 * shown. The first test covers cached then fresh data, the banner's timed turn and its click, the
 * notice click and pull to refresh. The second clicks each home icon and checks the intent or
 * toast it causes.
 */
package com.belnotec.pay.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnotec.pay.BackendTestBase;
import com.belnotec.pay.R;
import com.belnotec.pay.activity.CollectionActivity;
import com.belnotec.pay.activity.FinancielBankActivity;
import com.belnotec.pay.activity.MessageCenterContentActivity;
import com.belnotec.pay.activity.MyWebViewActivity;
import com.belnotec.pay.activity.NewMainActivity;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.HomeData;
import com.belnotec.pay.bean.PushMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

public class HomeFragmentTest extends BackendTestBase {

    /** The cached home shows first, then index/finance replaces and caches it; banner turns and opens its page; notice opens the message; pull to refresh. */
    @Test
    public void cacheThenServerBannerNoticeRefresh() throws Exception {
        Intent next = shadowOf(login(newUser("13800000000"))).getNextStartedActivity();
        SPConfig config = SPConfig.getInstance(RuntimeEnvironment.getApplication()); // as a former start left it
        // Gson reads this single-quoted JSON because its fromJson is lenient; this saved HomeData
        // is what must show before any reply arrives.
        config.setHomeData(new Gson().fromJson("{phone:'010-1',weixin:'old',home_page_icon:[],banner:[],notice:{title:'旧公告'}}", HomeData.class));
        NewMainActivity main;
        // Checking inside the lock on server keeps the first assertion ahead of any reply, so
        // 010-1 can only come from that cache.
        synchronized (server) { // the stand-in answers nothing meanwhile
            main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
            assertEquals("010-1", text(main, R.id.tv_phone));
        }
        waitFor(() -> text(main, R.id.tv_phone).equals("400-800-8888"));
        assertEquals("belnotec_pay", text(main, R.id.tv_wx));
        assertEquals("费率调整通知", text(main, R.id.tv_msg_content));
        // The reply is also written back to SPConfig, replacing the cached 010-1.
        assertEquals("400-800-8888", config.getHomeData().getPhone());
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.recyclevie)).getAdapter().getItemCount());

        // Child 0 is the banner's ViewPager, since the ConvenientBanner constructor adds the pager
        // before the dot row.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(0, pager.getCurrentItem());
        // Advancing the main looper three seconds runs the banner's delayed turning task; page 1
        // afterwards means exactly one turn happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent web = FinancialFragmentTest.started(main);
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://dev.portal.example/wap.php/web/content/id/1", web.getStringExtra("url"));

        main.findViewById(R.id.rl_msg).performClick();
        Intent notice = FinancialFragmentTest.started(main);
        assertEquals(MessageCenterContentActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("费率调整通知", ((PushMessage) notice.getSerializableExtra("message")).getTitle());
        assertEquals(1, notice.getIntExtra("flag", 0));

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeLayout);
        // setRefreshing shows the spinner without calling the refresh listener, so the private
        // mListener is fetched by reflection and called directly; the wait ends once the fragment
        // hides the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    /** Icon types: 1 opens its URL titled 帮帮在线 (empty URL toasts), 2 toasts, 3 collects money, 4 bank services. */
    @Test
    public void iconTypes() throws Exception {
        Intent next = shadowOf(login(newUser("13800000000"))).getNextStartedActivity();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        waitFor(() -> text(main, R.id.tv_phone).equals("400-800-8888"));
        // Positions follow the server's icon order: 0 collects money, 1 opens bank services, 2 is
        // the web icon titled 帮帮在线.
        assertEquals(CollectionActivity.class.getName(), clickIcon(main, 0).getComponent().getClassName());
        assertEquals(FinancielBankActivity.class.getName(), clickIcon(main, 1).getComponent().getClassName());
        Intent web = clickIcon(main, 2);
        assertEquals("http://dev.portal.example/wap.php/web/content/id/3", web.getStringExtra("url"));
        assertEquals("帮帮在线", web.getStringExtra("title"));
        for (int position : new int[] {3, 4}) {
            // Resetting first makes the toast checked below come from this click alone.
            ShadowToast.reset();
            assertEquals(null, clickIcon(main, position));
            assertEquals("优化中，敬请期待", ShadowToast.getTextOfLatestToast());
        }
    }

    private static Intent clickIcon(Activity main, int position) {
        RecyclerView icons = main.findViewById(R.id.recyclevie);
        // A RecyclerView binds no view holders until it is measured and laid out, so without a
        // fixed size findViewHolderForAdapterPosition would give null.
        icons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        icons.layout(0, 0, 1080, 1920);
        icons.findViewHolderForAdapterPosition(position).itemView.performClick();
        return FinancialFragmentTest.started(main);
    }

    /**
     * Casts straight to TextView, so an id missing from the layout throws instead of giving an
     * empty string.
     */
    private static String text(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
