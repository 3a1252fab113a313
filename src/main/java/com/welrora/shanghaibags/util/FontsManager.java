/*
 * Walks a view tree depth first and sets the font from assets on each TextView it reaches,
 * including subclasses such as Button and EditText; only views present at the time of the call are
 * changed. The Typeface is loaded on first use through the application's assets and then reused
 * for every later call.
 */
package com.welrora.shanghaibags.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrora.shanghaibags.App;

/**
 * Puts the app's text font (assets/HYQIHEI.ttf) on every TextView of a screen or view tree,
 * keeping each view's bold or italic style.
 */
public class FontsManager {

    private static final String FONT = "HYQIHEI.ttf";
    private static Typeface typeface;

    public static void changeFonts(Activity activity) {
        changeFonts(activity.getWindow().getDecorView());
    }

    public static void changeFonts(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface old = textView.getTypeface();
            // getStyle carries over bold or italic; a view without a typeface counts as normal.
            textView.setTypeface(typeface(), old == null ? Typeface.NORMAL : old.getStyle());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeFonts(group.getChildAt(i));
            }
        }
    }

    private static Typeface typeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(App.getInstance().getAssets(), FONT);
        }
        return typeface;
    }
}
