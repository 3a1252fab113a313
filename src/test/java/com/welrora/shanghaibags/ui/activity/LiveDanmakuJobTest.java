/*
 * Tests the live chat screen, opened through LiveJobUi.launch with the channel "新闻综合" and a stream
 * URL. open() pauses the Choreographer so frames run only as the looper clock advances, and the
 * @After method unpauses it and clears the stored login. say() waits for the room and sends a
 * message. bubble() looks for that message among the bubbles in rl_dicuss_list.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.model.LiveDanmakuLikeRecord;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static com.welrora.shanghaibags.ui.activity.LiveJobUi.settle;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.string;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.tap;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.toast;
import static com.welrora.shanghaibags.Launch.toastGap;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live chat over socket.io: entering the room, messages as bubbles over the video, its errors. */
@RunWith(RobolectricTestRunner.class)
public class LiveDanmakuJobTest {

    @Rule
    public final Screens screens = new Screens();

    static LiveDanmakuActivity open() throws Exception {
        // frames come with the clock, as on a device, so a bubble's rise can be watched
        ShadowChoreographer.setPaused(true);
        // The channel id "1" and the title "新闻综合" are asserted on screen in the first test.
        return (LiveDanmakuActivity) LiveJobUi.launch(from -> LiveDanmakuActivity.launch(from, "1",
                "http://app.broadcast.example/media/live/news.m3u8", "新闻综合", null, false));
    }

    /** Opens the input once the room is entered, and sends the text. */
    static void say(Activity live, String text) throws Exception {
        // The input opens only after the room is entered, so the chat button is tapped again each
        // pass until rl_input shows.
        until(() -> {
            tap(live.findViewById(R.id.img_dicuss));
            return live.findViewById(R.id.rl_input).getVisibility() == View.VISIBLE;
        });
        ((EditText) live.findViewById(R.id.edit_input)).setText(text);
        tap(live.findViewById(R.id.btn_send));
    }

    static boolean bubble(Activity live, String text) {
        return LiveJobUi.find(live.findViewById(R.id.rl_dicuss_list), text) != null;
    }

    @Test
    public void sentMessageComesBackAsBubbleAndTheLiveIsLikedOnce() throws Exception {
        LiveJobUi.login(1, "浦东小新", "13800000001");
        LiveDanmakuActivity live = open();
        assertTrue(Launch.texts(live).contains("新闻综合"));
        until(live::isPlay);

        say(live, "大家好");
        assertEquals(View.GONE, live.findViewById(R.id.rl_input).getVisibility());
        until(() -> bubble(live, "大家好"));
        // Seven seconds of clock let the bubble rise and leave the view, after which it is no
        // longer found.
        settle(7000);
        assertTrue(!bubble(live, "大家好"));

        tap(live.findViewById(R.id.img_like));
        tap(live.findViewById(R.id.img_like));
        // Tapping like twice stores only one LiveDanmakuLikeRecord, so a live is liked once per
        // device.
        assertEquals(1, DataSupport.findAll(LiveDanmakuLikeRecord.class).size());
    }

    @Test
    public void bannedUserIsToldAndLaterMessagesStayOnTheDevice() throws Exception {
        LiveJobUi.login(3, "禁言用户", "13800000003");
        LiveDanmakuActivity live = open();
        // ToastUtil skips a toast within a second of the last one, so the gap is waited out before
        // the ban toast is expected.
        toastGap();
        say(live, "第一条");
        until(() -> string(R.string.socket_ban).equals(toast()));
        assertTrue(!bubble(live, "第一条"));
        say(live, "第二条");
        // After the ban, the next message still appears as a bubble locally.
        until(() -> bubble(live, "第二条"));
    }

    @Test
    public void chattingNeedsLogin() throws Exception {
        LiveDanmakuActivity live = open();
        // One second lets the screen finish starting before the chat button is tapped without a
        // login.
        settle(1000);
        tap(live.findViewById(R.id.img_dicuss));
        assertEquals(LoginActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void logout() {
        ShadowChoreographer.setPaused(false);
        SpUtil.getInstance().clear();
    }
}
