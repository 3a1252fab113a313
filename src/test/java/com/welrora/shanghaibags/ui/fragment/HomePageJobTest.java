/*
 * Robolectric tests for the home page: column tabs, banner, shortcut grid, pull to refresh and
 * offline start. Several tests change the server's data through Launch.seed, which returns the
 * content it replaced. Each test puts that content back in a finally block so later tests see the
 * default data. The shortcuts helper waits for the grid to reach a given count, and that count
 * doubles as the sign that a reload has finished. Five shortcuts come from the default data and
 * six from HOTSPOTS_PLUS_ONE.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.ui.activity.LiveActivity;
import com.welrora.shanghaibags.ui.activity.MediaListActivity;
import com.welrora.shanghaibags.ui.activity.NewNewsContentActivity;
import com.welrora.shanghaibags.ui.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page (PudongFragment): column tabs, banner, shortcut grid, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * Six shortcuts, one more than the default five. Here "刷微信" has a path and an empty classid,
     * so it opens its page instead of its media list, and the sixth entry makes a finished reload
     * show as count 6.
     */
    private static final String HOTSPOTS_PLUS_ONE = "[{\"title\":\"看电视\"},{\"title\":\"听广播\"},{\"title\":\"看东方\"},"
            + "{\"title\":\"刷微信\",\"path\":\"http://weixin.broadcast.example/\",\"classid\":\"\"},"
            + "{\"title\":\"查公交\",\"path\":\"http://gov.broadcast.example/bus\"},{\"title\":\"查天气\",\"path\":\"http://x.example/\"}]";

    /**
     * Waits until the home page's grid has an adapter holding exactly count items, then looks the
     * grid up again, since the page's view is fetched fresh each time.
     */
    private static RecyclerView shortcuts(FragmentActivity home, int count) throws Exception {
        Launch.idleUntil(() -> {
            RecyclerView grid = Tabs.page(home, PudongFragment.class, null).getView().findViewById(R.id.recycler_view);
            return grid.getAdapter() != null && grid.getAdapter().getItemCount() == count;
        });
        return Tabs.page(home, PudongFragment.class, null).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void columnsBannerAndShortcutsOpenTheirScreens() throws Exception {
        FragmentActivity home = (FragmentActivity) Launch.startApp();
        // Waiting for the five shortcuts also waits out the rest of the first load.
        RecyclerView grid = shortcuts(home, 5);
        View page = Tabs.page(home, PudongFragment.class, null).getView();
        TabLayout tabs = page.findViewById(R.id.tablayout);
        String[] titles = {"要闻", "专题", "栏目", "活动", "直播"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        // The banner view's first child is its ViewPager; two pages come from the two banner
        // articles in the default data.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Tapping the first banner page opens that article, whose body text is then awaited.
        Tabs.tap(banner.getChildAt(0));
        Activity article = Launch.next(home);
        assertTrue(article instanceof NewNewsContentActivity);
        Launch.idleUntil(() -> Launch.texts(article).contains("二十二公里滨江岸线今起全线开放。"));

        // The first shortcut opens the live screen.
        Tabs.tapRow(grid, 0);
        Activity live = Launch.next(home);
        assertTrue(live instanceof LiveActivity);
        Launch.idleUntil(() -> Launch.texts(live).contains("新闻综合"));
    }

    /** Shortcuts are routed by their exact titles; "刷微信" opens its media list, or its page without one. */
    @Test
    public void shortcutsRouteByTitle() throws Exception {
        FragmentActivity home = (FragmentActivity) Launch.startApp();
        RecyclerView grid = shortcuts(home, 5);
        Tabs.tapRow(grid, 1);
        // Rows 1 and 2 start screens told apart only by the "type" extra, 1 and 3; -1 would mean
        // the extra is missing.
        assertEquals(1, Tabs.started(home).getIntExtra("type", -1));
        Tabs.tapRow(grid, 2);
        assertEquals(3, Tabs.started(home).getIntExtra("type", -1));
        Tabs.tapRow(grid, 3);
        // With the default data, "刷微信" at row 3 opens its media list with id "8".
        Intent media = Tabs.started(home);
        assertEquals(MediaListActivity.class.getName(), media.getComponent().getClassName());
        assertEquals("8", media.getStringExtra("id"));
        Tabs.tapRow(grid, 4);
        Intent web = Tabs.started(home);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://gov.broadcast.example/bus", web.getStringExtra("key_url"));
        assertEquals("查公交", web.getStringExtra("key_title"));

        // The seeded list is read only when the home page loads, so a new start of the app
        // follows.
        String before = Launch.seed("hotspots", HOTSPOTS_PLUS_ONE);
        try {
            FragmentActivity again = (FragmentActivity) Launch.startApp();
            // Row 3 is still "刷微信", now without a media list, so it opens its page.
            Tabs.tapRow(shortcuts(again, 6), 3);
            Intent page = Tabs.started(again);
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://weixin.broadcast.example/", page.getStringExtra("key_url"));
        } finally {
            Launch.seed("hotspots", before);
        }
    }

    /** A pull reloads the home page only once it has passed 221 px. */
    @Test
    public void pullPastTheThresholdReloads() throws Exception {
        FragmentActivity home = (FragmentActivity) Launch.startApp();
        shortcuts(home, 5);
        String before = Launch.seed("hotspots", HOTSPOTS_PLUS_ONE);
        try {
            View layout = Tabs.page(home, PudongFragment.class, null).getView().findViewById(R.id.refreshLayout);
            // 200 px stays under the 221 px threshold, so no reload should start.
            Tabs.pull(layout, 200);
            // Waits in real time so that a reload, had one started, could have finished before the
            // count is checked.
            Thread.sleep(1000);
            // Still 5, not the seeded 6, so the short pull loaded nothing.
            assertEquals(5, shortcuts(home, 5).getAdapter().getItemCount());
            // 300 px passes the threshold, and the reload shows the seeded six shortcuts.
            Tabs.pull(layout, 300);
            shortcuts(home, 6);
        } finally {
            Launch.seed("hotspots", before);
        }
    }

    /** A reload that finds the refreshed column empty leaves no rows behind, only the no-data text. */
    @Test
    public void emptyReloadClearsTheRefreshedColumn() throws Exception {
        FragmentActivity home = (FragmentActivity) Launch.startApp();
        shortcuts(home, 5);
        // The pull reloads the column page made last: column 5, with one article.
        RecyclerView live = Tabs.list(home, PudongSonFragment.class, "5", 1);
        // Seeding "[]" first returns the full news list, kept here for the rebuild and the
        // restore.
        JsonArray news = JsonParser.parseString(Launch.seed("news", "[]")).getAsJsonArray();
        try {
            // Rebuilds the news list without column 5's articles, so only the refreshed column
            // comes back empty.
            JsonArray kept = new JsonArray();
            for (JsonElement item : news) {
                if (!"5".equals(item.getAsJsonObject().get("columnId").getAsString())) {
                    kept.add(item);
                }
            }
            Launch.seed("news", kept.toString());
            Tabs.pull(Tabs.page(home, PudongFragment.class, null).getView().findViewById(R.id.refreshLayout), 300);
            View noData = Tabs.page(home, PudongSonFragment.class, "5").getView().findViewById(R.id.text_not_data);
            Launch.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
            // The column's old row is gone, not left behind the no-data text.
            assertEquals(0, live.getAdapter().getItemCount());
        } finally {
            Launch.seed("news", news.toString());
        }
    }

    /** Started offline, the home page offers a retry, which loads it once the network is back. */
    @Test
    public void offlineStartOffersRetry() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the active network so it can be put back for the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network is how the app is started offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FragmentActivity home = (FragmentActivity) Launch.startApp();
        View page = Tabs.page(home, PudongFragment.class, null).getView();
        assertEquals(home.getString(R.string.not_network), Tabs.toast());
        // The page's content stays hidden while offline, and only the retry view shows.
        assertEquals(View.GONE, page.findViewById(R.id.ll_all).getVisibility());
        View retry = page.findViewById(R.id.ll_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // With the network back, the tap on retry loads the page, seen when the five shortcuts
        // arrive.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        Tabs.tap(retry);
        shortcuts(home, 5);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_all).getVisibility());
    }

    /** A reload that finds no columns shows the no-data text and empties the column tabs, without a crash. */
    @Test
    public void emptyColumnReloadShowsNoData() throws Exception {
        FragmentActivity home = (FragmentActivity) Launch.startApp();
        shortcuts(home, 5);
        View page = Tabs.page(home, PudongFragment.class, null).getView();
        String before = Launch.seed("columns", "[]");
        try {
            Tabs.pull(page.findViewById(R.id.refreshLayout), 300);
            // The page's own no-data text (the column pages inside it have one each too).
            View noData = Tabs.page(home, PudongFragment.class, null).textNotData;
            Launch.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
            ViewPager columns = page.findViewById(R.id.viewpager);
            // The pager lays itself out again, as it does when the page is drawn.
            columns.requestLayout();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // No columns leaves the pager's adapter with a count of 0.
            assertEquals(0, columns.getAdapter().getCount());
        } finally {
            Launch.seed("columns", before);
        }
    }

    /** After a reload that finds no banner articles, a tap on the banner opens nothing and does not crash. */
    @Test
    public void bannerTapAfterEmptyReloadOpensNothing() throws Exception {
        FragmentActivity home = (FragmentActivity) Launch.startApp();
        shortcuts(home, 5);
        View page = Tabs.page(home, PudongFragment.class, null).getView();
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // The original news list is kept so it can be restored in the finally block.
        JsonArray news = JsonParser.parseString(Launch.seed("news", "[]")).getAsJsonArray();
        String hotspots = Launch.seed("hotspots", HOTSPOTS_PLUS_ONE);
        try {
            // A deep copy is edited, so the saved original stays as it was for the restore.
            JsonArray unrolled = news.deepCopy();
            for (JsonElement item : unrolled) {
                // Articles with "roll" false are not banner articles, so the reload finds none.
                item.getAsJsonObject().addProperty("roll", false);
            }
            Launch.seed("news", unrolled.toString());
            Tabs.pull(page.findViewById(R.id.refreshLayout), 300);
            // The shortcuts are asked for after the banner's answer is handled.
            shortcuts(home, 6);
            Tabs.tap(banner.getChildAt(0));
            // No started activity: the tap on the old banner page opens nothing.
            assertEquals(null, shadowOf(home).getNextStartedActivity());
        } finally {
            Launch.seed("news", news.toString());
            Launch.seed("hotspots", hotspots);
        }
    }
}
