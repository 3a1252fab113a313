/*
 * Stand-in for LitePal's start-up (org.litepal.LitePal; no registry serves LitePal): the application
 * hands over its Context, from which Connector opens the database named in assets/litepal.xml.
 */
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context sContext;

    /** Called once from Application.onCreate. */
    public static void initialize(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
