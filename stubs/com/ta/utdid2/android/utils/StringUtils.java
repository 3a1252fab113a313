/*
 * Stand-in for com.ta.utdid2.android.utils.StringUtils (utdid, not served): the one call the app makes.
 */
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
