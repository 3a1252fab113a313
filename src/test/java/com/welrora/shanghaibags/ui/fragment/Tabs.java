package com.welrora.shanghaibags.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Ways into the main screen's tabs and pages for the tests of this package. */
class Tabs {

    /** Starts the app and opens the bottom tab given by its id (R.id.ll_home … R.id.rl_me). */
    static FragmentActivity open(int tab) throws Exception {
        FragmentActivity home = (FragmentActivity) Launch.startApp();
        tap(home.findViewById(tab));
        return home;
    }

    /** The fragment of the type (with the "id" argument, if given) anywhere in the activity, or null. */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type, String id) {
        return find(activity.getSupportFragmentManager(), type, id);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type, String id) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && (id == null || id.equals(fragment.getArguments().getString("id")))) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type, id) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Waits until the page of the type exists and its list (R.id.recycler_view) has at least the rows given. */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, String id, int rows) throws Exception {
        Launch.idleUntil(() -> {
            Fragment page = page(activity, type, id);
            return page != null && page.getView() != null && list(page).getAdapter() != null
                    && list(page).getAdapter().getItemCount() >= rows;
        });
        return list(page(activity, type, id));
    }

    static RecyclerView list(Fragment page) {
        View view = page.getView().findViewById(R.id.recycler_view);
        return view instanceof RecyclerView ? (RecyclerView) view
                : ((com.handmark.pulltorefresh.library.PullToRefreshRecyclerView) view).getRefreshableView();
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the position, scrolling it into view first. */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, row);
        tap(row.itemView);
    }

    /** Drags the view down by the distance (px) and lets go. */
    static void pull(View layout, int distance) {
        long now = SystemClock.uptimeMillis();
        int[] ys = {50, 60, 50 + distance};
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, ys[0] + 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, ys[2], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity asked for last (it must have asked). */
    static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The text of the last toast (ToastUtil shows it in a view of its own). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(R.id.txt_context)).getText().toString();
    }
}
