package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.TestServer;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.util.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Small UI steps shared by the live, replay, room, studio and chat job tests. */
class LiveJobUi {

    /** The first shown text view under the view whose text is the given one, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the clickable view that holds the text, as a finger on that text would. */
    static void tap(Activity activity, String text) throws Exception {
        Launch.idleUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run for the given time while server answers arrive. */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Like Launch.idleUntil, but the main looper's clock runs too (for posted delays). */
    static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            settle(100);
        }
    }

    /** Waits until the texts on screen hold all the given ones. */
    static void waitTexts(Activity activity, String... texts) throws Exception {
        until(() -> Launch.texts(activity).containsAll(java.util.Arrays.asList(texts)));
    }

    static int count(List<String> texts, String prefix) {
        int n = 0;
        for (String t : texts) {
            if (t.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /** The text of the latest toast of ToastUtil (a toast with its own view). */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_context)).getText().toString();
    }

    /** Logged in as LoginActivity stores a user. */
    static void login(int userId, String name, String phone) {
        SpUtil.getInstance().putUserId(userId);
        SpUtil.getInstance().putUserName(name);
        SpUtil.getInstance().putPhone(phone);
        SpUtil.getInstance().putAvatar("http://app.broadcast.example/img/avatar" + userId + ".png");
    }

    /**
     * Starts a screen that nothing in this version opens, through its own launch(...): the server runs,
     * launch is called from a plain activity, and the activity it asked for is started.
     */
    static Activity launch(java.util.function.Consumer<Activity> launch) throws Exception {
        TestServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(from);
        return Launch.next(from);
    }

    static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
