package com.welrora.shanghaibags.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.ui.activity.BrokeNewsListActivity;
import com.welrora.shanghaibags.ui.activity.ImagePagerActivity;
import com.welrora.shanghaibags.ui.activity.LoginActivity;
import com.welrora.shanghaibags.ui.activity.MainActivity;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tips feed: BrokeNewsFragment (which nothing in this version puts on screen, so it is hosted in the home
 * screen it casts its activity to) and BrokeNewsListActivity, which its "more" footer opens. Native graphics so
 * that texts are measured and long ones fold.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrokeNewsFeedJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void feedShowsTipsTakesACommentAndPagesOnInTheFullList() throws Exception {
        login();
        MainActivity home = openFeed();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        View tip = rowWith(list, "路口信号灯坏了，车辆拥堵。");
        assertTrue(Launch.texts(home).containsAll(Arrays.asList("东岸观察员", "交通", "路口信号灯坏了，车辆拥堵。", "现在通畅了")));
        tip.findViewById(R.id.img_message).performClick();
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(input.isShowing());
        ((TextView) input.getContentView().findViewById(R.id.edit_input)).setText("注意安全");
        tapForToast(input.getContentView().findViewById(R.id.txt_send), "评论成功");
        Launch.idleUntil(() -> Launch.texts(home).contains("注意安全"));
        // the new comment is the first under the tip
        RecyclerView comments = rowWith(list, "路口信号灯坏了，车辆拥堵。").findViewById(R.id.recycler_view_comment);
        assertEquals("注意安全", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_content)).getText().toString());

        // page 1 holds 10 tips: its footer opens the full list, which goes on at page 2
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
        assertTrue(Launch.texts(home).contains("查看更多爆料"));
        footer(list).performClick();
        Activity all = Launch.next(home);
        assertTrue(all instanceof BrokeNewsListActivity);
        idle(1500);
        RecyclerView more = ((PullToRefreshRecyclerView) all.findViewById(R.id.pr_recyclerView)).getRefreshableView();
        Launch.idleUntil(() -> more.getAdapter().getItemCount() > 0);
        // the seed's two oldest tips are on page 2 (tips posted by other tests come before them)
        assertTrue(rowWith(more, "学校门口早高峰车辆乱停，孩子过马路很危险。") != null);
        assertTrue(rowWith(more, "菜市场改造完成，环境干净了很多。") != null);
        assertTrue(rowWith(more, "路口信号灯坏了，车辆拥堵。") == null);
        more.scrollToPosition(more.getAdapter().getItemCount() - 1);
        idle(100);
        assertTrue(Launch.texts(all).contains("已全部加载"));

        // the full list takes comments the same way
        row(more, 0).findViewById(R.id.img_message).performClick();
        input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) input.getContentView().findViewById(R.id.edit_input)).setText("希望尽快处理");
        input.getContentView().findViewById(R.id.txt_send).performClick();
        Launch.idleUntil(() -> Launch.texts(all).contains("希望尽快处理"));
    }

    @Test
    public void longTextFoldsAndImagesOpenThePagerAtTheTappedPicture() throws Exception {
        MainActivity home = openFeed();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        rowWith(list, "路口信号灯坏了，车辆拥堵。").findViewById(R.id.img_one).performClick();
        Intent pager = shadowOf(home).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList("http://app.broadcast.example/img/tip1.png"), pager.getStringArrayListExtra("key_image_urls"));

        View folded = rowWith(list, "今天早上七点多");
        TextView text = folded.findViewById(R.id.text_newstext);
        TextView fold = folded.findViewById(R.id.text_show_switch);
        assertEquals(3, text.getMaxLines());
        assertEquals("全文", fold.getText().toString());
        fold.performClick();
        assertEquals("收起", fold.getText().toString());
        assertTrue(text.getMaxLines() > 3);
        fold.performClick();
        assertEquals(3, text.getMaxLines());
        assertEquals(View.GONE, rowWith(list, "路口信号灯坏了，车辆拥堵。").findViewById(R.id.text_show_switch).getVisibility());

        // four pictures: a grid of two columns; the third cell opens the pager on the third picture
        GridView grid = rowWith(list, "江边的晚霞太美了。").findViewById(R.id.grid_image);
        assertEquals(2, grid.getNumColumns());
        assertEquals(4, grid.getChildCount());
        grid.getChildAt(2).findViewById(R.id.img_broke_news).performClick();
        pager = shadowOf(home).getNextStartedActivity();
        assertEquals(2, pager.getIntExtra("key_image_index", -1));
        assertEquals(4, pager.getStringArrayListExtra("key_image_urls").size());
    }

    /** A picture cell the grid reuses for the next picture opens the pager on the picture it shows now. */
    @Test
    public void aReusedPictureCellOpensThePagerAtItsNewPicture() throws Exception {
        MainActivity home = openFeed();
        GridView grid = rowWith(home.findViewById(R.id.recyclerView), "江边的晚霞太美了。").findViewById(R.id.grid_image);
        // what the GridView does when it recycles: the first picture's cell is handed back for the second
        View cell = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        cell.findViewById(R.id.img_broke_news).performClick();
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("key_image_index", -1));
    }

    /** With the phone's clock two days ahead of the server's, a tip the server dates three hours back says so. */
    @Test
    @Config(instrumentedPackages = "com.welrora.shanghaibags.util.TimeUtil") // its clock is then the phone's
    public void tipTimesAreCountedOnTheServersClock() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + Duration.ofDays(2).toMillis());
        MainActivity home = openFeed();
        View tip = rowWith(home.findViewById(R.id.recyclerView), "路口信号灯坏了，车辆拥堵。");
        assertEquals("3小时前", ((TextView) tip.findViewById(R.id.text_time)).getText().toString());
    }

    @Test
    public void commentsExpandFromTheServerAndCollapseToThree() throws Exception {
        MainActivity home = openFeed();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        String tip = "路口信号灯坏了，车辆拥堵。";
        RecyclerView comments = rowWith(list, tip).findViewById(R.id.recycler_view_comment);
        assertEquals(3, comments.getAdapter().getItemCount());
        assertFalse(Launch.texts(home).contains("已经修好了吗？"));

        // page 1 of comments_lists follows the 3 the tip carried: the fourth comment, once; again after collapsing
        for (int round = 0; round < 2; round++) {
            rowWith(list, tip).findViewById(R.id.img_show_hide_comment).performClick();
            Launch.idleUntil(() -> Launch.texts(home).contains("已经修好了吗？"));
            assertEquals(4, ((RecyclerView) rowWith(list, tip).findViewById(R.id.recycler_view_comment)).getAdapter().getItemCount());
            rowWith(list, tip).findViewById(R.id.img_show_hide_comment).performClick();
            idle(100);
            assertEquals(3, ((RecyclerView) rowWith(list, tip).findViewById(R.id.recycler_view_comment)).getAdapter().getItemCount());
            assertFalse(Launch.texts(home).contains("已经修好了吗？"));
        }
    }

    @Test
    public void commentingAndPostingNeedALogin() throws Exception {
        SpUtil.getInstance().clear();
        MainActivity home = openFeed();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        row(list, 0).findViewById(R.id.img_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null
                || !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        idle(10);
        home.findViewById(R.id.btn_add_broke_news).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers (also used by the other tip tests) ----

    private String[] saved;

    @Before
    public void save() throws Exception {
        saved = saveTips();
    }

    /**
     * Lets ButterKnife's click debouncing re-enable itself (it waits for the main looper, which the next test resets),
     * logs out as the app does (SpUtil's one instance outlives the test) and puts the server's tips back.
     */
    @After
    public void settle() throws Exception {
        idle(10);
        SpUtil.getInstance().clear();
        restoreTips(saved);
    }

    private static final String[] TIP_DATA = {"tips", "comments"};

    /** The stand-in's tips and comments as they are, to put back after a test that adds to them. */
    public static String[] saveTips() throws Exception {
        String[] saved = new String[TIP_DATA.length];
        for (int i = 0; i < TIP_DATA.length; i++) {
            saved[i] = Launch.seed(TIP_DATA[i], "[]");
            Launch.seed(TIP_DATA[i], saved[i]);
        }
        return saved;
    }

    public static void restoreTips(String[] saved) throws Exception {
        for (int i = 0; i < TIP_DATA.length; i++) {
            Launch.seed(TIP_DATA[i], saved[i]);
        }
    }

    /** Logs in as the seeded user 1, the way LoginActivity stores a user. */
    public static void login() {
        SpUtil.getInstance().putUserId(1);
        SpUtil.getInstance().putUserName("浦东小新");
        SpUtil.getInstance().putPhone("13800000001");
        SpUtil.getInstance().putAvatar("http://app.broadcast.example/img/avatar1.png");
    }

    /** Starts the app and shows the tips feed in the home screen's tab frame, over the hidden tabs. */
    public static MainActivity openFeed() throws Exception {
        MainActivity home = (MainActivity) Launch.startApp();
        FragmentManager fragments = home.getSupportFragmentManager();
        FragmentTransaction transaction = fragments.beginTransaction();
        for (Fragment tab : fragments.getFragments()) {
            transaction.hide(tab);
        }
        transaction.add(R.id.framelayout, new BrokeNewsFragment()).commitNow();
        // the first load is sent 300 ms + 1 s after the fragment's view is made
        idle(1500);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        Launch.idleUntil(() -> list.getAdapter().getItemCount() > 10);
        return home;
    }

    /** Runs the main looper's clock on: the screens start their loads and refreshes with delays. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the last toast (ToastUtil shows its own view; it drops a toast within 1 s of the last). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_context)).getText().toString();
    }

    /**
     * Taps the view and waits for the toast. ToastUtil drops a toast within 1 s of the one before, so this first
     * waits that second; toasts shown before the tap don't count.
     */
    public static void tapForToast(View view, String expected) throws Exception {
        Launch.toastGap();
        ShadowToast.reset();
        idle(10);
        view.performClick();
        Launch.idleUntil(() -> expected.equals(toast()));
    }

    /** The row of the tip at the data index, scrolled into view (position 0 of the feed is its carousel header). */
    public static View row(RecyclerView list, int tip) {
        int offset = list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemViewType(0) != 0 ? 1 : 0;
        list.scrollToPosition(tip + offset);
        idle(100);
        return list.findViewHolderForAdapterPosition(tip + offset).itemView;
    }

    /** The row of the first tip whose text starts so, or null (the server keeps the tips other tests post). */
    public static View rowWith(RecyclerView list, String text) {
        int offset = list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemViewType(0) != 0 ? 1 : 0;
        for (int tip = 0; tip + offset < list.getAdapter().getItemCount(); tip++) {
            if (list.getAdapter().getItemViewType(tip + offset) == 0) {
                View row = row(list, tip);
                if (((TextView) row.findViewById(R.id.text_newstext)).getText().toString().startsWith(text)) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The footer row's own view. */
    public static View footer(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return ((android.view.ViewGroup) holder.itemView).getChildAt(0);
    }
}
