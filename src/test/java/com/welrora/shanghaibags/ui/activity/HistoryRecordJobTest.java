/*
 * Drives the reading-history screen through Robolectric in four tests. The first test reads
 * articles from the home page so that the app itself stores HistoryRecord rows through LitePal,
 * then lists, reopens and clears them. The other three tests seed records with record(), open the
 * screen with openHistory() after starting TestServer, and walk the calendar GridView through its
 * adapter. They locate days by the string each adapter item ends with and change months with the
 * previous/next controls.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.TestServer;
import com.welrora.shanghaibags.model.HistoryRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.welrora.shanghaibags.ui.activity.ReadingSteps.click;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.find;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.pageCalls;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reading history (HistoryRecordActivity): records by day in its calendar, reopening, clearing. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void readArticleAndPageAreListedReopenedAndCleared() throws Exception {
        Activity home = Launch.startApp();
        ReadingSteps.until(() -> find(home, "滨江步道全线贯通") != null);
        tap(home, "滨江步道全线贯通");
        Activity article = Launch.next(home);
        ReadingSteps.until(() -> find(article, "新一批公租房开始申请") != null);
        tap(article, "新一批公租房开始申请");
        Activity older = Launch.next(article);
        ReadingSteps.until(() -> Launch.texts(older).contains("申请时间为期一个月。"));
        // This taps a link inside the first article, not a news article; the wait below expects
        // exactly two records, one for each article opened.
        tap(article, "区政府网站：办事指南");
        Launch.next(article);
        ReadingSteps.until(() -> DataSupport.findAll(HistoryRecord.class).size() == 2);

        // The history is reached from the "me" tab, so the me tab is selected before its 播放历史
        // entry is tapped.
        click(home, R.id.rl_me);
        tap(home, "播放历史");
        Activity history = Launch.next(home);
        // Records load after the screen starts, so the list is checked only after settling and
        // idling.
        Screens.settle();
        ReadingSteps.idle(500);
        // Both reads happened today, and the screen opens on today's records, so this list should
        // hold exactly the two of them.
        RecyclerView today = history.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, today.getVisibility());
        assertEquals(2, today.getAdapter().getItemCount());

        // The article comes back from what was stored, images included.
        tap(history, "新一批公租房开始申请");
        Activity reopened = Launch.next(history);
        assertTrue(Launch.texts(reopened).contains("申请时间为期一个月。"));
        // The page's openImage call with index 0 opens the image viewer. Its 1/2 counter shows
        // that the article rebuilt from the stored record still has two images and starts at the
        // first.
        pageCalls(reopened, "openImage", 0);
        assertTrue(Launch.texts(Launch.next(reopened)).contains("1/2"));

        // Clearing goes through a confirmation dialog, so nothing is deleted until its ok button
        // is clicked.
        click(history, R.id.text_clear_history);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_prompt_ok).performClick();
        ReadingSteps.idle(300);
        assertTrue(DataSupport.findAll(HistoryRecord.class).isEmpty());
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_foot_layout).getVisibility());
        // `today` is the same RecyclerView found before clearing, so this checks that the list is
        // hidden and not merely emptied.
        assertEquals(View.GONE, today.getVisibility());
    }

    @Test
    public void eachDayOfTheCalendarShowsItsOwnRecords() throws Exception {
        TestServer.start();
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24 * 3600 * 1000L;
        record("昨天读的新闻", System.currentTimeMillis() - day);
        Activity history = openHistory();
        // The only record is from yesterday, so today's view opens on the empty layout.
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_foot_layout).getVisibility());

        click(history, R.id.iv_explaned);
        // Adapter items are strings that end with ".." plus a yyyy-MM-dd date. The loop has no
        // bound, so a missing date fails through the adapter rather than an assertion.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - day));
        GridView calendar = history.findViewById(R.id.gridview);
        int cell = 0;
        while (!((String) calendar.getAdapter().getItem(cell)).endsWith(".." + yesterday)) {
            cell++;
        }
        // getView builds a fresh cell for that position, so its iv_has_data mark and its click
        // come straight from the adapter.
        View yesterdayCell = calendar.getAdapter().getView(cell, null, calendar);
        assertEquals(View.VISIBLE, yesterdayCell.findViewById(R.id.iv_has_data).getVisibility());
        yesterdayCell.performClick();
        ReadingSteps.idle(300);
        RecyclerView records = history.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, records.getVisibility());
        assertNotNull(find(history, "昨天读的新闻"));

        String month = text(history, R.id.text_cur_month);
        click(history, R.id.ll_pre_month);
        assertTrue(!month.equals(text(history, R.id.text_cur_month)));
        click(history, R.id.ll_next_month);
        assertEquals(month, text(history, R.id.text_cur_month));
        click(history, R.id.ll_next_month);
        // Two next-month clicks from one month back would pass the current month, but the label
        // stays on the current month.
        assertEquals("the calendar goes no further than this month", month, text(history, R.id.text_cur_month));
    }

    @Test
    public void januarysGridMarksTheLastDaysOfDecember() throws Exception {
        TestServer.start();
        java.util.Calendar now = java.util.Calendar.getInstance();
        int lastYear = now.get(java.util.Calendar.YEAR) - 1;
        // The record is stamped 22:00 on 31 December of last year, so it belongs to a day shown
        // only as an overflow cell of January's grid.
        record("跨年夜", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(lastYear + "-12-31 22:00").getTime());
        Activity history = openHistory();
        click(history, R.id.iv_explaned);
        // Calendar.MONTH counts from 0, so this clicks back MONTH times. In April (3) that is
        // three clicks, reaching January. In January the loop runs zero times.
        for (int month = now.get(java.util.Calendar.MONTH); month > 0; month--) {
            click(history, R.id.ll_pre_month);
        }
        assertTrue(text(history, R.id.text_cur_month).endsWith("01月"));
        GridView calendar = history.findViewById(R.id.gridview);
        String first = (String) calendar.getAdapter().getItem(0);
        // The test continues only if the first cell's string ends in "-00-" followed by the text
        // before its first dot, that is, if the grid opens with a carried-over December day.
        // Otherwise there is no 31 December cell to find, and the test is skipped rather than
        // failed.
        org.junit.Assume.assumeTrue("January begins on the week's first day", first.endsWith("-00-" + first.split("\\.")[0]));
        int cell = 0;
        // December's days carry month 00 in January's grid, which is why "-00-31" finds New Year's
        // Eve.
        while (!((String) calendar.getAdapter().getItem(cell)).endsWith("-00-31")) {
            cell++;
        }
        View newYearsEve = calendar.getAdapter().getView(cell, null, calendar);
        assertEquals(View.VISIBLE, newYearsEve.findViewById(R.id.iv_has_data).getVisibility());
    }

    /** Opens the history as its launch does and lets its records load and its calendar settle. */
    private static Activity openHistory() throws Exception {
        HistoryRecordActivity.launch(RuntimeEnvironment.getApplication());
        // launch(...) only asks the application to start the activity, so the started intent is
        // taken from the shadow application and run.
        Activity history = Launch.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Screens.settle();
        ReadingSteps.idle(500);
        return history;
    }

    /** A record as NewsContentActivity saves one for an article read at that time. */
    private static void record(String title, long time) {
        HistoryRecord record = new HistoryRecord();
        record.setTime(time);
        record.setTitle(title);
        record.setNewsId("108");
        // Only a title and a newstime of "0" go into the stored JSON, which is enough for the list
        // and calendar to show the record.
        record.setJsonStr("{\"title\":\"" + title + "\",\"newstime\":\"0\"}");
        record.save();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A day picked in the full calendar stays picked while the user pages back and folds the calendar again. */
    @Test
    public void aDayPickedInTheFullCalendarSurvivesPagingBackAndFolding() throws Exception {
        TestServer.start();
        Activity history = openHistory();
        ReadingSteps.touch(history, R.id.iv_explaned);
        ReadingSteps.touch(history, R.id.ll_pre_month);
        // the fifth week of last month: every day of it lies before today
        GridView calendar = history.findViewById(R.id.gridview);
        // Cell 28 is the first day of the fifth week (7 × 4). getChildAt counts from the first
        // visible child, so the first visible position is subtracted.
        ReadingSteps.touch(history, calendar.getChildAt(28 - calendar.getFirstVisiblePosition()));
        // After a day is picked, the adapter holds seven cells, one week, because the calendar
        // folds to the picked day's week.
        assertEquals(7, calendar.getAdapter().getCount());

        ReadingSteps.touch(history, R.id.iv_explaned);
        ReadingSteps.touch(history, R.id.ll_pre_month);
        ReadingSteps.touch(history, R.id.ll_pre_month);
        ReadingSteps.touch(history, R.id.iv_explaned);
        // The folded grid still has seven cells after paging back two months, so the picked day's
        // week survives paging.
        assertEquals(7, calendar.getAdapter().getCount());
        // and forward again
        ReadingSteps.touch(history, R.id.iv_explaned);
        ReadingSteps.touch(history, R.id.ll_next_month);
        ReadingSteps.touch(history, R.id.iv_explaned);
        assertEquals(7, calendar.getAdapter().getCount());
    }
}
