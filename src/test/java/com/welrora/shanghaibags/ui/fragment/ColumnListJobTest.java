/*
 * Robolectric tests that start the app, open the home page's column pages and walk their lists.
 * The news column is paged through to its end, with the row count tracked as the "more" row
 * appears and goes. Rows in each column are then tapped, and the test checks which screen each one
 * starts and what extras it carries. Every test begins from a fresh start of the app and shares
 * only the Screens rule.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.ui.activity.ActivityDetailActivity;
import com.welrora.shanghaibags.ui.activity.ColumnDetailsActivity;
import com.welrora.shanghaibags.ui.activity.NewNewsContentActivity;
import com.welrora.shanghaibags.ui.activity.TopicActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's column pages: a news list paged by news_more, topics (news_special), activities (home_lists). */
@RunWith(RobolectricTestRunner.class)
public class ColumnListJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void newsColumnPagesToTheEndAndRowsOpenTheirScreens() throws Exception {
        FragmentActivity home = (FragmentActivity) Launch.startApp();
        // Column 1 holds 12 articles: a page of 10 and the "more" row.
        RecyclerView news = Tabs.list(home, PudongSonFragment.class, "1", 11);
        // Ten articles from the first page plus one "more" row make 11.
        assertEquals(11, news.getAdapter().getItemCount());
        // Bringing the "more" row at position 10 into view asks for the next page.
        news.scrollToPosition(10);
        // The second page adds the last 2 articles: 10 + 2 + 1 "more" row = 13.
        Launch.idleUntil(() -> news.getAdapter().getItemCount() == 13);
        // Position 12 is the "more" row again, so this asks for a third page.
        news.scrollToPosition(12);
        // The next page is empty: the "more" row goes, all 12 are shown.
        Launch.idleUntil(() -> news.getAdapter().getItemCount() == 12);

        // Row 11 is the twelfth article, whose id the intent must carry as "112".
        Tabs.tapRow(news, 11);
        Intent article = Tabs.started(home);
        assertEquals(NewNewsContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("112", article.getStringExtra("news_id"));

        // Column 3 is of type "3": its rows open the programme's column.
        RecyclerView programmes = Tabs.list(home, PudongSonFragment.class, "3", 3);
        Tabs.tapRow(programmes, 0);
        // Three rows are expected in column 3, and the first one is tapped.
        Activity column = Launch.next(home);
        assertTrue(column instanceof ColumnDetailsActivity);
        // The text shows up only after the column screen has loaded its own data, so the test
        // waits for it.
        Launch.idleUntil(() -> Launch.texts(column).contains("本期嘉宾聊城市夜生活。"));
    }

    @Test
    public void topicAndActivityRowsOpenTheirTargets() throws Exception {
        FragmentActivity home = (FragmentActivity) Launch.startApp();
        // Topics and activities use a null second argument where the news pages use a column id,
        // and each holds 2 rows.
        RecyclerView topics = Tabs.list(home, PudongZhuantiFragment.class, null, 2);
        assertTrue(Launch.texts(home).containsAll(Arrays.asList("进博会特别报道", "城市更新进行时")));
        Tabs.tapRow(topics, 0);
        Activity topic = Launch.next(home);
        assertTrue(topic instanceof TopicActivity);
        // Advances the main looper's clock by 1.5 s, so work the topic screen posts with a delay
        // runs before its text is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Launch.idleUntil(() -> Launch.texts(topic).contains("专题：进博会特别报道（二）"));

        RecyclerView activities = Tabs.list(home, PudongActivityFragment.class, null, 2);
        // The second activity row is the one whose detail screen shows "摄影大赛".
        Tabs.tapRow(activities, 1);
        Activity activity = Launch.next(home);
        assertTrue(activity instanceof ActivityDetailActivity);
        Launch.idleUntil(() -> Launch.texts(activity).contains("摄影大赛"));
    }
}
