/*
 * Tests the share panel at the bottom of an article. A user logs in or out, opens the first home
 * story, and picks a platform or copy link from the panel popup. The reports helper gathers what
 * UmShareUtil logged through ShadowLog under its class name, which shows whether the share was
 * reported to the server. A share made while logged out must still succeed with a toast but leave
 * no such log.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.PopupWindow;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.util.UmShareUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static com.welrora.shanghaibags.ui.activity.ReadingSteps.touch;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.find;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.tap;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.toast;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The share panel of an article: a platform through the share stand-in (share_success), copy link. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void sharingAnArticleIsReportedAndCopyLinkFillsTheClipboard() throws Exception {
        Activity home = Launch.startApp();
        ReadingSteps.logIn();
        // Waits for the home list and then for the article's author line, so the share button is
        // pressed on a fully loaded article.
        ReadingSteps.until(() -> find(home, "滨江步道全线贯通") != null);
        tap(home, "滨江步道全线贯通");
        Activity article = Launch.next(home);
        ReadingSteps.until(() -> Launch.texts(article).contains("时政记者，关注城市发展"));

        // waitForToast and touch come before each share tap so that the toast read next comes from
        // that share.
        waitForToast();
        touch(article, R.id.img_bottom_share);
        PopupWindow panel = ReadingSteps.popup();
        assertTrue(panel.isShowing());
        panel.getContentView().findViewById(R.id.ll_share_qq).performClick();
        ReadingSteps.until(() -> "QQ分享成功".equals(toast()));
        // Choosing a platform closes the panel.
        assertFalse(panel.isShowing());
        // The server's answer to share_success (how often the article was shared) is what UmShareUtil logs.
        ReadingSteps.until(() -> reports().stream().anyMatch(m -> m.startsWith("{shares=")));

        waitForToast();
        touch(article, R.id.img_bottom_share);
        // Reuses the panel found the first time, so the test relies on the share button showing
        // that same PopupWindow again.
        panel.getContentView().findViewById(R.id.ll_share_link).performClick();
        assertEquals("链接已复制", toast());
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the article's share URL ending in its id, 101.
        assertEquals("http://app.broadcast.example/share/news/101", clipboard.getText().toString());
    }

    @Test
    public void aLoggedOutShareSucceedsWithoutAReport() throws Exception {
        Activity home = Launch.startApp();
        ReadingSteps.logOut();
        ReadingSteps.until(() -> find(home, "滨江步道全线贯通") != null);
        tap(home, "滨江步道全线贯通");
        Activity article = Launch.next(home);
        ReadingSteps.until(() -> Launch.texts(article).contains("时政记者，关注城市发展"));
        waitForToast();
        touch(article, R.id.img_bottom_share);
        ReadingSteps.popup().getContentView().findViewById(R.id.ll_share_sina).performClick();
        ReadingSteps.until(() -> "新浪微博分享成功".equals(toast()));
        // Idles 500 ms after the success toast so that a report, if one were made, would have been
        // logged by the time the logs are checked.
        ReadingSteps.idle(500);
        assertTrue(reports().isEmpty());
    }

    /**
     * Copies the message of each log item logged under UmShareUtil's class name into a list,
     * keeping the order in which they were logged.
     */
    private static List<String> reports() {
        List<String> messages = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UmShareUtil.class.getName())) {
            messages.add(item.msg);
        }
        return messages;
    }
}
