/*
 * Reads screen size and converts dip and sp to pixels from the context's DisplayMetrics.
 */
package com.welrora.shanghaibags.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversions.
 */
public class ScreenUtil {

    /**
     * A length in pixels.
     */
    public static class Size {
        public final int px;

        Size(int px) {
            this.px = px;
        }
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static Size width(Context context) {
        return new Size(metrics(context).widthPixels);
    }

    public static Size height(Context context) {
        return new Size(metrics(context).heightPixels);
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dip * metrics(context).density + 0.5f);
    }

    public static int spTopx(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so sp lengths grow with it.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }
}
