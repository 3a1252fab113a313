/*
 * Tests how the app starts from push notification extras and what happens when the splash is left
 * early. The intent helper builds an intent for a screen with a push type under key_push_type and
 * an id under key_push_id. Started on the splash, such an intent leads after three seconds to
 * MainActivity, which opens the pushed article. Started on MainActivity, each push type must open
 * its own detail screen with the id under that screen's extra key. Pausing the splash within the
 * three seconds must start nothing and finish it.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start with push extras, and leaving the splash early. (The plain start is StartTest.) */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobTest {

    @Rule
    public final Screens screens = new Screens();

    private static Intent intent(Class<?> screen, int type, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key_push_type", type).putExtra("key_push_id", id);
    }

    @Test
    public void pushExtrasOpenThePushedArticleAfterTheSplash() throws Exception {
        TestServer.start();
        Activity splash = Launch.start(intent(StartUpActivity.class, 1, "101"));
        // Three seconds of main-looper time let the splash move on to the main screen and finish
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity home = Launch.next(splash);
        assertTrue(home instanceof MainActivity);
        assertTrue(splash.isFinishing());

        // The main screen passes the push on, so the next activity it starts is the article with
        // id 101.
        Activity article = Launch.next(home);
        assertTrue(article instanceof NewsContentActivity);
        Launch.idleUntil(() -> Launch.texts(article).contains("滨江步道全线贯通"));
    }

    @Test
    public void leavingWithinThreeSecondsOpensNothing() {
        ActivityController<StartUpActivity> splash = Robolectric.buildActivity(StartUpActivity.class).setup();
        // Pauses after one of the three seconds and then idles three more, so a delayed start, if
        // it were still pending, would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
    }

    /** Each pushed type opens its own screen with the pushed id; a push without an id opens nothing. */
    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        TestServer.start();
        // Each row holds the push type, the pushed id, the screen it must open, and the extra key
        // under which that screen gets the id.
        Object[][] cases = {
                {2, "301", LiveDetailsActivity.class, "key_push_id"},
                {3, "21", ActivityDetailActivity.class, "activity_id"},
                {4, "31", WelfareDetailActivity.class, "id"},
                {6, "103", AlbumActivity.class, "newsId"}};
        for (Object[] push : cases) {
            Intent next = shadowOf(Launch.start(intent(MainActivity.class, (int) push[0], (String) push[1])))
                    .getNextStartedActivity();
            assertEquals(((Class<?>) push[2]).getName(), next.getComponent().getClassName());
            assertEquals(push[1], next.getStringExtra((String) push[3]));
        }
        // A type 1 push with an empty id must open no screen.
        assertNull(shadowOf(Launch.start(intent(MainActivity.class, 1, ""))).getNextStartedActivity());
    }
}
