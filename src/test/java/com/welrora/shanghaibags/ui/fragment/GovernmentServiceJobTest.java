/*
 * Robolectric tests for the government and services tabs, each opened from its bottom-bar button.
 * Each tab lists groups, and each group holds its own grid of links. The group helper scrolls a
 * group into view and returns its inner grid, so a link can be tapped by its group position and
 * its position in the grid. The tests check the page or screen each link opens, and the government
 * tab's button that returns to the home tab.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.ui.activity.WebActivity;
import com.welrora.shanghaibags.ui.activity.WelfareListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The government tab (affairs_all) and the services tab (affairs_service): groups of links. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentServiceJobTest {

    @Rule
    public final Screens screens = new Screens();

    /** The grid of the group at the position in a tab's list of groups. */
    private static RecyclerView group(RecyclerView groups, int position) {
        // The view holder exists only once the row has been laid out, so the group is scrolled
        // into view first.
        groups.scrollToPosition(position);
        // Runs the pending layout, otherwise findViewHolderForAdapterPosition returns null and the
        // next line throws.
        shadowOf(Looper.getMainLooper()).idle();
        return groups.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.recycler_view);
    }

    @Test
    public void governmentLinksOpenTheirPages() throws Exception {
        // The bottom-bar button ll_broke_news opens the government tab.
        FragmentActivity home = Tabs.open(R.id.ll_broke_news);
        RecyclerView groups = Tabs.list(home, GovernmentFragment.class, null, 2);
        // Group titles and link titles both appear on screen, so one check covers the headers and
        // the grids.
        assertTrue(Launch.texts(home).containsAll(Arrays.asList("办事指南", "政务公开", "区长信箱", "社保查询", "公积金")));
        // The second link of the second group is "公积金", a web link.
        Tabs.tapRow(group(groups, 1), 1);
        Intent page = Tabs.started(home);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://gov.broadcast.example/fund", page.getStringExtra("key_url"));
        assertEquals("公积金", page.getStringExtra("key_title"));

        // The top-left button goes back to the home tab.
        Tabs.tap(Tabs.page(home, GovernmentFragment.class, null).getView().findViewById(R.id.img_slide_bar));
        // Going back hides the government page and shows the home page, rather than removing
        // either.
        assertTrue(Tabs.page(home, GovernmentFragment.class, null).isHidden());
        assertFalse(Tabs.page(home, PudongFragment.class, null).isHidden());
    }

    @Test
    public void servicesOpenTheWelfareListOrTheirPages() throws Exception {
        // The bottom-bar button ll_navigation opens the services tab.
        FragmentActivity home = Tabs.open(R.id.ll_navigation);
        RecyclerView groups = Tabs.list(home, ServiceFragment.class, null, 2);
        assertTrue(Launch.texts(home).containsAll(Arrays.asList("生活服务", "福利", "天气", "出行", "公交", "停车")));
        // The first link of the first group ("福利") opens the welfare list in its own screen, not a
        // web page.
        Tabs.tapRow(group(groups, 0), 0);
        Activity welfare = Launch.next(home);
        assertTrue(welfare instanceof WelfareListActivity);
        // Advances the main looper's clock by 1.5 s, so delayed work in the welfare screen runs
        // before its text is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Launch.idleUntil(() -> Launch.texts(welfare).contains("音乐会门票 20 张"));

        // The second link of the second group ("停车") opens its web page.
        Tabs.tapRow(group(groups, 1), 1);
        Intent page = Tabs.started(home);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://service.broadcast.example/park", page.getStringExtra("key_url"));
    }
}
