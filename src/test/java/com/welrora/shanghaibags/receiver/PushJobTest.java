/*
 * Simulates taps on JPush notifications and checks which screen each tap opens. The tap helper
 * finds the receivers that the manifest declares for ACTION_NOTIFICATION_OPENED, calls each one's
 * onReceive directly, then runs the main looper until an activity is started. The App singleton's
 * runBackground flag selects the path. In the foreground, the item's screen opens directly. In the
 * background, StartUpActivity opens with the push extras, and MainActivity later forwards them to
 * the item's screen. Items are checked against TestServer, so an id the server does not know opens
 * nothing in the foreground and only a bare splash in the background.
 */
package com.welrora.shanghaibags.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.welrora.shanghaibags.App;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.TestServer;
import com.welrora.shanghaibags.ui.activity.ActivityDetailActivity;
import com.welrora.shanghaibags.ui.activity.AlbumActivity;
import com.welrora.shanghaibags.ui.activity.LiveDetailsActivity;
import com.welrora.shanghaibags.ui.activity.MainActivity;
import com.welrora.shanghaibags.ui.activity.NewsContentActivity;
import com.welrora.shanghaibags.ui.activity.OutLinkActivity;
import com.welrora.shanghaibags.ui.activity.StartUpActivity;
import com.welrora.shanghaibags.ui.activity.WelfareDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: a tapped notification (JPush's NOTIFICATION_OPENED broadcast) checks its item with the server and opens it,
 * through the splash and home when the app is in the background, directly when it is not.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Rule
    public final Screens screens = new Screens();

    private Application app;

    @Before
    public void setUp() {
        // Started before every test because each tap asks the server about its item.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sends the tap as JPush does, to the receivers the manifest declares for it (Robolectric's harness registers
     * none from this manifest, so they are resolved and called here as the system would), and waits for the
     * activity it starts (null when none within 3 s).
     */
    private Intent tap(String extra) throws Exception {
        // An intent with a category only matches filters that declare that category, so the
        // package-name category restricts the query to this app's push receivers.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName());
        // tap(null) sends a push with no extra at all, unlike tap("{}"), which sends an empty JSON
        // object.
        if (extra != null) {
            push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        // newInstance needs a public no-argument constructor, and each tap gets fresh receiver
        // instances, so no receiver state carries over between taps.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(push, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, push);
        }
        ShadowApplication shadow = shadowOf(app);
        // Polls for up to 3 s in 50 ms steps. Each round idles the main looper so that work posted
        // after the server's answer can run, then takes the first started activity; a second
        // started activity stays queued.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        // A null return is what the tests assert for pushes that must start nothing.
        return null;
    }

    @Test
    public void newsPushOpensTheArticleOverTheRunningApp() throws Exception {
        Launch.startApp();
        // Type 1 with newsid 101 must open NewsContentActivity directly, with no splash in
        // between.
        Intent opened = tap("{\"type\":1,\"newsid\":\"101\"}");
        assertEquals(NewsContentActivity.class.getName(), opened.getComponent().getClassName());
        Activity article = Launch.start(opened);
        // The article title only appears after the screen has loaded item 101 from the server.
        Launch.idleUntil(() -> Launch.texts(article).contains("滨江步道全线贯通"));
    }

    @Test
    public void welfarePushInTheBackgroundGoesThroughSplashAndHomeToTheWelfare() throws Exception {
        // Running MainActivity through its whole lifecycle up to destroy is what makes App report
        // that it is in the background, as the next line asserts.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertTrue(App.getInstance().isRunBackground());
        Intent splash = tap("{\"type\":4,\"newsid\":\"31\"}");
        assertEquals(StartUpActivity.class.getName(), splash.getComponent().getClassName());
        Activity start = Launch.start(splash);
        // Idling 3 s of looper time lets the splash's delayed step run before Launch.next picks up
        // the home screen it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity home = Launch.next(start);
        // The home screen, not the splash, starts the item's screen from the push extras it
        // received.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WelfareDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity welfare = Launch.start(opened);
        Launch.idleUntil(() -> Launch.texts(welfare).contains("音乐会门票 20 张"));
    }

    @Test
    public void eachTypeOpensItsOwnScreenInForegroundAndBackground() throws Exception {
        // Each row holds a push type, an item id and the screen expected for it. Type 5 (links) is
        // covered in linksUnknownItemsAndEmptyPushes.
        String[][] cases = {{"1", "101", NewsContentActivity.class.getName()}, {"2", "301", LiveDetailsActivity.class.getName()},
                {"3", "21", ActivityDetailActivity.class.getName()}, {"4", "31", WelfareDetailActivity.class.getName()},
                {"6", "103", AlbumActivity.class.getName()}};
        for (String[] c : cases) {
            App.getInstance().setRunBackground(false);
            Intent direct = tap("{\"type\":" + c[0] + ",\"newsid\":\"" + c[1] + "\"}");
            assertEquals(c[2], direct.getComponent().getClassName());
            // The key that carries the id is not fixed here; any extra whose string value equals
            // the id passes, and a failure prints all the extras.
            assertTrue(direct.getExtras().toString(), direct.getExtras().keySet().stream()
                    .anyMatch(k -> c[1].equals(String.valueOf(direct.getExtras().get(k)))));

            App.getInstance().setRunBackground(true);
            Intent splash = tap("{\"type\":" + c[0] + ",\"newsid\":\"" + c[1] + "\"}");
            assertEquals(StartUpActivity.class.getName(), splash.getComponent().getClassName());
            // Skips running the splash and hands its extras straight to MainActivity, so only the
            // home screen's forwarding is tested on this path.
            Intent home = new Intent(app, MainActivity.class).putExtras(splash.getExtras());
            Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(c[2], opened.getComponent().getClassName());
        }
    }

    @Test
    public void linksUnknownItemsAndEmptyPushes() throws Exception {
        // Type 5 carries a url instead of an id and opens OutLinkActivity with the link under
        // KEY_LINK.
        Intent link = tap("{\"type\":5,\"url\":\"http://app.broadcast.example/share/news/101\"}");
        assertEquals(OutLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://app.broadcast.example/share/news/101", link.getStringExtra(OutLinkActivity.KEY_LINK));
        // A url with a non-http scheme starts nothing.
        assertNull(tap("{\"type\":5,\"url\":\"ftp://x\"}"));

        // An id the server does not know, or a push with nothing in it, only brings up the app in the background.
        App.getInstance().setRunBackground(false);
        assertNull(tap("{\"type\":1,\"newsid\":\"999\"}"));
        assertNull(tap("{}"));
        App.getInstance().setRunBackground(true);
        // In the background an unknown id still opens the splash, but with no extras, so the home
        // screen has nothing to forward.
        Intent unknown = tap("{\"type\":3,\"newsid\":\"999\"}");
        assertEquals(StartUpActivity.class.getName(), unknown.getComponent().getClassName());
        assertNull(unknown.getExtras());
        // A push with no extra behaves like one with an unknown id.
        assertEquals(StartUpActivity.class.getName(), tap(null).getComponent().getClassName());
    }
}
