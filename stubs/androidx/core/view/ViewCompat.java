/*
 * Stand-in for androidx.core.view.ViewCompat, which no registry here serves: the served verticalseekbar 1.0.0
 * calls these two members. They hand on to the platform's View.
 */
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static void setLayoutDirection(View view, int layoutDirection) {
        view.setLayoutDirection(layoutDirection);
    }
}
