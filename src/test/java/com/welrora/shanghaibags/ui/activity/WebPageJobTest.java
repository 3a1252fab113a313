/*
 * Drives the app's web page screens under Robolectric and checks what the shadow WebView last
 * loaded, the share popup, and the answers the app gives to the page's own calls through
 * ReadingSteps.pageCalls. Tests reach OutLinkActivity or WebActivity either by tapping through
 * from the home screen or through the outLink helper. outLink starts TestServer and an
 * AboutActivity itself, so those tests need no home screen. Login state shapes the results: one
 * test logs out so getUserInfo first reports userId 0, and another logs in so it reports 1 from
 * the start.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.TestServer;
import com.welrora.shanghaibags.model.HistoryRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.welrora.shanghaibags.ui.activity.ReadingSteps.click;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.find;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.pageCalls;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.tap;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.toast;
import static com.welrora.shanghaibags.ui.activity.ReadingSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages: OutLinkActivity (share, the page's calls to the app) and WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void outLinkLoadsItsPageSharesItAndAnswersThePage() throws Exception {
        Activity home = Launch.startApp();
        // Logging out first makes the page's first getUserInfo carry userId 0, so the change to 1
        // after the login below can be seen.
        ReadingSteps.logOut();
        // The home feed arrives asynchronously, so the test polls for the headline before tapping;
        // tapping earlier would find no view.
        ReadingSteps.until(() -> find(home, "滨江步道全线贯通") != null);
        tap(home, "滨江步道全线贯通");
        Activity article = Launch.next(home);
        ReadingSteps.until(() -> find(article, "区政府网站：办事指南") != null);
        tap(article, "区政府网站：办事指南");
        Activity page = Launch.next(article);
        assertTrue(page instanceof OutLinkActivity);
        // getLastLoadedUrl gives the last address handed to the web view, so this checks that the
        // link opened exactly as the article gave it.
        assertEquals("http://gov.broadcast.example/guide", ReadingSteps.web(page).getLastLoadedUrl());

        click(page, R.id.img_share);
        // The link row of the share popup copies the page's address, which the clipboard check
        // below reads back.
        ReadingSteps.popup().getContentView().findViewById(R.id.ll_share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://gov.broadcast.example/guide", clipboard.getText().toString());

        // pageCalls runs the named method the app offers to the page and returns its result; for
        // getUserInfo that is a JSON string holding userId.
        assertTrue(((String) pageCalls(page, "getUserInfo")).contains("\"userId\":0"));
        // gotoLogin opens the login screen, and the page later learns of the login from a
        // javascript: URL loaded into the same web view, which is why until watches
        // getLastLoadedUrl.
        pageCalls(page, "gotoLogin");
        Activity login = Launch.next(page);
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        click(login, R.id.btn_commit);
        ReadingSteps.until(() -> ReadingSteps.web(page).getLastLoadedUrl().startsWith("javascript:loginSuccessed"));
        // The pushed call carries the user's id, name, phone and avatar address, in that order.
        assertEquals("javascript:loginSuccessed(1,'浦东小新','13800000001','http://app.broadcast.example/img/avatar1.png')",
                ReadingSteps.web(page).getLastLoadedUrl());
        assertTrue(((String) pageCalls(page, "getUserInfo")).contains("\"userId\":1"));

        // goback ends the whole activity, shown by isFinishing.
        pageCalls(page, "goback");
        assertTrue(page.isFinishing());
    }

    @Test
    public void webActivityLoadsTheHomeEntrysAddress() throws Exception {
        Activity home = Launch.startApp();
        ReadingSteps.until(() -> find(home, "查公交") != null);
        tap(home, "查公交");
        Activity page = Launch.next(home);
        assertTrue(page instanceof WebActivity);
        assertEquals("http://gov.broadcast.example/bus", ReadingSteps.web(page).getLastLoadedUrl());
        // The title bar shows the name of the home entry that opened the page.
        assertTrue(Launch.texts(page).contains("查公交"));
        click(page, R.id.img_back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void outLinkRoutesAppPagesAndKeepsActivityPagesOutOfHistory() throws Exception {
        // No SharedObject is passed, so the share tap below has nothing to share and only toasts.
        Activity page = outLink(null, "http://gov.broadcast.example/guide", null);
        waitForToast();
        click(page, R.id.img_share);
        assertEquals("暂无分享信息", toast());
        ShadowWebView web = ReadingSteps.web(page);
        // Calling the client's shouldOverrideUrlLoading directly stands for the page following a
        // link. A newsShare.php link opens NewsContentActivity with the id as news_id, so id=104
        // gives "104".
        web.getWebViewClient().shouldOverrideUrlLoading(null, "http://app.broadcast.example/newsShare.php?id=104");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("news_id"));
        // pcActivity.php links open ActivityDetailActivity instead.
        web.getWebViewClient().shouldOverrideUrlLoading(null, "http://app.broadcast.example/pcActivity.php?id=21");
        assertEquals(ActivityDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Any other address returns false, so the web view loads it itself.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(null, "http://gov.broadcast.example/open"));

        // An activity_join.php page opened with a title shows the 活动 title and hides the share and
        // refresh buttons.
        Activity join = outLink("报名", "http://app.broadcast.example/activity_join.php?id=21", null);
        assertTrue(Launch.texts(join).contains("活动"));
        assertEquals(View.GONE, join.findViewById(R.id.img_share).getVisibility());
        assertEquals(View.GONE, join.findViewById(R.id.img_refresh).getVisibility());
        // Running the clock 300 ms gives any delayed history save time to happen before checking
        // that no HistoryRecord was kept under this address as newsid.
        ReadingSteps.idle(300);
        assertNull(DataSupport.where("newsid = ?", "http://app.broadcast.example/activity_join.php?id=21").findFirst(HistoryRecord.class));
    }

    /** A logged-in user follows a link from the app's page to another site: that site learns nothing of the user. */
    @Test
    public void aLinkedSiteGetsNoUserDetailsNorTheLoginPush() throws Exception {
        ReadingSteps.logIn();
        Activity page = outLink(null, "http://gov.broadcast.example/guide", null);
        assertTrue(((String) pageCalls(page, "getUserInfo")).contains("\"userId\":1"));

        // onPageStarted takes a platform WebView, and the Tencent WebView in the layout hands back
        // its inner one through getView.
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView();
        // A page start on another host changes what the app gives away: afterwards getUserInfo
        // must name neither the user nor the phone nor userId 1, and gotoLogin must not push
        // loginSuccessed.
        ReadingSteps.web(page).getWebViewClient().onPageStarted(view, "http://other.example/x", null);
        String info = (String) pageCalls(page, "getUserInfo");
        assertFalse(info, info.contains("浦东小新") || info.contains("13800000001") || info.contains("\"userId\":1"));
        pageCalls(page, "gotoLogin");
        String told = ReadingSteps.web(page).getLastLoadedUrl();
        assertFalse(told, told.startsWith("javascript:loginSuccessed"));
    }

    /** The page as OutLinkActivity.launch opens it, with or without a title. */
    private static Activity outLink(String title, String url, com.welrora.shanghaibags.model.SharedObject share) throws Exception {
        // The server is started before any screen so the page's loads have something to answer
        // them.
        TestServer.start();
        Activity from = Launch.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        // The two launch overloads differ only in the title, so a null title picks the one without
        // it.
        if (title == null) {
            OutLinkActivity.launch(from, url, share);
        } else {
            OutLinkActivity.launch(from, title, url, share);
        }
        return Launch.next(from);
    }
}
