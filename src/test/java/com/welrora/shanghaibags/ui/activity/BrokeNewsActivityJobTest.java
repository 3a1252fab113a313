/*
 * Logs in, opens the tip feed and taps the carousel's shown page to enter a campaign. It then
 * checks that the campaign lists only its own tips, takes a comment through the popup input, and
 * shows a tip posted from its add button after a refresh. Most helpers come from
 * BrokeNewsFeedJobTest and AddBrokeNewsJobTest. The tips are saved before each test and restored
 * after it, so other tests see the same data. pageOf and findPager locate the carousel's ViewPager
 * wherever it sits under carousel_view.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.welrora.shanghaibags.ui.activity.AddBrokeNewsJobTest.chooseType;
import static com.welrora.shanghaibags.ui.activity.AddBrokeNewsJobTest.newestTip;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.idle;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.login;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.openFeed;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.restoreTips;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.row;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.saveTips;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.rowWith;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.tapForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A tip campaign: opened from the feed's carousel, its page lists its own tips, takes comments and new tips. */
@RunWith(RobolectricTestRunner.class)
public class BrokeNewsActivityJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void campaignShowsItsTipsTakesACommentAndATipPostedIntoIt() throws Exception {
        login();
        Activity home = openFeed();
        pageOf(home).performClick();
        Activity campaign = Launch.next(home);
        assertTrue(campaign instanceof BrokeNewsActivityActivity);
        // The idle lets the campaign's loading run before polling for its first tip.
        idle(1500);
        Launch.idleUntil(() -> Launch.texts(campaign).contains("环卫工人帮老人过马路。"));
        assertTrue(Launch.texts(campaign).containsAll(Arrays.asList("爆料活动", "随手拍：身边的好人好事", "记录身边的温暖瞬间。",
                "环卫工人帮老人过马路。", "好人好事")));
        // A tip that is not in this campaign must be absent, which shows the list is filtered to
        // the campaign.
        assertFalse(Launch.texts(campaign).contains("路口信号灯坏了，车辆拥堵。"));

        RecyclerView list = ((PullToRefreshRecyclerView) campaign.findViewById(R.id.pr_recyclerView)).getRefreshableView();
        // The row's message icon opens a comment popup, which is then fetched as the application's
        // latest popup window.
        rowWith(list, "环卫工人帮老人过马路。").findViewById(R.id.img_message).performClick();
        PopupWindow input = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) input.getContentView().findViewById(R.id.edit_input)).setText("点赞");
        input.getContentView().findViewById(R.id.txt_send).performClick();
        Launch.idleUntil(() -> Launch.texts(campaign).contains("点赞"));

        // A brief idle before the next tap, so the debounced click is accepted.
        idle(10);
        campaign.findViewById(R.id.btn_add_broke_news).performClick();
        Activity add = Launch.next(campaign);
        // chooseType picks type index 0. Once committed, the newest tip must carry this campaign's
        // id, 41.
        chooseType(add, 0);
        ((TextView) add.findViewById(R.id.edit_input)).setText("邻居帮我修好了自行车");
        tapForToast(add.findViewById(R.id.btn_commit), "爆料提交成功");
        assertEquals("41", newestTip().get("activityId").getAsString());

        // Finishing the form returns to the campaign. Its refresh is then triggered by hand, and
        // idle(1100) lets it run.
        add.finish();
        ((PullToRefreshFrameLayout) campaign.findViewById(R.id.ptr_layout)).setRefreshing();
        idle(1100);
        Launch.idleUntil(() -> Launch.texts(campaign).contains("邻居帮我修好了自行车"));
        // The new tip must be row 0, on top, while the earlier tip is still listed.
        assertEquals("邻居帮我修好了自行车", ((TextView) row(list, 0).findViewById(R.id.text_newstext)).getText().toString());
        assertTrue(rowWith(list, "环卫工人帮老人过马路。") != null);
    }

    /**
     * Holds what saveTips returned, handed back to restoreTips after each test.
     */
    private String[] saved;

    @Before
    public void save() throws Exception {
        saved = saveTips();
    }

    /** As in BrokeNewsFeedJobTest: lets the click debouncing re-enable itself, logs out, puts the tips back. */
    @After
    public void settle() throws Exception {
        idle(10);
        com.welrora.shanghaibags.util.SpUtil.getInstance().clear();
        restoreTips(saved);
    }

    /** The carousel's shown page. */
    static android.view.View pageOf(Activity home) {
        ViewPager pager = findPager(home.findViewById(R.id.carousel_view));
        // Child 0 of the pager is taken as the shown page.
        return pager.getChildAt(0);
    }

    /**
     * Depth-first in child order: returns the first ViewPager at or under the view, or null when
     * there is none.
     */
    static ViewPager findPager(android.view.View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
