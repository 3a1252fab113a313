package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

import static com.welrora.shanghaibags.ui.activity.LiveJobUi.count;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.settle;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.tap;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.toast;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.waitTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Replays of a column: from the home page's column tab, episodes paged, tapped, and by date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ColumnDetailsJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void columnTabOpensReplaysPagedAndByDate() throws Exception {
        ColumnDetailsActivity replays = openReplays();
        // the first page: the chosen episode first, playing, and 5 episodes (the request's num)
        assertTrue(replays.getVideoUrl().endsWith("/r201.m3u8"));
        assertEquals(1 + 5, count(Launch.texts(replays), "东方夜谈 第"));
        assertFalse(Launch.texts(replays).contains("已全部加载"));

        // pulling the list loads the next page, the last one
        ((PullToRefreshRecyclerView) replays.findViewById(R.id.pr_recycler_view)).setRefreshing();
        waitTexts(replays, "东方夜谈 第6期", "已全部加载");
        assertEquals(1 + 7, count(Launch.texts(replays), "东方夜谈 第"));

        // tapping an episode plays it and shows it on top
        tap(replays, "东方夜谈 第9期");
        assertTrue(replays.getVideoUrl().endsWith("/r213.m3u8"));
        assertEquals("东方夜谈 第9期", ((android.widget.TextView) replays.findViewById(R.id.text_name)).getText().toString());

        // a date with a show: only that day's episode, played
        String day = dayOf(Launch.texts(replays), "东方夜谈 第11期");
        pickDate(replays, day);
        LiveJobUi.until(() -> count(Launch.texts(replays), "东方夜谈 第") == 2);
        assertTrue(replays.getVideoUrl().endsWith("/r202.m3u8"));

        // a date with none: the code's toast, the list stays
        Launch.toastGap();
        pickDate(replays, "2001-01-01");
        LiveJobUi.until(() -> LiveJobUi.string(R.string.column_date_no_show).equals(toast()));
        assertEquals(2, count(Launch.texts(replays), "东方夜谈 第"));
    }

    /** From the column tab, the replays of the show 东方夜谈 with their first page loaded. */
    private static ColumnDetailsActivity openReplays() throws Exception {
        Activity home = Launch.startApp();
        tap(home, "栏目");
        tap(home, "东方夜谈 第12期");
        ColumnDetailsActivity replays = (ColumnDetailsActivity) Launch.next(home);
        waitTexts(replays, "东方夜谈 第8期");
        return replays;
    }

    /** The date shown in the row after the row with the title. */
    static String dayOf(List<String> texts, String title) {
        return texts.get(texts.lastIndexOf(title) + 1).substring(0, 10);
    }

    static void pickDate(Activity replays, String day) throws Exception {
        tap(replays.findViewById(R.id.ll_old_show));
        PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) pop.getContentView();
        String[] ymd = day.split("-");
        ((DatePicker) content.getChildAt(0)).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        tap((Button) content.getChildAt(1));
        settle(300);
    }

    /** A pull for more without network loads nothing; the next pull, back online, brings the page that was missed. */
    @Test
    public void aPullForMoreWhileOfflineSkipsNoPage() throws Exception {
        Activity replays = openReplays();
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        PullToRefreshRecyclerView list = replays.findViewById(R.id.pr_recycler_view);
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            Launch.toastGap();
            org.robolectric.shadows.ShadowToast.reset();
            list.setRefreshing();
            LiveJobUi.until(() -> LiveJobUi.string(R.string.not_network).equals(toast()));
        } finally {
            org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        assertEquals(1 + 5, count(Launch.texts(replays), "东方夜谈 第"));

        list.setRefreshing();
        waitTexts(replays, "东方夜谈 第6期", "已全部加载");
        assertEquals(1 + 7, count(Launch.texts(replays), "东方夜谈 第"));
    }

    /** After one list reached its end, the user picks a date with more than a page of shows and pulls for its next page. */
    @Test
    public void anotherDateAfterTheEndCanBePulledForMore() throws Exception {
        Activity replays = openReplays();
        PullToRefreshRecyclerView list = replays.findViewById(R.id.pr_recycler_view);
        ReadingSteps.pullDown(list);
        waitTexts(replays, "东方夜谈 第6期", "已全部加载");

        // six shows on one day: a full page (THRESHOLD) and one more
        String news = Launch.seed("news", "[]");
        try {
            JsonArray more = JsonParser.parseString(news).getAsJsonArray();
            Calendar day = Calendar.getInstance();
            day.set(2001, Calendar.FEBRUARY, 3, 20, 0, 0);
            for (int i = 1; i <= 6; i++) {
                more.add(JsonParser.parseString("{\"id\":\"" + (900 + i) + "\",\"columnId\":\"3\",\"channelId\":11,"
                        + "\"title\":\"东方夜谈 特辑" + i + "\",\"img\":\"\",\"content\":\"\",\"newstime\":"
                        + (day.getTimeInMillis() / 1000 - i * 60) + ",\"linkType\":4,\"showMode\":1,\"video\":"
                        + "\"http://app.broadcast.example/media/vod/1500/r90" + i + ".m3u8\",\"videoPoster\":\"\",\"channelName\":\"东方夜谈\"}"));
            }
            Launch.seed("news", more.toString());
            pickDate(replays, "2001-02-03");
            LiveJobUi.until(() -> count(Launch.texts(replays), "东方夜谈 特辑") == 1 + 5);
            assertFalse("the last list's end stays shown", Launch.texts(replays).contains("已全部加载"));

            ReadingSteps.pullDown(list);
            waitTexts(replays, "东方夜谈 特辑6", "已全部加载");
            assertEquals(1 + 6, count(Launch.texts(replays), "东方夜谈 特辑"));
        } finally {
            Launch.seed("news", news);
        }
    }
}
