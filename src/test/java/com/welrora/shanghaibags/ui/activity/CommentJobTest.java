package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welrora.shanghaibags.ui.activity.NewsContentJobTest.open;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.touch;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.find;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.tap;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: an article's comments: list, post (comment), like (comment_vote), more (comments_lists). */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {

    /** The stand-in's comments before the test: other tests read the seeded ones. */
    private String comments;

    @Before
    public void loggedIn() throws Exception {
        ReadingSteps.watchScreens();
        comments = Launch.seed("comments", "[]");
        Launch.seed("comments", comments);
        ReadingSteps.logIn();
    }

    @After
    public void putCommentsBack() throws Exception {
        ReadingSteps.closeScreens();
        Launch.seed("comments", comments);
    }

    @Test
    public void postedCommentIsShownAndListedByTheServer() throws Exception {
        Activity article = open("107");
        int before = comments(article);
        touch(article, R.id.text_dicuss);
        PopupWindow input = ReadingSteps.popup();
        assertTrue(input.isShowing());

        // An empty comment is not sent.
        input.getContentView().findViewById(R.id.txt_send).performClick();
        ReadingSteps.idle(300);
        assertEquals(before, comments(article));

        ReadingSteps.waitForToast();
        ((TextView) input.getContentView().findViewById(R.id.edit_input)).setText("食堂饭菜可口");
        input.getContentView().findViewById(R.id.txt_send).performClick();
        ReadingSteps.until(() -> comments(article) == before + 1);
        assertEquals("评论成功", toast());
        RecyclerView list = article.findViewById(R.id.recyclerView_dicuss);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertNotNull(find(first, "浦东小新"));
        assertNotNull(find(first, "食堂饭菜可口"));

        Activity again = open("107");
        assertEquals(before + 1, comments(again));
        assertNotNull(find(again, "食堂饭菜可口"));
    }

    @Test
    public void loggedOutCommentingOpensLogin() throws Exception {
        ReadingSteps.logOut();
        Activity article = open("107");
        touch(article, R.id.text_dicuss);
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        assertNull(ReadingSteps.popup());
    }

    @Test
    public void aCommentIsLikedOnce() throws Exception {
        Activity article = open("101");
        int likes = likes(article, 0);
        View like = likeButton(article, 0);
        like.performClick();
        ReadingSteps.until(() -> likes(article, 0) == likes + 1);
        likeButton(article, 0).performClick();
        ReadingSteps.idle(500);
        assertEquals(likes + 1, likes(article, 0));
        assertEquals(likes + 1, likes(open("101"), 0));
    }

    @Test
    public void moreCommentsComeFromTheServerUntilAPageIsEmpty() throws Exception {
        Activity writer = open("112");
        for (String text : new String[]{"第一条", "第二条", "第三条"}) {
            int before = comments(writer);
            touch(writer, R.id.text_dicuss);
            PopupWindow input = ReadingSteps.popup();
            ((TextView) input.getContentView().findViewById(R.id.edit_input)).setText(text);
            input.getContentView().findViewById(R.id.txt_send).performClick();
            ReadingSteps.until(() -> comments(writer) == before + 1);
            input.dismiss();
        }

        Activity article = open("112");
        int shown = comments(article);
        assertTrue(shown >= 3);
        tap(row(article, shown), "加载更多评论");
        // comments_lists page 1 (10 a page) is added under the comments news_details gave.
        ReadingSteps.until(() -> comments(article) > shown);
        assertEquals(shown + Math.min(shown, 10), comments(article));
        tap(row(article, comments(article)), "加载更多评论");
        ReadingSteps.until(() -> find(row(article, comments(article)), "已加载全部评论") != null);
        int all = comments(article);
        tap(row(article, all), "已加载全部评论");
        ReadingSteps.idle(300);
        assertEquals(all, comments(article));
    }

    /** The comment rows (the footer row not counted). */
    private static int comments(Activity article) {
        RecyclerView list = article.findViewById(R.id.recyclerView_dicuss);
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return 0;
        }
        return list.getAdapter().getItemCount() - 1;
    }

    private static View row(Activity article, int position) {
        RecyclerView list = article.findViewById(R.id.recyclerView_dicuss);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static View likeButton(Activity article, int position) {
        return row(article, position).findViewById(R.id.img_like);
    }

    private static int likes(Activity article, int position) {
        return Integer.parseInt(((TextView) row(article, position).findViewById(R.id.text_like_num)).getText().toString());
    }
}
