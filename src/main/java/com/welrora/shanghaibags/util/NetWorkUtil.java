/*
 * Reads the active network from the ConnectivityManager; without a manager or an active network,
 * both checks report false.
 */
package com.welrora.shanghaibags.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welrora.shanghaibags.App;

/**
 * Network state of the device.
 */
public class NetWorkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        // Uses the application context, so callers need no Context of their own.
        NetworkInfo info = activeNetwork(App.getInstance());
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Being connected is not enough; the active network must also be Wi-Fi, so mobile data
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
