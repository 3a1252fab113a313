/*
 * Exercises an article's comments end to end: posting through the popup input, the login redirect
 * when logged out, a like that counts only once, and paging in more comments. Each test starts
 * logged in with the comment data captured and puts that data back afterwards. Reopening an
 * article with open shows what the stored data now holds. The row helper scrolls the page so a
 * comment row is in the window before likes, likeButton or a test touches it.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welrora.shanghaibags.ui.activity.NewsContentJobTest.open;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.touch;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.find;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article's comments: list, post (comment), like (comment_vote), more (comments_lists). */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {

    /** The stand-in's comments before the test: other tests read the seeded ones. */
    private String comments;

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void loggedIn() throws Exception {
        // seed returns the data it replaces, so putting it straight back reads the current
        // comments without changing them.
        comments = Launch.seed("comments", "[]");
        Launch.seed("comments", comments);
        ReadingSteps.logIn();
    }

    @After
    public void putCommentsBack() throws Exception {
        Launch.seed("comments", comments);
    }

    @Test
    public void postedCommentIsShownAndListedByTheServer() throws Exception {
        Activity article = open("107");
        // The count is taken first, so the checks below are relative to whatever comments the
        // article already had.
        int before = comments(article);
        touch(article, R.id.text_dicuss);
        PopupWindow input = ReadingSteps.popup();
        assertTrue(input.isShowing());

        // An empty comment is not sent.
        input.getContentView().findViewById(R.id.txt_send).performClick();
        // After the empty send, the comment count must not have changed.
        ReadingSteps.idle(300);
        assertEquals(before, comments(article));

        ReadingSteps.waitForToast();
        ((TextView) input.getContentView().findViewById(R.id.edit_input)).setText("食堂饭菜可口");
        input.getContentView().findViewById(R.id.txt_send).performClick();
        // Polls until the list has one more row; the new comment lands at position 0 under the
        // logged-in user's name.
        ReadingSteps.until(() -> comments(article) == before + 1);
        assertEquals("评论成功", toast());
        RecyclerView list = article.findViewById(R.id.recyclerView_dicuss);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertNotNull(find(first, "浦东小新"));
        assertNotNull(find(first, "食堂饭菜可口"));

        // Reopening the article reads its comments afresh, showing the post was stored and not
        // only added to the screen.
        Activity again = open("107");
        assertEquals(before + 1, comments(again));
        assertNotNull(find(again, "食堂饭菜可口"));
    }

    @Test
    public void loggedOutCommentingOpensLogin() throws Exception {
        ReadingSteps.logOut();
        Activity article = open("107");
        touch(article, R.id.text_dicuss);
        // The tap starts LoginActivity instead of showing the input, so no popup exists.
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        assertNull(ReadingSteps.popup());
    }

    @Test
    public void aCommentIsLikedOnce() throws Exception {
        Activity article = open("101");
        int likes = likes(article, 0);
        touch(article, likeButton(article, 0));
        ReadingSteps.until(() -> likes(article, 0) == likes + 1);
        // The second tap must not add another like: the count stays at likes + 1, both on screen
        // and after reopening.
        touch(article, likeButton(article, 0));
        ReadingSteps.idle(500);
        assertEquals(likes + 1, likes(article, 0));
        assertEquals(likes + 1, likes(open("101"), 0));
    }

    @Test
    public void moreCommentsFollowTheOnesTheArticleCarriedUntilAPageIsEmpty() throws Exception {
        StringBuilder seeded = new StringBuilder();
        // Sixteen comments for article 112, with timestamps 999 down to 984, so c1 is the newest
        // and rows run 第1条 to 第16条.
        for (int i = 1; i <= 16; i++) {
            seeded.append(i == 1 ? "[" : ",").append("{\"commentID\":\"c").append(i).append("\",\"newsid\":\"112\",\"userID\":\"2\",")
                    .append("\"username\":\"东岸观察员\",\"avatar\":\"\",\"timestamp\":").append(1000 - i)
                    .append(",\"comment\":\"第").append(i).append("条\",\"goodCount\":0,\"reComments\":[]}");
        }
        Launch.seed("comments", seeded + "]");

        Activity article = open("112");
        // The article's details carry the first 5 comments; the footer row is not counted.
        assertEquals(5, comments(article));
        // comments_lists pages (10 a page) follow the 5 news_details gave, each added under the ones shown
        touch(article, find(row(article, 5), "加载更多评论"));
        ReadingSteps.until(() -> comments(article) == 15);
        touch(article, find(row(article, 15), "加载更多评论"));
        ReadingSteps.until(() -> comments(article) == 16);
        touch(article, find(row(article, 16), "加载更多评论"));
        ReadingSteps.until(() -> find(row(article, 16), "已加载全部评论") != null);
        assertEquals(16, comments(article));
        // Rows keep the seeded order, so row i shows 第(i+1)条.
        for (int i = 0; i < 16; i++) {
            assertNotNull(find(row(article, i), "第" + (i + 1) + "条"));
        }
    }

    /** The comment rows (the footer row not counted). */
    private static int comments(Activity article) {
        RecyclerView list = article.findViewById(R.id.recyclerView_dicuss);
        // A hidden list, or one without an adapter, counts as zero comments.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return 0;
        }
        // One item is subtracted for the footer row; for example, 6 items means 5 comments.
        return list.getAdapter().getItemCount() - 1;
    }

    /**
     * The row at the position, scrolled into the window as a user would (the screen lays out all its rows), after
     * a tap on the first-time guide where it covers the page.
     */
    private static View row(Activity article, int position) {
        // The first-time guide covers the page, so it is tapped away before any row is used.
        if (find(article, "向右滑动可返回") != null) {
            touch(article, find(article, "向右滑动可返回"));
        }
        RecyclerView list = article.findViewById(R.id.recyclerView_dicuss);
        View row = list.getLayoutManager().findViewByPosition(position);
        ScrollView scroll = article.findViewById(R.id.scrollView);
        int[] rowAt = new int[2];
        int[] scrollAt = new int[2];
        row.getLocationInWindow(rowAt);
        scroll.getLocationInWindow(scrollAt);
        // Scrolls by the row's offset from the scroll view's top, so the row moves to the top of
        // the scroll view. For example, a row at y 900 under a scroll view at y 100 scrolls by
        // 800.
        scroll.scrollBy(0, rowAt[1] - scrollAt[1]);
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    private static View likeButton(Activity article, int position) {
        return row(article, position).findViewById(R.id.img_like);
    }

    private static int likes(Activity article, int position) {
        // Reads the like count shown on the row; parseInt throws if the text is not a plain
        // number.
        return Integer.parseInt(((TextView) row(article, position).findViewById(R.id.text_like_num)).getText().toString());
    }
}
