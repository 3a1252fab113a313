/*
 * Exercises the reporter list and a reporter's page against TestServer, starting every test logged
 * out. A reporter's follow button is found in the list row that shows the reporter's name.
 * tapForToast returns the toast that each follow tap makes, and the button's text is then checked
 * against it.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.welrora.shanghaibags.ui.activity.ListScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporters (记者): the list with their articles, a reporter's page, following and unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class JournalistJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        TestServer.start();
        logOut();
    }

    /**
     * Finds the follow button (text_focus) inside the list row that shows the reporter's name.
     */
    private static TextView followOf(Activity list, String reporter) {
        return row(list, reporter).findViewById(R.id.text_focus);
    }

    @Test
    public void followAndUnfollowAReporterFromTheDrawer() throws Exception {
        Activity home = Launch.startApp();
        home.findViewById(R.id.rl_slide_special_column).performClick();
        Activity list = Launch.next(home);
        waitFor(() -> Launch.texts(list).contains("李清"));
        assertTrue(Launch.texts(list).containsAll(Arrays.asList("记者", "王晓东", "时政记者，关注城市发展",
                "滨江步道全线贯通", "视频：地铁新线试运行", "民生记者", "社区食堂扩点")));

        // A logged-out tap opens the login screen, which logIn then fills in and submits.
        followOf(list, "王晓东").performClick();
        logIn(list, "13800000001", "123456");
        // After logging in, the button is expected to read 关注, not followed. The follow happens
        // only on the next tap.
        waitFor(() -> "关注".equals(followOf(list, "王晓东").getText().toString()));
        assertEquals("已关注", tapForToast(followOf(list, "王晓东")));
        assertEquals("已关注", followOf(list, "王晓东").getText().toString());
        // A second tap on a followed reporter unfollows, toasts 已取消关注, and turns the button back
        // to 关注.
        assertEquals("已取消关注", tapForToast(followOf(list, "王晓东")));
        assertEquals("关注", followOf(list, "王晓东").getText().toString());
    }

    @Test
    public void aReportersPageFollowsAndTheListFollowsSuit() throws Exception {
        // The user is stored as logged in directly, so following needs no login screen.
        loggedIn(2, "东岸观察员", "13800000002");
        Activity list = Launch.start(new Intent(RuntimeEnvironment.getApplication(), JournalistActivity.class));
        waitFor(() -> Launch.texts(list).contains("李清"));
        row(list, "李清").findViewById(R.id.rl_top).performClick();
        Activity page = Launch.next(list);
        waitFor(() -> Launch.texts(page).contains("社区食堂扩点"));
        // 已全部加载 is expected once the reporter's article list has loaded to its end.
        assertTrue(Launch.texts(page).containsAll(Arrays.asList("李清", "民生记者", "关注", "新一批公租房开始申请", "已全部加载")));

        TextView follow = page.findViewById(R.id.text_focus);
        assertEquals("已关注", tapForToast(follow));
        assertEquals("已关注", follow.getText().toString());
        // The list activity is still alive under the page, so the wait checks that it picks up the
        // follow made on the page.
        waitFor(() -> "已关注".equals(followOf(list, "李清").getText().toString()));

        tapRow(page, "社区食堂扩点");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), opened.getComponent().getClassName());
        // The article row opens NewsContentActivity with the article's id passed as the news_id
        // extra.
        assertEquals("107", opened.getStringExtra("news_id"));
    }

    /** A user whose stored login the server no longer knows taps follow in the list and on a reporter's page: both stay 关注 and the refusal is toasted. */
    @Test
    public void aFollowTheServerRefusesKeepsTheButton() throws Exception {
        // User id 999999 is stored locally, but the server turns the follow down. Both buttons
        // must then keep 关注 and toast 请先登录.
        loggedIn(999999, "旧账号", "13800000099");
        Activity list = Launch.start(new Intent(RuntimeEnvironment.getApplication(), JournalistActivity.class));
        waitFor(() -> Launch.texts(list).contains("李清"));
        assertEquals("请先登录", tapForToast(followOf(list, "王晓东")));
        assertEquals("关注", followOf(list, "王晓东").getText().toString());

        row(list, "李清").findViewById(R.id.rl_top).performClick();
        Activity page = Launch.next(list);
        waitFor(() -> Launch.texts(page).contains("社区食堂扩点"));
        TextView follow = page.findViewById(R.id.text_focus);
        assertEquals("请先登录", tapForToast(follow));
        assertEquals("关注", follow.getText().toString());
    }
}
