/*
 * Robolectric job tests for a news column screen, started from the intent that NewsActivity.launch
 * records on the application. The first test checks the column's name, banner and first page of
 * rows, and pulls from the end to load the last page and the footer. It then scrolls back to click
 * the banner page shown and a row, reading each started intent for its target screen and id. The
 * second test pulls while the network is down and checks that nothing loads. Back online, the next
 * pull brings exactly the page that the failed pull missed.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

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

import static com.welrora.shanghaibags.ui.activity.ListScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news column screen (NewsActivity): its banner carousel and its rows, paged. */
@RunWith(RobolectricTestRunner.class)
public class NewsColumnJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        // Started before each test so each screen's requests get their answers.
        TestServer.start();
    }

    /** The banner page on screen. */
    private static View shownBanner(Activity column) {
        ViewGroup carousel = column.findViewById(R.id.carousel_news);
        ViewPager pager = null;
        // The carousel's pager is the first of its children that is a ViewPager.
        for (int i = 0; pager == null; i++) {
            if (carousel.getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) carousel.getChildAt(i);
            }
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, so the page shown has its left edge at the pager's scroll
            // offset: with pages 1080 px wide, the second page's left is 1080 and it is shown when
            // scrollX is 1080.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // No page lines up with the scroll offset, for example when the pager is caught
        // mid-scroll.
        throw new AssertionError("no banner shown");
    }

    @Test
    public void aColumnShowsItsBannerAndRowsAndOpensThem() throws Exception {
        // The navigation's column entry opens it with the column's id and name.
        NewsActivity.launch(RuntimeEnvironment.getApplication(), "1", "要闻");
        // launch records the intent on the application; the test starts the column with that same
        // intent.
        Activity column = Launch.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> Launch.texts(column).contains("图文直播：城市马拉松"));
        assertTrue(Launch.texts(column).containsAll(java.util.Arrays.asList("要闻", "滨江步道全线贯通")));
        // header + 10 rows; the pull from the end loads the last 2 and the footer
        PullToRefreshRecyclerView rows = column.findViewById(R.id.pr_recyclerView);
        // The first page gives 11 adapter items: one header plus 10 rows.
        assertEquals(11, rows.getRefreshableView().getAdapter().getItemCount());
        rows.setRefreshing();
        // The pull adds 3 items, 2 rows and the footer, so 11 becomes 14.
        waitFor(() -> rows.getRefreshableView().getAdapter().getItemCount() == 14);
        scrollToEnd(column);
        assertTrue(Launch.texts(column).containsAll(java.util.Arrays.asList("垃圾分类新规", "已全部加载")));

        // Each page comes with the banner, which stays.
        rows.getRefreshableView().scrollToPosition(0);
        // Scrolling back to position 0 binds the header again, and the test waits until the banner
        // title is on screen.
        waitFor(() -> viewWithText(column, "图文直播：城市马拉松") != null);
        // The carousel keeps a height after the second page arrived, so the banner was not lost
        // when rows were added.
        assertTrue(column.findViewById(R.id.carousel_news).getHeight() > 0);
        shownBanner(column).performClick();
        Intent opened = shadowOf(column).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), opened.getComponent().getClassName());
        // The banner page shown may be either of the two banner articles, so both ids are
        // accepted.
        assertTrue(opened.getStringExtra("news_id").matches("101|102"));

        rows.getRefreshableView().scrollToPosition(4);
        waitFor(() -> viewWithText(column, "图集：金秋菊展") != null);
        tapRow(column, "图集：金秋菊展");
        opened = shadowOf(column).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), opened.getComponent().getClassName());
        // An album row opens AlbumActivity with its id under AlbumActivity.NES_ID.
        assertEquals("103", opened.getStringExtra(AlbumActivity.NES_ID));
    }

    @Test
    public void aPullFromTheEndTriedOfflineLoadsThatPageOnceOnline() throws Exception {
        NewsActivity.launch(RuntimeEnvironment.getApplication(), "1", "要闻");
        Activity column = Launch.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PullToRefreshRecyclerView rows = column.findViewById(R.id.pr_recyclerView);
        waitFor(() -> rows.getRefreshableView().getAdapter().getItemCount() == 11);

        // the network drops as the user pulls from the end: nothing loads
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored below.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network info the app sees itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        rows.setRefreshing();
        // The test waits for the refresh to end rather than for a count change, since nothing
        // should load.
        waitFor(() -> !rows.isRefreshing());
        assertEquals(11, rows.getRefreshableView().getAdapter().getItemCount());

        // back online, the next pull brings the second page, not the third
        shadowOf(connectivity).setActiveNetworkInfo(network);
        rows.setRefreshing();
        waitFor(() -> !rows.isRefreshing());
        // 14 is 11 plus the same 2 rows and footer that an online pull loads in the first test.
        assertEquals(14, rows.getRefreshableView().getAdapter().getItemCount());
        scrollToEnd(column);
        assertTrue(Launch.texts(column).contains("垃圾分类新规"));
    }
}
