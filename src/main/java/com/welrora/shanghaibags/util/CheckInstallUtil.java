/*
 * Tells whether a given app is installed by asking the PackageManager for its package info; the
 * platform checks differ only in the package name they pass.
 */
package com.welrora.shanghaibags.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the apps of the third-party sign-in platforms are installed.
 */
public class CheckInstallUtil {

    /**
     * Created on the first call to getInstance and kept for the process; it holds no state.
     */
    private static CheckInstallUtil instance;

    public static CheckInstallUtil getInstance() {
        if (instance == null) {
            instance = new CheckInstallUtil();
        }
        return instance;
    }

    public boolean isWeiboInstall(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    public boolean isWechatInstall(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public boolean isQQInstall(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
