package com.welrora.shanghaibags.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    static void drain(Activity a, String label) throws Exception {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            System.out.println("STARTED " + label + " " + i + " " + i.getExtras());
            try {
                Activity n = Launch.start(i);
                idle(); Thread.sleep(1000); idle();
                System.out.println("  SHOWS " + Launch.texts(n));
                n.finish();
            } catch (Throwable e) { System.out.println("  FAILS " + e); e.printStackTrace(System.out); }
        }
    }
    static void click(RecyclerView rv, int pos) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        System.out.println("HOLDER " + pos + " " + h + " count=" + rv.getAdapter().getItemCount());
        if (h != null) h.itemView.performClick();
    }
    static java.util.List<String> texts(View v) { java.util.List<String> o = new java.util.ArrayList<>(); t(v, o); return o; }
    static void t(View v, java.util.List<String> o) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) o.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) t(((ViewGroup) v).getChildAt(i), o);
    }
    static void idle() throws Exception { Thread.sleep(300); Launch.idleUntil(() -> true); Thread.sleep(300); Launch.idleUntil(() -> true); }

    @Test
    public void timing() throws Exception {
        long t0 = System.currentTimeMillis();
        Activity home = Launch.startApp();
        long t1 = System.currentTimeMillis();
        Launch.idleUntil(() -> Launch.texts(home).contains("看电视"));
        long t2 = System.currentTimeMillis();
        Activity home2 = Launch.startApp();
        long t3 = System.currentTimeMillis();
        Launch.idleUntil(() -> Launch.texts(home2).contains("看电视"));
        long t4 = System.currentTimeMillis();
        System.out.println("TIMING " + (t1 - t0) + " " + (t2 - t1) + " " + (t3 - t2) + " " + (t4 - t3));
    }
}
