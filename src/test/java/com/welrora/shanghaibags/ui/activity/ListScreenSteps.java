package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.util.SpUtil;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the tests of the activity, welfare, reporter, topic and column screens share. */
class ListScreenSteps {

    /** Runs the main looper with its clock (delayed posts, timers) until the condition holds, 10 s at most. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The first shown view of the activity's window with exactly this text, or null. */
    static View viewWithText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        View view = viewWithText(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(Activity activity, String text) {
        row(activity, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the screen's pull-to-refresh list to its last row. */
    static RecyclerView scrollToEnd(Activity activity) {
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.pr_recyclerView)).getRefreshableView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Taps the view and waits for the toast it makes (ToastUtil shows none within a second of the last). */
    static String tapForToast(View view) throws Exception {
        Launch.toastGap();
        final int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.txt_context)).getText().toString();
    }

    static void logOut() {
        SpUtil.getInstance().clear();
    }

    /** Logs in through the login screen the activity has just opened and hands its result back. */
    static void logIn(Activity from, String phone, String password) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        Activity login = Launch.start(intent);
        ((TextView) login.findViewById(R.id.edit_phone_number)).setText(phone);
        ((TextView) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_commit).performClick();
        waitFor(login::isFinishing);
        if (shadowOf(from).getNextStartedActivityForResult() != null) {
            shadowOf(from).receiveResult(intent, Activity.RESULT_CANCELED, null);
        }
    }

    /** Logs in the way the login screen stores a user. */
    static void loggedIn(int userId, String userName, String phone) {
        SpUtil.getInstance().putUserId(userId);
        SpUtil.getInstance().putUserName(userName);
        SpUtil.getInstance().putPhone(phone);
    }
}
