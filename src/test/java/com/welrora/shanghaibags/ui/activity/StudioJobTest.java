/*
 * Tests a photo-and-text live studio room, StudioDetailsActivityB, which is reached from search or
 * launched by id. The room lists posts under date rows, plays the room's stream, and pages older
 * posts when the list is pulled up. It also has a like button, a comment popup and a comment list
 * screen whose count is sent back to the room. The row and send helpers are shared with other
 * tests: row finds the list row that shows a text, and send opens the comment popup, types and
 * sends. Other tests cover the pinned date header drawn pixel for pixel, rooms without posts,
 * unknown rooms, links and login, picture cells that are reused, keeping the screen on while a
 * video plays, and a failed pull. The @After method clears the stored login so that it does not
 * carry over into the next test.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.ui.widget.video.VideoView;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Iterator;

import static com.welrora.shanghaibags.ui.activity.AudioVisualJobTest.find;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.string;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.tap;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.toast;
import static com.welrora.shanghaibags.Launch.toastGap;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.until;
import static com.welrora.shanghaibags.ui.activity.LiveJobUi.waitTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A studio room (图文直播间) found by search: posts by date, like, comments and the comment list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class StudioJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void searchedRoomShowsPostsPagesLikesAndComments() throws Exception {
        Activity home = Launch.startApp();
        // Logs in first, because liking and commenting in the room are checked as a logged-in
        // user.
        LiveJobUi.login(1, "浦东小新", "13800000001");
        tap(home.findViewById(R.id.rl_slide_search));
        Activity search = Launch.next(home);
        EditText keyword = search.findViewById(R.id.edit_search);
        keyword.setText("马拉松");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        tap(search, "图文直播：城市马拉松");
        StudioDetailsActivityB room = (StudioDetailsActivityB) Launch.next(search);

        // the newest 10 posts, under their dates, with text, pictures and video; the room's stream plays
        waitTexts(room, "核心提示 : 三万名跑者沿滨江开跑。", "鸣枪开跑", "七点整，鸣枪开跑。", "补给站", "起点搭建");
        // The first post shows its two pictures in a grid, and the post about the supply station
        // holds a video player.
        assertEquals(2, ((GridView) find(row(room, "鸣枪开跑"), GridView.class)).getAdapter().getCount());
        assertNotNull(find(row(room, "补给站"), VideoView.class));
        // At least two date rows carry the current year followed by a dash, so the first page
        // spans more than one day.
        assertTrue(LiveJobUi.count(Launch.texts(room), java.time.Year.now().getValue() + "-") >= 2);
        until(room::isPlay);
        assertTrue(room.getVideoUrl().endsWith("/live/marathon.m3u8"));
        // Before the pull, the oldest post and the all-loaded footer must both be absent.
        assertTrue(!Launch.texts(room).contains("赛前发布会") && !Launch.texts(room).contains("已全部加载"));

        // older posts come with the next page, the last, at the first pull from the list's end
        ReadingSteps.pullUp(room.findViewById(R.id.pr_recycler_view));
        // A single pull-up brings the last page, so the footer switches to all-loaded.
        waitTexts(room, "号码布领取", "赛前发布会", "已全部加载");

        // like the room, then take it back
        TextView likes = room.findViewById(R.id.text_news_like_num);
        // The like count is read before the taps, so the checks work with whatever count the
        // server starts with: n goes to n+1 and back to n.
        int liked = Integer.parseInt(likes.getText().toString());
        // Each toastGap comes before a tap whose toast is awaited, so the toast read next is the
        // new one.
        toastGap();
        ReadingSteps.touch(room, R.id.rl_news_like);
        until(() -> string(R.string.like_success).equals(toast()));
        assertEquals(String.valueOf(liked + 1), likes.getText().toString());
        toastGap();
        ReadingSteps.touch(room, R.id.rl_news_like);
        until(() -> string(R.string.like_cancel_success).equals(toast()));
        assertEquals(String.valueOf(liked), likes.getText().toString());

        // comment on the room
        TextView comments = room.findViewById(R.id.text_news_comment_num);
        int count = Integer.parseInt(comments.getText().toString());
        toastGap();
        send(room, R.id.text_comment, "跑得真快");
        until(() -> string(R.string.send_dicuss_success).equals(toast()));
        // A sent comment raises the room's count by one right away.
        assertEquals(String.valueOf(count + 1), comments.getText().toString());

        // all comments, newest first; one more from there; leaving it brings the count back to the room
        ReadingSteps.touch(room, R.id.rl_news_comment);
        // The comment list is built from the intent the room recorded, so the room stays alive and
        // can receive the count when the list closes.
        Intent open = shadowOf(room).getNextStartedActivity();
        ActivityController<LiveCommentListActivity> list = Robolectric.buildActivity(LiveCommentListActivity.class, open).setup();
        waitTexts(list.get(), "跑得真快", "加油！", "已全部加载");
        tap(row(list.get(), "加油！").findViewById(R.id.img_like));
        // Liking the older comment raises its own like count from 0 to 1.
        until(() -> "1".equals(((TextView) row(list.get(), "加油！").findViewById(R.id.text_like_num)).getText().toString()));
        send(list.get(), R.id.text_comment, "冲刺！");
        // A comment sent from the list adds it there and shows count+2 before the list is closed.
        waitTexts(list.get(), "冲刺！", String.valueOf(count + 2));
        list.pause().stop().destroy();
        // Taking the list through pause, stop and destroy is what sends the new count back to the
        // room's comment counter.
        assertEquals(String.valueOf(count + 2), comments.getText().toString());
    }

    /** The date pinned at the list's top covers its own row exactly, so the date shows once. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pinnedDateRowIsDrawnOnce() throws Exception {
        Activity room = LiveJobUi.launch(from -> StudioDetailsActivityB.launch(from, 301));
        waitTexts(room, "鸣枪开跑");
        RecyclerView list = room.findViewById(R.id.recycler_view);
        View date = list.getChildAt(0);
        // Draws the top strip of the list, as tall as the first date row, and compares it with the
        // row drawn alone; they match only if the pinned date covers its own row exactly.
        assertTrue(draw(list, date.getHeight()).sameAs(draw(date, date.getHeight())));
    }

    /**
     * Draws the view into an ARGB_8888 bitmap that is as wide as the view and of the given height,
     * clipping whatever lies below that height.
     */
    private static Bitmap draw(View view, int height) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void roomWithoutPostsAndClosedCommentsOffersNoComment() throws Exception {
        Activity room = LiveJobUi.launch(from -> StudioDetailsActivityB.launch(from, 302));
        waitTexts(room, "暂无直播内容", "核心提示 : 交响乐团新年音乐会。");
        // Room 302 has no posts and its comments are closed: the comment entry is hidden, and
        // tapping the comment count opens nothing.
        assertEquals(View.GONE, room.findViewById(R.id.text_comment).getVisibility());
        ReadingSteps.touch(room, R.id.rl_news_comment);
        assertNull(shadowOf(room).getNextStartedActivity());
    }

    @Test
    public void unknownRoomOffersRetryWithoutTheLoadingDialog() throws Exception {
        StudioDetailsActivityB room = (StudioDetailsActivityB) LiveJobUi.launch(from -> StudioDetailsActivityB.launch(from, 999));
        until(() -> room.findViewById(R.id.rl_retry).getVisibility() == View.VISIBLE);
        // An unknown room ends on the retry view, and no loading dialog may still be showing.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
                || !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postsOpenTheirLinksAndCommentingNeedsLogin() throws Exception {
        // Clears the login so the comment tap below must send the user to login.
        SpUtil.getInstance().clear();
        Activity room = LiveJobUi.launch(from -> StudioDetailsActivityB.launch(from, 301));
        tap(room, "相关报道：滨江步道全线贯通  picture"); // the title and its link icon (an image span)
        Intent news = shadowOf(room).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), news.getComponent().getClassName());
        // The related-report link opens the article with id 101 among the extras.
        assertTrue(news.getExtras().toString().contains("101"));
        ReadingSteps.touch(room, R.id.text_comment);
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /** A picture cell the post's grid reuses for the next picture opens the pager on the picture it shows now. */
    @Test
    public void aReusedPictureCellOpensThePagerAtItsNewPicture() throws Exception {
        Activity room = LiveJobUi.launch(from -> StudioDetailsActivityB.launch(from, 301));
        waitTexts(room, "鸣枪开跑");
        GridView grid = (GridView) find(row(room, "鸣枪开跑"), GridView.class);
        // what the GridView does when it recycles: the first picture's cell is handed back for the second
        View cell = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        cell.findViewById(R.id.img_broke_news).performClick();
        // The pager must open at index 1, the picture the reused cell now shows, not at 0.
        assertEquals(1, shadowOf(room).getNextStartedActivity().getIntExtra("key_image_index", -1));
    }

    @After
    public void logout() {
        SpUtil.getInstance().clear();
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        // Climbs from the view that shows the text up to the child of the RecyclerView; the text
        // must be inside a list row, or the walk runs out of parents.
        View view = LiveJobUi.find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the comment input from the view, types the text and sends it. */
    static void send(Activity activity, int opener, String text) throws Exception {
        ReadingSteps.touch(activity, opener);
        // Takes the latest popup window the application has shown, which is expected to be the
        // comment input opened by the touch.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.edit_input)).setText(text);
        tap(pop.getContentView().findViewById(R.id.txt_send));
    }

    /** A pull-down that brings posts of a newer day pins that day's date over the list, not the day shown before. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullDownWithANewerDayPinsItsDate() throws Exception {
        // Keeps the seeded rooms as a string so the finally block can put them back even if the
        // test fails.
        String rooms = Launch.seed("rooms", "[]");
        JsonArray older = JsonParser.parseString(rooms).getAsJsonArray();
        for (JsonElement room : older) {
            Iterator<JsonElement> posts = room.getAsJsonObject().getAsJsonArray("posts").iterator();
            while (posts.hasNext()) {
                // Timestamps are in seconds, so posts newer than 20 × 3600 = 72000 s before now
                // are dropped, leaving the room showing only older days.
                if (posts.next().getAsJsonObject().get("timestamp").getAsLong() > System.currentTimeMillis() / 1000 - 20 * 3600) {
                    posts.remove();
                }
            }
        }
        Launch.seed("rooms", older.toString());
        try {
            Activity room = LiveJobUi.launch(from -> StudioDetailsActivityB.launch(from, 301));
            waitTexts(room, "选手检录");
            // Puts the full posts back before the pull-down, so that the refresh brings the newer
            // day.
            Launch.seed("rooms", rooms);
            ReadingSteps.pullDown(room.findViewById(R.id.pr_framelayout));
            waitTexts(room, "鸣枪开跑");
            RecyclerView list = room.findViewById(R.id.recycler_view);
            View date = list.getChildAt(0);
            // After the refresh, the pinned header must be the newer day's date row and cover it
            // exactly, not keep the date shown before.
            assertTrue(draw(list, date.getHeight()).sameAs(draw(date, date.getHeight())));
        } finally {
            Launch.seed("rooms", rooms);
        }
    }

    /** A post's video played on Wi-Fi to its end lets the screen sleep again. */
    @Test
    public void inlineVideoPlayedToItsEndLetsTheScreenSleep() throws Exception {
        // Reports a connected Wi-Fi network so that tapping play starts the post's video.
        connectivity().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity room = LiveJobUi.launch(from -> StudioDetailsActivityB.launch(from, 301));
        waitTexts(room, "补给站");
        tap(row(room, "补给站").findViewById(R.id.img_live_action));
        // While the video plays, the window keeps FLAG_KEEP_SCREEN_ON.
        until(() -> keepsScreenOn(room));
        LiveJobUi.settle(61000); // the video is 60 s long
        until(() -> !keepsScreenOn(room));
    }

    /** Offline, with play on mobile data allowed, tapping a post's video asks nothing about mobile data. */
    @Test
    public void offlinePlayTapShowsNoMobileDataPrompt() throws Exception {
        // Allowing play on mobile data beforehand means any dialog that appeared would not be
        // about that choice.
        SpUtil.getInstance().putAllowMobile(true);
        Activity room = LiveJobUi.launch(from -> StudioDetailsActivityB.launch(from, 301));
        waitTexts(room, "补给站");
        connectivity().setActiveNetworkInfo(null);
        toastGap();
        tap(row(room, "补给站").findViewById(R.id.img_live_action));
        assertEquals(string(R.string.not_network), toast());
        // Offline, the tap must only toast: no dialog is showing and the screen-on flag is not
        // set.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(keepsScreenOn(room));
    }

    private static org.robolectric.shadows.ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private static boolean keepsScreenOn(Activity activity) {
        // Tests FLAG_KEEP_SCREEN_ON in the window's current layout params.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** A pull for older posts that fails keeps the posts, ends its spinner, and the next pull brings them. */
    @Test
    public void aFailedPullForOlderPostsKeepsThePostsAndTheNextOneBringsThem() throws Exception {
        Activity room = LiveJobUi.launch(from -> StudioDetailsActivityB.launch(from, 301));
        waitTexts(room, "鸣枪开跑", "补给站");
        com.handmark.pulltorefresh.library.PullToRefreshBase<?> older = room.findViewById(R.id.pr_recycler_view);
        // Keeps the current proxy port so the finally block can restore it, letting the next pull
        // and later tests reach the server again.
        String port = System.getProperty("http.proxyPort");
        try {
            // the server cannot be reached
            System.setProperty("http.proxyPort", "1");
            AddBrokeNewsJobTest.evictConnections("RETROFIT");
            ReadingSteps.pullUp(older);
            LiveJobUi.settle(1200);
            // The failed pull must end its spinner without showing the retry view or dropping the
            // posts already shown.
            until(() -> !older.isRefreshing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals(View.GONE, room.findViewById(R.id.rl_retry).getVisibility());
        assertTrue(Launch.texts(room).contains("补给站"));
        ReadingSteps.pullUp(older);
        // The next pull, with the server reachable again, brings the older posts and the
        // all-loaded footer.
        waitTexts(room, "号码布领取", "赛前发布会", "已全部加载");
    }
}
