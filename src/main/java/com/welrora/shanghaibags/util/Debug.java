package com.welrora.shanghaibags.util;

import android.util.Log;

/**
 * Debug log; a null message is logged as "null".
 */
public class Debug {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
