/*
 * Drives the app under Robolectric from the home page into an article, then into a photo album or
 * an image pager, and checks what each page shows. Both tests start from homeArticle, which
 * returns only once the home list and the article's related news have appeared. After each tap,
 * the new activity is taken with Launch.next. Content arrives asynchronously, so the tests poll
 * with ReadingSteps.until before reading texts.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.welrora.shanghaibags.ui.activity.ReadingSteps.find;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.pageCalls;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The photo album (AlbumActivity) and the image pager (ImagePagerActivity). */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void albumFromAnArticlesRelatedNewsShowsEachPictureWithItsCaption() throws Exception {
        Activity article = homeArticle();
        tap(article, "图集：金秋菊展");
        Activity album = Launch.next(article);
        assertTrue(album instanceof AlbumActivity);
        // The captions load after the album starts, so the test polls for the first picture's
        // caption before reading all the page texts.
        ReadingSteps.until(() -> Launch.texts(album).contains("菊展入口"));
        assertTrue(Launch.texts(album).containsAll(Arrays.asList("图集：金秋菊展", "1", "/3", "摄影：张宁")));
        // Only the date's shape is checked (four digits, two, two, joined by hyphens) because its
        // value is not fixed.
        assertTrue(text(album, R.id.text_date).matches("\\d{4}-\\d{2}-\\d{2}"));

        ViewPager pages = album.findViewById(R.id.view_page_main);
        // Item 2 is the third and last of three pictures, so after a short idle the counter reads
        // "3" and the captions are that picture's.
        pages.setCurrentItem(2);
        ReadingSteps.idle(100);
        assertEquals("游客合影", text(album, R.id.text_content));
        assertEquals("摄影：陈明", text(album, R.id.text_editor));
        assertEquals("3", text(album, R.id.text_number_now));

        // A tap on the picture swaps the captions for the compact counter bar, a second tap brings them back.
        View picture = pages.getChildAt(pages.getChildCount() - 1);
        // The pager's last child is taken as the page shown for item 2.
        picture.performClick();
        // The idles give each tap's effect time to finish before the bar's visibility is read.
        ReadingSteps.idle(500);
        assertEquals(View.VISIBLE, album.findViewById(R.id.rl_hide).getVisibility());
        assertEquals("3", text(album, R.id.text_hide_number_now));
        picture.performClick();
        ReadingSteps.idle(500);
        assertEquals(View.INVISIBLE, album.findViewById(R.id.rl_hide).getVisibility());
    }

    @Test
    public void imagePagerOpensOnTheTappedImageAndSwipes() throws Exception {
        Activity article = homeArticle();
        tap(article, "新一批公租房开始申请");
        Activity other = Launch.next(article);
        ReadingSteps.until(() -> Launch.texts(other).contains("申请时间为期一个月。"));
        // pageCalls has openImage called with index 0 on the article, so the pager must open on
        // the first of two images, shown as 1/2.
        pageCalls(other, "openImage", 0);
        Activity pager = Launch.next(other);
        assertTrue(pager instanceof ImagePagerActivity);
        assertTrue(Launch.texts(pager).contains("1/2"));
        ViewPager pages = pager.findViewById(R.id.view_pager);
        pages.setCurrentItem(1);
        ReadingSteps.idle(100);
        assertTrue(Launch.texts(pager).contains("2/2"));
        // A click on the shown image closes the pager, so the activity is already finishing right
        // after.
        pages.getChildAt(pages.getChildCount() - 1).performClick();
        assertTrue(pager.isFinishing());
    }

    /** The home page's first article, with its related news. */
    private static Activity homeArticle() throws Exception {
        Activity home = Launch.startApp();
        // The home list loads asynchronously; tapping before the title exists would find nothing
        // to tap.
        ReadingSteps.until(() -> find(home, "滨江步道全线贯通") != null);
        tap(home, "滨江步道全线贯通");
        Activity article = Launch.next(home);
        // Waiting for the related-news title means both tests can tap it straight away.
        ReadingSteps.until(() -> find(article, "图集：金秋菊展") != null);
        return article;
    }

    /**
     * A missing id gives a NullPointerException, and a view that is not a TextView gives a
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
