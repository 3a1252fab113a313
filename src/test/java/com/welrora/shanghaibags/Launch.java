package com.welrora.shanghaibags;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part and no more. Starts the stand-in server, starts the manifest's MAIN/LAUNCHER activity,
 * lets the splash hand over, prints the texts on screen and writes a screenshot to target/launch.png.
 * Run with `mvn -q test -Dtest=Launch`. Its static methods are the test harness's way into the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity home = startApp();
        idleUntil(() -> texts(home).size() > 8);
        for (String text : texts(home)) {
            System.out.println(text);
        }
        screenshot(home, "target/launch.png");
        System.out.println("screenshot: target/launch.png");
    }

    /**
     * Starts the server and the launcher activity, lets the 3 s splash pass, starts what it hands over to and lets
     * the requests that screen sends at its start answer.
     */
    public static Activity startApp() throws Exception {
        TestServer.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        Activity splash = start(main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity home = next(splash);
        Screens.settle();
        return home;
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one asked for last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        return start(intent);
    }

    /** Runs the main looper, where answers from the server arrive, until the condition holds (10 s at most). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /**
     * ToastUtil drops a toast that comes within a second (real time) of the one before: waits out what is left of
     * that second, so that the toast of the next action shows.
     */
    public static void toastGap() throws Exception {
        java.lang.reflect.Field last = com.welrora.shanghaibags.util.ToastUtil.class.getDeclaredField("lastToastTime");
        last.setAccessible(true);
        long left = last.getLong(null) + 1001 - System.currentTimeMillis();
        if (left > 0) {
            Thread.sleep(left);
        }
    }

    /** The texts of the shown text views of the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Replaces the top-level entry `name` of the stand-in server's data (stubs/backend/data.json) with the JSON
     * given; returns the JSON of the entry replaced, so a test can put it back. Requests still in flight answer first,
     * so that none changes the data after it is put back.
     */
    public static String seed(String name, String json) throws Exception {
        TestServer.start();
        Screens.settle();
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL("http://app.broadcast.example/seed/" + name).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
