/*
 * Robolectric job tests for the live-room screens, driven through LiveJobUi's launch, tap,
 * waitTexts and until helpers, which wait on the screen before each check. The first test lists
 * the rooms and opens and closes the forecast panel. It then opens the listed room and checks that
 * its details page plays the room's stream. The second test opens a details page for a room id
 * that is not listed and expects the retry view with playback never started.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.view.View;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.welrora.shanghaibags.ui.activity.LiveJobUi.tap;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.until;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.waitTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Live rooms: the list with its forecast, and a room's micro-live page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LiveRoomJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void roomsWithForecastOpenTheRoomsLivePage() throws Exception {
        // The list is started through the activity's own static launch method, passed in as a
        // starter that receives the calling context.
        Activity rooms = LiveJobUi.launch(LiveRoomActivity::launch);
        // a room not started yet is in the forecast row; the started one is listed
        waitTexts(rooms, "预告", "新年音乐会", "城市马拉松图文直播", "已全部加载");

        // the forecast row opens the forecast panel; its background closes it
        tap(rooms, "预告");
        // The panel is looked up by id after the tap so that its visibility reflects the tap's
        // result.
        View panel = rooms.findViewById(R.id.fl_live_room_forecast);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(panel);
        assertEquals(View.GONE, panel.getVisibility());

        tap(rooms, "城市马拉松图文直播");
        // Launch.next returns the screen the row's tap started; the cast fails the test if the row
        // opened anything but LiveDetailsActivity.
        LiveDetailsActivity room = (LiveDetailsActivity) Launch.next(rooms);
        waitTexts(room, "城市马拉松图文直播", "三万名跑者沿滨江开跑。");
        // Playback begins only after the room's details have been answered, so the test polls
        // isPlay before reading the stream address.
        until(room::isPlay);
        assertTrue(room.getVideoUrl().endsWith("/live/marathon.m3u8"));
        // Once a room has loaded, the no-data text stays hidden.
        assertEquals(View.GONE, room.findViewById(R.id.text_not_data).getVisibility());
    }

    @Test
    public void unknownRoomOffersRetry() throws Exception {
        // Id 999 is not one of the listed rooms, so the page's load fails.
        Activity room = LiveJobUi.launch(from -> LiveDetailsActivity.launch(from, 999));
        until(() -> room.findViewById(R.id.ll_retry).getVisibility() == View.VISIBLE);
        // The loading layer is still visible under the retry view, and playing never started.
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_loading).getVisibility());
        assertFalse(((LiveDetailsActivity) room).getIsStartPlaying());
    }
}
