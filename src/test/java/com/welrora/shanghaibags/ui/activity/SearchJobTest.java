/*
 * Tests the news search screen: a query is typed and sent with the keyboard's send action, and
 * results load a page at a time into a PullToRefreshRecyclerView. The rows helper counts result
 * rows and leaves out the footer, and pullUpAtTheEnd scrolls to the last item and pulls up to load
 * the next page. Past queries are stored as SearchHistory rows through LitePal; the tests read
 * them with DataSupport, search again from the history, and clear it. Other tests cover empty and
 * unmatched queries, the screen each result row opens, and a pull made while offline.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.TestServer;
import com.welrora.shanghaibags.model.SearchHistory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.welrora.shanghaibags.ui.activity.ReadingSteps.click;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.find;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.tap;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search (news_search): results paged, past searches kept, shown, searched again and cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void resultsArePagedAndPastSearchesAreKept() throws Exception {
        Activity home = Launch.startApp();
        // Waits for home content before opening search, so the search entry is tapped on a loaded
        // screen.
        ReadingSteps.until(() -> find(home, "滨江步道全线贯通") != null);
        click(home, R.id.rl_top);
        Activity search = Launch.next(home);
        search(search, "：");
        // The first page holds 10 rows and the footer does not yet say everything is loaded.
        ReadingSteps.until(() -> rows(search) == 10);
        assertNull(find(search, "已全部加载"));
        pullUpAtTheEnd(search);
        ReadingSteps.until(() -> rows(search) == 11);
        // After the second page there are 11 rows plus the footer, so the adapter reports 12
        // items.
        assertEquals(12, results(search).getAdapter().getItemCount());

        // Cancel returns to the history view, where the query just used must be listed and stored.
        click(search, R.id.text_cancel);
        assertNotNull(find(search, "："));
        assertEquals("：", DataSupport.findAll(SearchHistory.class).get(0).getSearchContent());
        tap(search, "：");
        ReadingSteps.until(() -> rows(search) == 10);
        // Searching again from the history must not add a second SearchHistory row for the same
        // query.
        assertEquals(1, DataSupport.findAll(SearchHistory.class).size());

        click(search, R.id.text_cancel);
        tap(search, "清除搜索记录");
        assertNull(find(search, "："));
        assertTrue(DataSupport.findAll(SearchHistory.class).isEmpty());
    }

    @Test
    public void aNewSearchPagesAgainAfterAShortOne() throws Exception {
        Activity search = open();
        search(search, "滨江");
        // A query with only 2 results shows the all-loaded footer at once; the next query must
        // reset paging to 10 rows without that footer.
        ReadingSteps.until(() -> rows(search) == 2);
        assertNotNull(find(search, "已全部加载"));
        search(search, "：");
        ReadingSteps.until(() -> rows(search) == 10);
        assertNull(find(search, "已全部加载"));
        pullUpAtTheEnd(search);
        ReadingSteps.until(() -> rows(search) == 11);
    }

    @Test
    public void emptyAndUnmatchedQueries() throws Exception {
        Activity search = open();
        ReadingSteps.waitForToast();
        // An empty query gets a toast and is not saved to the history.
        search(search, "");
        assertEquals("请输入搜索内容", toast());
        assertTrue(DataSupport.findAll(SearchHistory.class).isEmpty());
        search(search, "没有这条新闻");
        ReadingSteps.until(() -> find(search, "没有找到相关内容") != null);
        // With no match, the result list is hidden and a no-content message is shown instead.
        assertEquals(View.GONE, search.findViewById(R.id.pr_result).getVisibility());
    }

    @Test
    public void rowsOpenTheirTargetByLinkType() throws Exception {
        Activity search = open();
        search(search, "：");
        ReadingSteps.until(() -> rows(search) == 10);
        // Each title below stands for a different link type, and each must open a different
        // screen; the outside link loads its URL in a web view.
        assertEquals(AlbumActivity.class, opened(search, "图集：金秋菊展").getClass());
        Activity outLink = opened(search, "区政府网站：办事指南");
        assertEquals("http://gov.broadcast.example/guide", ReadingSteps.web(outLink).getLastLoadedUrl());
        assertEquals(NewsContentActivity.class, opened(search, "视频：地铁新线试运行").getClass());
        assertEquals(StudioDetailsActivityB.class, opened(search, "图文直播：城市马拉松").getClass());
    }

    /**
     * Starts TestServer, has SearchActivity.launch send its intent, and then starts the activity
     * from the intent that Robolectric recorded.
     */
    private static Activity open() throws Exception {
        TestServer.start();
        SearchActivity.launch(RuntimeEnvironment.getApplication());
        return Launch.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Types the query and presses the keyboard's send key. */
    private static void search(Activity search, String query) {
        EditText edit = search.findViewById(R.id.edit_search);
        edit.setText(query);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static RecyclerView results(Activity search) {
        return ((PullToRefreshRecyclerView) search.findViewById(R.id.pr_result)).getRefreshableView();
    }

    /** The result rows shown (the footer row not counted). */
    private static int rows(Activity search) {
        // A hidden result list counts as 0 rows, as in the unmatched query case.
        if (search.findViewById(R.id.pr_result).getVisibility() != View.VISIBLE) {
            return 0;
        }
        RecyclerView list = results(search);
        int count = list.getAdapter().getItemCount();
        // A last item whose view type is not 0 is taken as the footer. With 12 items and a footer
        // last, this returns 11; with 0 items it returns 0.
        return count > 0 && list.getAdapter().getItemViewType(count - 1) != 0 ? count - 1 : count;
    }

    private static void pullUpAtTheEnd(Activity search) throws Exception {
        RecyclerView list = results(search);
        // Scrolls to the last item so the pull is made at the list's end, then idles 100 ms so the
        // list settles before the pull.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ReadingSteps.idle(100);
        ReadingSteps.pullUp(search.findViewById(R.id.pr_result));
        // Idles 1100 ms after the pull to give the next page time to arrive.
        ReadingSteps.idle(1100);
    }

    /** Taps the result row with that title and starts the screen it opens. */
    private static Activity opened(Activity search, String title) throws Exception {
        RecyclerView list = results(search);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls one position at a time because find only sees rows that are laid out; the
            // first row whose title is found is tapped.
            list.scrollToPosition(i);
            ReadingSteps.idle(20);
            if (find(search, title) != null) {
                tap(search, title);
                Intent intent = shadowOf(search).getNextStartedActivity();
                return Launch.start(intent);
            }
        }
        // Fails when no row in the adapter shows the title.
        throw new AssertionError("no result row " + title);
    }

    /** A pull at the end while offline stops its spinner; back online, the next pull brings the page it missed. */
    @Test
    public void aPullWhileOfflineEndsAndTheNextOneBringsTheNextPage() throws Exception {
        Activity search = open();
        search(search, "：");
        ReadingSteps.until(() -> rows(search) == 10);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so the finally block can restore it even when the pull throws.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Setting a null active network makes the device look offline for the pull.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            pullUpAtTheEnd(search);
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        // The failed pull must not leave the list refreshing, or the next pull could not start.
        assertFalse(((PullToRefreshRecyclerView) search.findViewById(R.id.pr_result)).isRefreshing());
        pullUpAtTheEnd(search);
        // The page missed while offline arrives with the next pull, taking the list from 10 to 11
        // rows.
        ReadingSteps.until(() -> rows(search) == 11);
    }
}
