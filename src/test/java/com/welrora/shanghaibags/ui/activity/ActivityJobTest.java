/*
 * Drives the activity (event) screens against TestServer: it opens an event from the home screen's
 * activity column, joins it after logging in, refuses a second join made from a stale screen, and
 * shows the stage of upcoming, ended and unknown events. It also covers the activity list screen
 * reached from the drawer entry. The taps, waits and login steps come from ListScreenSteps, and
 * each test starts logged out. The joined and detail helpers read the screen's texts, so the
 * assertions hold as long as the server's fixtures keep these titles and counts.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.TestServer;
import com.welrora.shanghaibags.ui.fragment.NewsListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.welrora.shanghaibags.ui.activity.ListScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activities (活动): the column's list, an event with its members, joining it once. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        TestServer.start();
        // Starting logged out means the first tap on the join button has to pass through login.
        logOut();
    }

    /**
     * Returns the number in the first text that matches the count pattern, with every non-digit
     * stripped: "已报名12人" gives 12. Throws with all the screen's texts when no text matches.
     */
    private static int joined(Activity detail) {
        for (String text : Launch.texts(detail)) {
            if (text.matches("已报名\\d+人")) {
                return Integer.parseInt(text.replaceAll("\\D", ""));
            }
        }
        throw new AssertionError("no count in " + Launch.texts(detail));
    }

    private static Activity detail(String id) throws Exception {
        Activity detail = Launch.start(new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class)
                .putExtra(ActivityDetailActivity.ACTIVITY_ID, id));
        // Waits for either the count or the retry text, so this returns both for events that load
        // and for ids the server rejects.
        waitFor(() -> Launch.texts(detail).stream().anyMatch(t -> t.startsWith("已报名") || t.equals("加载失败，点击重试")));
        return detail;
    }

    @Test
    public void joinAnEventFromTheHomeActivityColumn() throws Exception {
        Activity home = Launch.startApp();
        waitFor(() -> viewWithText(home, "亲子定向赛报名") != null);
        ((View) viewWithText(home, "活动").getParent()).performClick();
        tapRow(home, "亲子定向赛报名");
        Activity detail = Launch.next(home);
        waitFor(() -> Launch.texts(detail).contains("亲子定向赛"));
        assertTrue(Launch.texts(detail).containsAll(Arrays.asList("世纪公园", "距活动结束", "我要参加")));
        int before = joined(detail);
        // The member list holds one row per person counted, so the adapter's size must equal the
        // shown count.
        assertEquals(before, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        detail.findViewById(R.id.text_get_ticket).performClick();
        // The tap made while logged out leads into login; logIn completes it from this screen
        // before the join is tried again.
        logIn(detail, "13800000002", "654321");
        TextView button = detail.findViewById(R.id.text_get_ticket);
        assertEquals("报名成功", tapForToast(button));
        assertEquals("已参加", button.getText().toString());
        assertFalse(button.isClickable());

        // Reopening the event from home shows the count raised by exactly one, which proves that
        // the server recorded the join.
        tapRow(home, "亲子定向赛报名");
        Activity again = Launch.next(home);
        waitFor(() -> Launch.texts(again).contains("已参加"));
        assertEquals(before + 1, joined(again));
    }

    @Test
    public void aJoinFromAStaleScreenIsRefusedAndShownAsJoined() throws Exception {
        loggedIn(3, "禁言用户", "13800000003");
        // Both screens load before the join, so the second one still offers the join button when
        // it is tapped.
        Activity first = detail("21");
        Activity second = detail("21");
        assertEquals("报名成功", tapForToast(first.findViewById(R.id.text_get_ticket)));

        TextView button = second.findViewById(R.id.text_get_ticket);
        assertEquals("我要参加", button.getText().toString());
        // The server refuses the second join, and the screen then switches to the joined state
        // instead of staying open for another try.
        assertEquals("您已报过名！", tapForToast(button));
        assertEquals("已参加", button.getText().toString());
        assertFalse(button.isClickable());
    }

    @Test
    public void anEventShowsItsStageAndAnUnknownOneItsError() throws Exception {
        // Event 23 has not started yet, so it shows the time left until the start and hides the
        // join button.
        Activity coming = detail("23");
        assertTrue(Launch.texts(coming).containsAll(Arrays.asList("读书月", "距活动开始")));
        assertEquals(View.GONE, coming.findViewById(R.id.text_get_ticket).getVisibility());

        List<String> over = Launch.texts(detail("22"));
        assertTrue(over.contains("活动已结束"));
        assertFalse(over.contains("我要参加"));
        // A fresh screen for event 22 is opened to check that an ended event hides the countdown.
        assertEquals(View.GONE, detail("22").findViewById(R.id.text_time_countdown).getVisibility());

        Activity unknown = detail("99");
        // Id 99 is unknown to the server, so the retry panel shows and no count appears.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.rl_retry).getVisibility());
        assertFalse(Launch.texts(unknown).stream().anyMatch(t -> t.startsWith("已报名")));
    }

    @Test
    public void theActivityListOpensItsEvents() throws Exception {
        // As in a new process: no home list of an earlier test has named the activity column.
        NewsListFragment.activityId = -1;
        Activity home = Launch.startApp();
        // With no column id known, the drawer entry only shows a toast.
        assertEquals("当前没有活动", tapForToast(home.findViewById(R.id.rl_slide_activity)));

        // The drawer entry opens it with the activity column's id once a home list has named it.
        ActivityListActivity.launch(home, "4");
        Activity list = Launch.next(home);
        waitFor(() -> Launch.texts(list).contains("摄影大赛作品征集"));
        assertTrue(Launch.texts(list).containsAll(Arrays.asList("活动", "亲子定向赛报名")));
        // Loading every page shows the end-of-list label and puts the event for id 22 in the list.
        scrollToEnd(list);
        assertTrue(Launch.texts(list).contains("已全部加载"));
        tapRow(list, "摄影大赛作品征集");
        // Only the intent is checked: the detail screen is not started, so no server call is made
        // for it.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("22", opened.getStringExtra(ActivityDetailActivity.ACTIVITY_ID));
    }
}
