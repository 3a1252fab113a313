/*
 * Opens two listing screens through LiveJobUi, waits for their texts, then taps items and reads
 * the Intent each tap started from the Robolectric shadow. The hub test also checks that SpUtil's
 * guide flag is set once the hub shows, and follows a replay into ColumnDetailsActivity with
 * Launch.next. The find helper digs the ViewPager out of the hub's carousel. The h1600dp qualifier
 * gives a tall screen so lower rows are laid out.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.welrora.shanghaibags.ui.activity.LiveJobUi.tap;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.waitTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio-visual hub and the hot spots list, each opening its items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AudioVisualJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void hubShowsBannersAndReplaysAndOpensThem() throws Exception {
        Activity hub = LiveJobUi.launch(AudioVisualActivity::launch);
        waitTexts(hub, "城市马拉松图文直播", "东方夜谈 第12期", "健康早知道 秋季养生");
        assertTrue(SpUtil.getInstance().getAudioVisualGuide());

        // the first banner (type 1) opens its live page
        ViewPager pages = (ViewPager) find(hub.findViewById(R.id.carousel_audio_visual), ViewPager.class);
        // Child 0 of the pager is taken as the first banner; getNextStartedActivity only reads the
        // started intent, so the hub stays current for the next taps.
        tap(pages.getChildAt(0));
        Intent live = shadowOf(hub).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), live.getComponent().getClassName());
        // The -1 fallback is returned when the extra is missing, so a missing LiveId fails against
        // 301.
        assertEquals(301, live.getIntExtra("LiveId", -1));

        // a replay opens its column's replays, starting with it
        tap(hub, "健康早知道 秋季养生");
        Activity replays = Launch.next(hub);
        waitTexts(replays, "健康早知道", "专家讲解秋季养生。");
        // The replay page plays the tapped replay first, so its video URL ends with that item's
        // file.
        assertTrue(((ColumnDetailsActivity) replays).getVideoUrl().endsWith("/r203.m3u8"));

        // the live row opens the TV channels
        tap(hub.findViewById(R.id.rl_audio));
        assertEquals(LiveActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotSpotsListTheColumnsHotItemsAndOpenThem() throws Exception {
        Activity hot = LiveJobUi.launch(from -> HotSpotsActivity.launch(from, "1", "热点"));
        waitTexts(hot, "热点", "滨江步道全线贯通", "图集：金秋菊展", "已全部加载");
        tap(hot, "图集：金秋菊展");
        // Only the target class of the intent is checked; the album itself is not opened here.
        Intent album = shadowOf(hot).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        tap(hot, "滨江步道全线贯通");
        assertEquals(NewsContentActivity.class.getName(), shadowOf(hot).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first in child order: returns the first view of the type, the view itself included, or
     * null when the tree holds none.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
