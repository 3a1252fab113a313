/*
 * Converts dp to pixels, rounded to nearest: 3dp at density 1.5 gives 5.
 */
package com.welrora.shanghaibags.util;

import android.content.Context;

public class PixAndDpUtil {

    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
