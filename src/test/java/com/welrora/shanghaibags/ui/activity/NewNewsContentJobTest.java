/*
 * Robolectric job tests for articles of the newer API. The first test opens an article from the
 * home column list and checks its header and comment texts. It checks that the web view loaded the
 * bundled template and that the page's getContent call returns the body. It then reports the page
 * as loaded, checks that the first image is pushed in and the loading layer hidden, and scrolls to
 * the related list, whose last row opens an out-link screen. The second test opens an article both
 * from the home banner and from the media list.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import static com.welrora.shanghaibags.ui.activity.ReadingSteps.find;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.pageCalls;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article of the newer API (news_info), opened from the home page. */
@RunWith(RobolectricTestRunner.class)
public class NewNewsContentJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    @Config(qualifiers = "h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void articleFromTheHomeColumnListShowsItsTextAndImages() throws Exception {
        Activity home = Launch.startApp();
        // The home list fills in after the server answers, so the test polls until the title is
        // shown.
        ReadingSteps.until(() -> find(home, "滨江步道全线贯通") != null);
        tap(home, "滨江步道全线贯通");
        Activity article = Launch.next(home);
        assertTrue(article instanceof NewNewsContentActivity);
        ReadingSteps.until(() -> Launch.texts(article).contains("时政记者，关注城市发展"));
        assertTrue(Launch.texts(article).containsAll(Arrays.asList("滨江步道全线贯通", "新闻中心", "2小时前", "王晓东",
                "二十二公里滨江岸线今起全线开放。", "周末去走走！", "相关推荐")));

        // The body goes into the article template, which asks the app for it.
        assertEquals("file:///android_asset/news.html", ReadingSteps.web(article).getLastLoadedUrl());
        // pageCalls invokes the method the page's script would call on the object registered as
        // "news"; the returned body holds the full first paragraph.
        assertTrue(((String) pageCalls(article, "getContent")).contains("二十二公里滨江岸线今起全线开放，市民可沿江骑行、步行。"));
        // Reporting progress 100 on the chrome client makes the screen push the first image into
        // the page through a showImage call with index 0.
        ReadingSteps.pageLoaded(article);
        assertEquals("javascript:showImage(\"http://app.broadcast.example/img/n101b.png\", 0)",
                ReadingSteps.web(article).getLastLoadedUrl());
        // Once the page has loaded, the loading layer is hidden.
        assertEquals(View.GONE, article.findViewById(R.id.rl_loading).getVisibility());

        // On this tall screen the related list starts near the bottom of the first screenful: all five rows are
        // laid out all the same, and the last, scrolled to, opens its page.
        RecyclerView rows = article.findViewById(R.id.recyclerView_other_news);
        // All five related rows exist as children even before scrolling, because the h800dp screen
        // lays out the whole list.
        assertEquals(5, rows.getChildCount());
        ((ScrollView) article.findViewById(R.id.ll_b_all).getParent()).fullScroll(View.FOCUS_DOWN);
        // The scroll is given half a second to settle so the last row is on screen when it is
        // tapped.
        ReadingSteps.idle(500);
        tap(article, "区政府网站：办事指南");
        // The tap's intent is read from the shadow instead of starting the next screen.
        assertEquals(OutLinkActivity.class.getName(),
                shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerAndMediaListOpenTheirArticles() throws Exception {
        Activity home = Launch.startApp();
        ReadingSteps.until(() -> find(home, "刷微信") != null);
        // The banner view's first child is its ViewPager; the page clicked is the one at the
        // current item.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The pager gets its pages only once the banner data arrives.
        ReadingSteps.until(() -> banner.getChildCount() > 0);
        banner.getChildAt(banner.getCurrentItem()).performClick();
        Activity fromBanner = Launch.next(home);
        ReadingSteps.until(() -> Launch.texts(fromBanner).contains("滨江步道全线贯通"));

        // The home screen is used again after the banner's article was opened on top of it.
        tap(home, "刷微信");
        Activity media = Launch.next(home);
        ReadingSteps.until(() -> find(media, "公众号：浦东发布 一周回顾") != null);
        tap(media, "公众号：浦东发布 一周回顾");
        Activity article = Launch.next(media);
        // The media article's source name shows once the server has answered.
        ReadingSteps.until(() -> Launch.texts(article).contains("浦东发布"));
        List<String> texts = Launch.texts(article);
        // The screen's texts are the failure message, so a failure shows what the screen showed
        // instead.
        assertTrue(texts.toString(), texts.contains("公众号：浦东发布 一周回顾"));
    }
}
