/*
 * Stand-in for cn.jpush.android.api.JPushInterface (JPush, not served). Push is a remote service and is
 * not rebuilt; this holds the names of the broadcast the app's PushReceiver handles and of its extra.
 */
package cn.jpush.android.api;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
