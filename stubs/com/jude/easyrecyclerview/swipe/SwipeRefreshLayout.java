/*
 * Stand-in for jude EasyRecyclerView's swipe.SwipeRefreshLayout (no registry serves the library),
 * which is that library's copy of the support library's SwipeRefreshLayout: the served support
 * widget does the work.
 */
package com.jude.easyrecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
