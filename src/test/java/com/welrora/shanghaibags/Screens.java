package com.welrora.shanghaibags;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each job test's screens, as `@Rule public final Screens screens = new Screens();`. It notes each activity the test
 * opens; after the test it lets the work still running on RxJava's threads (server requests) end and deliver on the
 * main looper (10 s at most), ends those activities and removes the windows left (screens, dialogs, pop-ups), as the
 * system does: so no answer, listener or layout pass of one test acts during the next.
 */
public class Screens extends ExternalResource {

    private static final AtomicInteger running = new AtomicInteger();
    private static final List<Activity> opened = new ArrayList<>();

    static {
        RxJavaHooks.setOnScheduleAction(action -> () -> {
            running.incrementAndGet();
            try {
                action.call();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    @Override
    protected void before() {
        watch();
    }

    @Override
    protected void after() {
        close();
    }

    /** Notes each screen the test opens, for close. */
    public static void watch() {
        opened.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                opened.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Waits for the work in flight, then ends the screens the test opened and removes every window left. */
    public static void close() {
        settle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(opened.get(i));
            }
        }
        opened.clear();
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the work running on RxJava's threads (server requests) end and what it posts to the main looper arrive,
     * 10 s at most.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = running.get() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
