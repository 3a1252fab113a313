/*
 * Returns the display height in pixels, read from the context's display metrics.
 */
package com.welrora.shanghaibags.newly;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
