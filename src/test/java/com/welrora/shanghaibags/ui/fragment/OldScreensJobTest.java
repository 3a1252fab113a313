/*
 * Builds screens the way their own code builds them and checks what they show and start: tab pages
 * go into MainActivity's R.id.framelayout through host, pages come from newInstance, and
 * activities come from their static start or launch. host sets the main field, and tap reads
 * started intents from main, so every test calls host before tapping. tap finds a visible TextView
 * by its exact text, climbs to the clickable view or adapter row, clicks it and returns the next
 * intent recorded on main. opens then checks that intent's target class and one extra.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.ui.activity.ActivityListActivity;
import com.welrora.shanghaibags.ui.activity.AudioVisualActivity;
import com.welrora.shanghaibags.ui.activity.ColumnDetailsActivity;
import com.welrora.shanghaibags.ui.activity.ElectricBusinessActivity;
import com.welrora.shanghaibags.ui.activity.HotSpotsActivity;
import com.welrora.shanghaibags.ui.activity.ListActivity;
import com.welrora.shanghaibags.ui.activity.LiveRoomActivity;
import com.welrora.shanghaibags.ui.activity.LoginActivity;
import com.welrora.shanghaibags.ui.activity.MainActivity;
import com.welrora.shanghaibags.ui.activity.MediaListActivity;
import com.welrora.shanghaibags.ui.activity.NewNewsContentActivity;
import com.welrora.shanghaibags.ui.activity.NewsActivity;
import com.welrora.shanghaibags.ui.activity.NewsContentActivity;
import com.welrora.shanghaibags.ui.activity.SearchActivity;
import com.welrora.shanghaibags.ui.activity.StudioDetailsActivity;
import com.welrora.shanghaibags.ui.activity.StudioDetailsActivityB;
import com.welrora.shanghaibags.ui.activity.VoteActivity;
import com.welrora.shanghaibags.ui.activity.WebActivity;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's screens that nothing in this version opens, each made as its code makes it (the tab pages
 * in MainActivity's frame, the pages by their newInstance, the activities by their start/launch): each shows the
 * stand-in's data and its rows open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensJobTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * Set by host and read by tap and the tests; each test calls host first.
     */
    private MainActivity main;

    /** Starts the app and shows the fragment in MainActivity's tab frame over the home tab (or instead of it). */
    private void host(boolean replaceHome, Fragment... fragments) throws Exception {
        // Runs before Launch.startApp, so the stored values are cleared before MainActivity starts
        // reading them.
        SpUtil.getInstance().clear();
        main = (MainActivity) Launch.startApp();
        FragmentTransaction transaction = main.getSupportFragmentManager().beginTransaction();
        // Only fragments sitting in the tab frame are touched. With replaceHome the home page is
        // removed; otherwise it is only hidden, so it stays in the manager, where
        // navigationGridOpensEachColumnTypesScreen later checks its hidden flag.
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (shown.getId() == R.id.framelayout) {
                if (replaceHome) {
                    transaction.remove(shown);
                } else {
                    transaction.hide(shown);
                }
            }
        }
        for (Fragment fragment : fragments) {
            transaction.add(R.id.framelayout, fragment);
        }
        // commitNow runs the transaction synchronously, so the added fragments have views when
        // host returns. With no fragments, as in oldActivitiesOpenByTheirOwnStart, only the hide
        // happens.
        transaction.commitNow();
    }

    /** Lets the main looper's clock run (the screens post delayed loads) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs up to 100 rounds. Each round moves the paused main looper on by 100 ms of looper
        // time, running any delayed posts that fall due, then sleeps 50 ms of real time for work
        // on other threads. The wait is therefore capped at 10 s of looper time and about 5 s of
        // wall time.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Checks once more after the loop, so a condition that turns true in the last round still
        // passes; otherwise the test fails with this message.
        assertTrue("timed out waiting", condition.call());
    }

    /**
     * Collects the non-empty text of each visible TextView, depth first. A view that is not
     * VISIBLE ends the recursion, so nothing under a hidden or gone group is read, as on screen.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /**
     * Returns the first visible TextView, depth first, whose whole text equals the argument (no
     * substring match), or null. As in texts, nothing inside a hidden group is searched.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row (or grid cell) showing the text, as a finger would, and returns what that started. */
    private Intent tap(Fragment fragment, String text) throws Exception {
        // Waits for the text because lists fill after delayed loads. find runs again below because
        // the lambda's result is not kept.
        waitFor(() -> find(fragment.getView(), text) != null);
        View view = find(fragment.getView(), text);
        // Climbs from the TextView to the nearest ancestor that has a click listener or is a
        // direct child of an AdapterView; the text must sit inside one of the two.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // Adapter rows go through performItemClick with their own position and id, because an
        // AdapterView's item listener is set on the AdapterView, not on the row view.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Runs posted work so an activity started from a posted runnable is recorded before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null if nothing was started. getNextStartedActivity also takes the intent off the
        // shadow's queue, so each tap sees only what it caused.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The extra is compared with equals, so the expected value's type matters: "101" passes only
     * for a String extra, 301 only for an Integer.
     */
    private static void opens(Intent intent, Class<? extends Activity> screen, String extra, Object value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getExtras().get(extra));
    }

    /**
     * Replaces the home tab page with HomeFragment. The article row must carry news_id "101" as a
     * String, and the live row must carry RoomId 301 as an int.
     */
    @Test
    public void oldHomePagesThroughColumnsWhoseRowsOpenTheirArticles() throws Exception {
        HomeFragment home = new HomeFragment();
        host(true, home);
        opens(tap(home, "滨江步道全线贯通"), NewsContentActivity.class, "news_id", "101");
        opens(tap(home, "图文直播：城市马拉松"), StudioDetailsActivityB.class, "RoomId", 301);
        assertTrue(texts(home.getView()).contains("要闻"));
        ViewPager pages = home.getView().findViewById(R.id.viewpager);
        // Moves the column pager one page on; the next page's text appears only later, hence
        // waitFor rather than an immediate assertion.
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        waitFor(() -> texts(home.getView()).contains("专题"));

        home.getView().findViewById(R.id.img_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the drawer (locked closed in this version) holds the activity entry, which opens the activity column the
        // old home's lists reported
        home.getView().findViewById(R.id.img_slide_bar).performClick();
        // Runs the work posted by the drawer button before the entry inside the drawer is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_slide_activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity entry must start ActivityListActivity with COLUMN_ID "4" as a String.
        opens(shadowOf(main).getNextStartedActivity(), ActivityListActivity.class, "COLUMN_ID", "4");
    }

    @Test
    public void navigationGridOpensEachColumnTypesScreen() throws Exception {
        NavigationFragment navigation = new NavigationFragment();
        // With replaceHome false the home page is hidden, not removed, so it can still be found
        // and checked below.
        host(false, navigation);
        assertEquals(AudioVisualActivity.class.getName(), tap(navigation, "栏目").getComponent().getClassName());
        assertEquals(LiveRoomActivity.class.getName(), tap(navigation, "直播").getComponent().getClassName());
        assertEquals(NewsActivity.class.getName(), tap(navigation, "活动").getComponent().getClassName());
        assertEquals(HotSpotsActivity.class.getName(), tap(navigation, "专题").getComponent().getClassName());
        // Switching to the me tab hides the home tab page. Tapping the first navigation entry must
        // show that page again.
        main.findViewById(R.id.rl_me).performClick();
        Fragment homeTab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PudongFragment).findFirst().get();
        assertTrue(homeTab.isHidden());
        tap(navigation, "要闻");
        assertFalse(homeTab.isHidden());
    }

    @Test
    public void tipsFeedShowsTipsAndPostingNeedsLogin() throws Exception {
        BrokeNewsFragment tips = new BrokeNewsFragment();
        host(false, tips);
        // The tip's text appearing shows the feed has loaded before the post button is tapped.
        waitFor(() -> texts(tips.getView()).contains("路口信号灯坏了，车辆拥堵。"));
        // host cleared the stored values, so the post button must lead to LoginActivity.
        assertEquals(LoginActivity.class.getName(), tap(tips, "我要爆料").getComponent().getClassName());
    }

    @Test
    public void mediaGridsOpenWebPagesOrMediaLists() throws Exception {
        // Both grids come from newInstance, with channel ids "1" and "2", and sit together over
        // the home page. tap searches each fragment's own view, so equal texts in the two grids
        // cannot collide.
        MedaiSonSecFragment tv = MedaiSonSecFragment.newInstance("1");
        OneFragment wechat = OneFragment.newInstance("2");
        host(false, tv, wechat);
        opens(tap(tv, "东方夜谈"), WebActivity.class, "key_url", "http://media.broadcast.example/night");
        opens(tap(wechat, "浦东发布"), MediaListActivity.class, "id", "8");
    }

    @Test
    public void columnListsOpenArticlesReplaysAndCategories() throws Exception {
        // Two PudongSonFragmentSec pages with different arguments: a row of the first opens an
        // article, a row of the second opens ColumnDetailsActivity.
        PudongSonFragmentSec news = PudongSonFragmentSec.newInstance("1", "1");
        PudongSonFragmentSec replays = PudongSonFragmentSec.newInstance("3", "3");
        PudongVideoFragment video = PudongVideoFragment.newInstance("5", "1");
        host(false, news, replays, video);
        opens(tap(news, "滨江步道全线贯通"), NewNewsContentActivity.class, "news_id", "101");
        assertEquals(ColumnDetailsActivity.class.getName(), tap(replays, "东方夜谈 第12期").getComponent().getClassName());

        opens(tap(video, "直播预告：新年音乐会"), NewNewsContentActivity.class, "news_id", "113");
        // After rl_video and the column entry are clicked, the episode row must open article
        // "201".
        video.getView().findViewById(R.id.rl_video).performClick();
        tap(video, "栏目");
        opens(tap(video, "东方夜谈 第12期"), NewNewsContentActivity.class, "news_id", "201");
    }

    @Test
    public void oldActivitiesOpenByTheirOwnStart() throws Exception {
        // No fragments are added: host only starts the app, so that main can serve as the caller
        // of the static starters.
        host(false);
        VoteActivity.start(main);
        ElectricBusinessActivity.start(main);
        ListActivity.start(main);
        // Launch.next is called once for each of the three starts, and none of those activities
        // may be finishing right after creation.
        for (int i = 0; i < 3; i++) {
            assertFalse(Launch.next(main).isFinishing());
        }
        StudioDetailsActivity.launch(main, 301);
        Activity room = Launch.next(main);
        // Waits until the room screen shows both the summary line and the name.
        waitFor(() -> Launch.texts(room).containsAll(Arrays.asList("核心提示 : 三万名跑者沿滨江开跑。", "王晓东")));
    }
}
