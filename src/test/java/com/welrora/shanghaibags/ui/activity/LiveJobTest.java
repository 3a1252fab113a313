/*
 * Tests live TV and radio opened from the home page's 看电视 and 听广播 shortcuts, plus a channel list
 * the server returns empty. Programme rows are read from the view tree by rows(). The test checks
 * that the row marked as playing is the one current() expects from the clock. The 1600dp-high
 * screen qualifier gives the layout room so that more programme rows exist as views to read.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.welrora.shanghaibags.ui.activity.LiveJobUi.tap;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.until;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.waitTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Live TV and radio from the home page's shortcuts: channels, their streams and programme lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LiveJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void tvShortcutShowsChannelsPlaysOneAndMarksTheCurrentProgramme() throws Exception {
        Activity home = Launch.startApp();
        tap(home, "看电视");
        LiveActivity live = (LiveActivity) Launch.next(home);
        waitTexts(live, "新闻综合", "生活时尚", "午夜新闻", "东方夜谈");
        until(live::isPlay);
        assertTrue(live.getVideoUrl().endsWith("/live/news.m3u8"));
        // one programme is marked: the last one started by now
        assertEquals(current(rows(live)), marked(rows(live)));

        tap(live, "生活时尚");
        waitTexts(live, "生活重播", "时尚之夜");
        assertTrue(live.getVideoUrl().endsWith("/live/life.m3u8"));
        assertEquals(current(rows(live)), marked(rows(live)));
    }

    @Test
    public void radioShortcutPlaysTheStationWithItsPosterShown() throws Exception {
        Activity home = Launch.startApp();
        tap(home, "听广播");
        LiveActivity radio = (LiveActivity) Launch.next(home);
        waitTexts(radio, "交通广播", "早高峰路况");
        until(radio::isPlay);
        assertTrue(radio.getVideoUrl().endsWith("/live/traffic.m3u8"));
        // For radio the poster image img_audio is shown.
        assertEquals(View.VISIBLE, radio.findViewById(R.id.img_audio).getVisibility());
    }

    /** The shown programme rows: start time, title and whether the row is marked as playing. */
    static List<String[]> rows(Activity activity) {
        List<String[]> rows = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), rows);
        return rows;
    }

    private static void collect(View view, List<String[]> rows) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A programme row is an rl_parent placed directly in a RecyclerView. Hidden subtrees are
        // skipped, as are rows that are not laid out.
        if (view.getId() == R.id.rl_parent && view.getParent() instanceof android.support.v7.widget.RecyclerView) {
            rows.add(new String[]{((TextView) view.findViewById(R.id.text_time)).getText().toString(),
                    ((TextView) view.findViewById(R.id.text_title)).getText().toString(),
                    String.valueOf(view.findViewById(R.id.img_play).getVisibility() == View.VISIBLE)});
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    static String marked(List<String[]> rows) {
        String title = null;
        for (String[] row : rows) {
            // The play mark is stored as "true"/"false" in the row's third slot.
            if (Boolean.parseBoolean(row[2])) {
                // This assertion fails on a second marked row, so at most one programme may be
                // marked.
                assertEquals(null, title);
                title = row[1];
            }
        }
        return title;
    }

    static String current(List<String[]> rows) {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        String title = null;
        for (String[] row : rows) {
            // Zero-padded HH:mm strings sort like times. With now at 14:05 and rows at 12:00,
            // 14:00 and 18:00, the title of the 14:00 row is kept. This relies on rows being in
            // start order. If no row has started yet, the result is null.
            if (row[0].compareTo(now) <= 0) {
                title = row[1];
            }
        }
        return title;
    }

    @Test
    public void noChannelsLeaveTheScreenEmptyWithoutACrash() throws Exception {
        // a crash on the main thread goes to its handler, as it ends the app on a device
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        // Uncaught exceptions on the test thread are collected instead of ending the run, so a
        // crash can be asserted.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // The server's "lives" answer is replaced by an empty array, and the previous value is
        // kept to be restored.
        String lives = Launch.seed("lives", "[]");
        try {
            LiveActivity live = (LiveActivity) LiveJobUi.launch(LiveActivity::launch);
            LiveJobUi.settle(2000);
            // Comparing the list's text with "[]" makes a failure print the crashes themselves.
            assertEquals("[]", crashes.toString());
            assertEquals(0, ((ViewGroup) live.findViewById(R.id.ll_column)).getChildCount());
        } finally {
            // The handler and the seeded answer are restored in finally, so later tests see
            // neither change.
            main.setUncaughtExceptionHandler(handler);
            Launch.seed("lives", lives);
        }
    }
}
