/*
 * Reads the app's own version name and code from the PackageManager, querying it anew on each
 * call.
 */
package com.welrora.shanghaibags.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed version of the app.
 */
public class CheckVersionUtil {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed while it runs, so this failure is turned into an
            // unchecked exception rather than declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The version name as shown to the user, e.g. V1.0.
     */
    public static String getCurrentVersion(Context context) {
        return "V" + getCurrentVersionNoPrefix(context);
    }

    public static String getCurrentVersionNoPrefix(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getCurrentVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }
}
