package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * A vertical list that does not scroll by itself, for lists inside scrolling lists.
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    /**
     * Measured with no height limit (inside a scroll view), it lays out all its rows: the height a scroll view
     * passes along with UNSPECIFIED is only the room left on screen, which would hold the first rows only.
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
