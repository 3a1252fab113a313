/*
 * Stand-in for com.umeng.socialize.utils.Log (Umeng share, not served): the share SDK's logger.
 */
package com.umeng.socialize.utils;

public class Log {

    public static void e(String msg) {
        android.util.Log.e("umeng_socialize", msg);
    }
}
