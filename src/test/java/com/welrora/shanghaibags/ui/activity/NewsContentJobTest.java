/*
 * Robolectric job tests for articles of the older API, each run logged out against the test
 * server. They cover an article opened from a search result, with its body, images, image pager,
 * history record and related rows. They also cover liking and unliking counted by the server,
 * favouriting that needs a login, and subscribing a column that is kept across reopenings. Most
 * tests open articles through open, which starts the intent NewsContentActivity.launch records and
 * waits until the title is filled. Actions that produce a toast are preceded by waitForToast so
 * that toast is shown and can be checked.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.TestServer;
import com.welrora.shanghaibags.model.HistoryRecord;
import com.welrora.shanghaibags.model.NewsLikeRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.welrora.shanghaibags.ui.activity.ReadingSteps.click;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.find;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.pageCalls;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.tap;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.toast;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.touch;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article of the older API (news_details): body, related news, columns, like, favourite, images, history. */
@RunWith(RobolectricTestRunner.class)
public class NewsContentJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void loggedOut() {
        // Each test starts logged out so the favourite and subscribe tests first hit the login
        // requirement.
        TestServer.start();
        ReadingSteps.logOut();
    }

    @Test
    @Config(qualifiers = "h660dp")
    public void articleFromASearchResultShowsItsBodyImagesAndGoesIntoHistory() throws Exception {
        Activity home = Launch.startApp();
        ReadingSteps.until(() -> find(home, "滨江步道全线贯通") != null);
        // The rl_top view on home opens the search screen.
        click(home, R.id.rl_top);
        Activity search = Launch.next(home);
        EditText query = search.findViewById(R.id.edit_search);
        query.setText("公租房");
        // Sending IME_ACTION_SEND runs the search as the keyboard's send key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ReadingSteps.until(() -> find(search, "新一批公租房开始申请") != null);
        tap(search, "新一批公租房开始申请");
        Activity article = Launch.next(search);
        assertTrue(article instanceof NewsContentActivity);
        ReadingSteps.until(() -> Launch.texts(article).contains("相关推荐"));
        assertTrue(Launch.texts(article).containsAll(Arrays.asList("新一批公租房开始申请", "新闻中心", "5小时前", "李清",
                "申请时间为期一个月。", "要闻", "订阅", "滨江步道全线贯通", "图集：金秋菊展")));

        assertEquals("file:///android_asset/news.html", ReadingSteps.web(article).getLastLoadedUrl());
        // getContent hands the page the body as HTML, beginning with its first paragraph.
        assertTrue(((String) pageCalls(article, "getContent")).startsWith("<p>新一批公租房开始申请"));
        ReadingSteps.pageLoaded(article);
        // After load, images are pushed one by one on a delay; after 1.1 s the last call is
        // showImage with index 1, the second image.
        ReadingSteps.idle(1100);
        assertEquals("javascript:showImage(\"http://app.broadcast.example/img/n102c.png\", 1)",
                ReadingSteps.web(article).getLastLoadedUrl());
        // The page's openImage with index 1 opens the image pager on the second of two images,
        // shown as 2/2.
        pageCalls(article, "openImage", 1);
        Activity pager = Launch.next(article);
        assertTrue(Launch.texts(pager).contains("2/2"));

        // The history row is written after the article loads, so the test waits for a record with
        // newsid 102.
        ReadingSteps.until(() -> DataSupport.where("newsid = ?", "102").findFirst(HistoryRecord.class) != null);
        assertEquals("新一批公租房开始申请", DataSupport.where("newsid = ?", "102").findFirst(HistoryRecord.class).getTitle());

        // The related list starts near the bottom of the first screenful: all five rows are laid out all the same,
        // and a row scrolled to opens its page.
        RecyclerView rows = article.findViewById(R.id.recyclerView_other_news);
        // All five related rows are laid out even before the screen is scrolled to them.
        assertEquals(5, rows.getChildCount());
        ((ScrollView) article.findViewById(R.id.scrollView)).fullScroll(View.FOCUS_DOWN);
        ReadingSteps.idle(500);
        tap(article, "图集：金秋菊展");
        Intent related = shadowOf(article).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), related.getComponent().getClassName());
        // The album row passes its id under the "newsId" extra.
        assertEquals("103", related.getStringExtra("newsId"));
    }

    @Test
    public void likeAndUnlikeAreCountedByTheServer() throws Exception {
        Activity article = open("109");
        // The count before liking, used to expect exactly one more and then the same again.
        int likes = Integer.parseInt(((TextView) article.findViewById(R.id.text_news_like_num)).getText().toString());
        // waitForToast waits out ToastUtil's one-second gap and clears earlier toasts, so the
        // toast read below is the like's.
        waitForToast();
        // touch sends real down and up events through the window and fails if the like button is
        // off screen.
        touch(article, R.id.rl_newscontent_like);
        // The label changes only after the server's answer, for example from 12 to 13.
        ReadingSteps.until(() -> likeLabel(article).equals(String.valueOf(likes + 1)));
        assertEquals("点赞成功", toast());
        // A liked article also gets a local NewsLikeRecord.
        assertNotNull(DataSupport.where("newsid = ?", "109").findFirst(NewsLikeRecord.class));

        // A fresh open reads the count from the server, so the +1 must have been kept there.
        Activity again = open("109");
        assertEquals(String.valueOf(likes + 1), likeLabel(again));
        waitForToast();
        touch(again, R.id.rl_newscontent_like);
        ReadingSteps.until(() -> likeLabel(again).equals(String.valueOf(likes)));
        assertEquals("已取消点赞", toast());
        // A third open shows the original count, so the unlike also reached the server.
        assertEquals(String.valueOf(likes), likeLabel(open("109")));
    }

    @Test
    public void favouriteNeedsLoginThenTogglesOnTheServersAnswer() throws Exception {
        Activity article = open("110");
        // Logged out, the favourite button opens LoginActivity instead of favouriting.
        touch(article, R.id.img_favor);
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        // logIn writes the user straight into SpUtil, without the login screen.
        ReadingSteps.logIn();
        waitForToast();
        touch(article, R.id.img_favor);
        // The favourite toggles only on the server's answer, so the test polls for its toast.
        ReadingSteps.until(() -> "收藏成功".equals(toast()));
        waitForToast();
        touch(article, R.id.img_favor);
        ReadingSteps.until(() -> "已取消收藏".equals(toast()));
    }

    @Test
    public void subscribingAColumnNeedsLoginAndIsKeptByTheServer() throws Exception {
        Activity article = open("111");
        tap(article, "订阅");
        Activity login = Launch.next(article);
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edit_password)).setText("654321");
        click(login, R.id.btn_commit);
        // The login screen closes itself 1.5 s after the login, which also refreshed the article's columns.
        ReadingSteps.until(login::isFinishing);
        // Half a second more lets the refreshed columns be laid out before their labels are read.
        ReadingSteps.idle(500);
        // After login the column's subscribed state comes from the server, so the test reads the
        // label shown and toggles from there.
        String before = find(article, "订阅") != null ? "订阅" : "取消订阅";
        String after = before.equals("订阅") ? "取消订阅" : "订阅";

        tap(article, before);
        ReadingSteps.until(() -> find(article, after) != null);
        // Reopening shows the toggled label, so the subscription was kept by the server.
        Activity again = open("111");
        assertNotNull(find(again, after));
        tap(again, after);
        // Toggling back restores the first label, and a further reopening confirms it.
        ReadingSteps.until(() -> find(again, before) != null);
        assertNotNull(find(open("111"), before));
    }

    @Test
    public void writerShowsWithoutAReporter() throws Exception {
        Activity article = open("108");
        // Without a reporter the reporter row is hidden and the writer's department is shown
        // instead.
        assertEquals(android.view.View.GONE, article.findViewById(R.id.rl_report).getVisibility());
        assertTrue(Launch.texts(article).contains("城建部"));
    }

    private static String likeLabel(Activity article) {
        return ((TextView) article.findViewById(R.id.text_news_like_num)).getText().toString();
    }

    /** The article as its callers open it (NewsContentActivity.launch), once the server answered. */
    static Activity open(String newsId) throws Exception {
        // launch records the intent on the application; starting it opens the article as its
        // callers do.
        NewsContentActivity.launch(RuntimeEnvironment.getApplication(), newsId);
        Activity article = Launch.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A non-empty title means the server's answer has been applied to the screen.
        ReadingSteps.until(() -> ((TextView) article.findViewById(R.id.text_title)).getText().length() > 0);
        return article;
    }
}
