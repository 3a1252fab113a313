/*
 * Checks the welfare screens against TestServer. setUp starts the server and logs out, so every
 * test begins anonymous and signs in only where it needs to. The list is reached from the services
 * tab or started directly, and detail opens WelfareDetailActivity for a welfare id. rows reads the
 * adapter behind the pull-to-refresh list so that page sizes can be counted: the first page fills
 * 10 rows, and the next load brings the total to 12, after which the footer reads 已全部加载. The
 * offline test sets the active network to null and puts the saved one back in a finally block, so
 * it cannot leak into later tests.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.welrora.shanghaibags.ui.activity.ListScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Welfare (福利): the paged list, a detail, signing up once, the winners. */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        TestServer.start();
        logOut();
    }

    /**
     * Starts the detail for the id, passed in the ID extra.
     */
    private static Activity detail(String id) throws Exception {
        Activity detail = Launch.start(new Intent(RuntimeEnvironment.getApplication(), WelfareDetailActivity.class)
                .putExtra(WelfareDetailActivity.ID, id));
        // Waits until more than two texts are on screen, taken here as the server's answer having
        // filled the page.
        waitFor(() -> Launch.texts(detail).size() > 2);
        return detail;
    }

    /**
     * The adapter sits on the refreshable view inside the pull-to-refresh wrapper, not on the
     * wrapper itself.
     */
    private static RecyclerView.Adapter<?> rows(Activity list) {
        return ((PullToRefreshRecyclerView) list.findViewById(R.id.pr_recyclerView)).getRefreshableView().getAdapter();
    }

    @Test
    public void signUpForAWelfareFromTheServicesTab() throws Exception {
        Activity home = Launch.startApp();
        // This control opens the services tab, where the 福利 row lives.
        home.findViewById(R.id.ll_navigation).performClick();
        waitFor(() -> viewWithText(home, "福利") != null);
        tapRow(home, "福利");
        Activity list = Launch.next(home);
        waitFor(() -> Launch.texts(list).contains("音乐会门票 20 张"));
        assertEquals(10, rows(list).getItemCount());
        ((PullToRefreshRecyclerView) list.findViewById(R.id.pr_recyclerView)).setRefreshing();
        waitFor(() -> rows(list).getItemCount() == 12);
        scrollToEnd(list);
        assertTrue(Launch.texts(list).containsAll(Arrays.asList("演唱会门票 5 张", "已全部加载")));

        // scrollToEnd returns the list, so it can be scrolled straight back to the top, where the
        // row to tap must be bound.
        scrollToEnd(list).scrollToPosition(0);
        waitFor(() -> viewWithText(list, "音乐会门票 20 张") != null);
        tapRow(list, "音乐会门票 20 张");
        Activity detail = Launch.next(list);
        waitFor(() -> Launch.texts(detail).contains("东方艺术中心"));
        assertTrue(Launch.texts(detail).containsAll(Arrays.asList("音乐会门票 20 张", "距领取结束", "领取")));
        // While logged out the tap leads to login; logIn fills in the user and comes back to this
        // detail.
        detail.findViewById(R.id.text_get_ticket).performClick();
        logIn(detail, "13800000001", "123456");
        TextView button = detail.findViewById(R.id.text_get_ticket);
        assertEquals("领取成功", tapForToast(button));
        assertEquals("已领取", button.getText().toString());

        // Back on the list, it is loaded again from its first page and shows the sign-up.
        detail.finish();
        waitFor(() -> "已领取".equals(((TextView) row(list, "音乐会门票 20 张").findViewById(R.id.text_get_ticket)).getText().toString()));
        assertEquals(10, rows(list).getItemCount());
    }

    @Test
    public void aSecondSignUpIsRefused() throws Exception {
        // Both details of welfare 31 are opened before either signs up, so the second still offers
        // the button and it is the server that refuses.
        loggedIn(3, "禁言用户", "13800000003");
        Activity first = detail("31");
        Activity second = detail("31");
        assertEquals("领取成功", tapForToast(first.findViewById(R.id.text_get_ticket)));
        assertEquals("您已报名", tapForToast(second.findViewById(R.id.text_get_ticket)));
    }

    @Test
    public void aWelfareShowsItsStageAndWhenOverItsWinners() throws Exception {
        // A welfare not yet open counts down to its start and hides the button.
        Activity coming = detail("33");
        assertTrue(Launch.texts(coming).containsAll(Arrays.asList("健身卡 10 张", "距领取开始")));
        assertEquals(View.GONE, coming.findViewById(R.id.text_get_ticket).getVisibility());

        // An ended welfare lists its winners, with the phone number shown masked, and hides
        // ll_normal.
        Activity over = detail("32");
        waitFor(() -> Launch.texts(over).contains("中奖名单"));
        assertTrue(Launch.texts(over).containsAll(Arrays.asList("活动已结束", "东岸观察员", "138****0002")));
        assertEquals(View.GONE, over.findViewById(R.id.ll_normal).getVisibility());

        // An ended welfare without winners says so.
        Activity none = detail("34");
        waitFor(() -> Launch.texts(none).contains("暂无中奖名单"));
    }

    /** A pull for more made offline loses nothing: back online, the next pull brings the rest of the list. */
    @Test
    public void aPullForMoreMadeOfflineLosesNoWelfare() throws Exception {
        Activity list = Launch.start(new Intent(RuntimeEnvironment.getApplication(), WelfareListActivity.class));
        waitFor(() -> Launch.texts(list).contains("音乐会门票 20 张"));
        assertEquals(10, rows(list).getItemCount());
        PullToRefreshRecyclerView more = list.findViewById(R.id.pr_recyclerView);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored after the offline pull.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            scrollToEnd(list);
            ReadingSteps.pullUp(more);
            // Waiting until the refresh stops shows that the failed load has ended before the
            // network comes back.
            waitFor(() -> !more.isRefreshing());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        scrollToEnd(list);
        ReadingSteps.pullUp(more);
        // The second page still arrives after the failed pull, so the offline try did not skip it.
        waitFor(() -> rows(list).getItemCount() >= 12);
        scrollToEnd(list);
        assertTrue(Launch.texts(list).containsAll(Arrays.asList("演唱会门票 5 张", "已全部加载")));
    }
}
