package com.welrora.shanghaibags.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrora.shanghaibags.ui.base.BaseVideoActivity;

/**
 * Registered for connectivity changes; tells the video screen it was given, which then toasts when
 * Wi-Fi is lost.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    private BaseVideoActivity activity;

    public void setActivity(BaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity != null) {
            activity.netChanged();
        }
    }
}
