/*
 * A LinearLayoutManager whose f() override ANDs the superclass result with scrollEnabled. That
 * private field is assigned only at its declaration, so f() always returns false.
 */
package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class NoScrollLinearLayoumanager extends LinearLayoutManager {
    private boolean scrollEnabled = false;

    public NoScrollLinearLayoumanager(Context context) {
        super(context);
    }

    public NoScrollLinearLayoumanager(Context context, int orientation, boolean
            reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoScrollLinearLayoumanager(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Since scrollEnabled is false, the && short-circuits and super.f() is never called.
     */
    @Override
    public boolean f() {
        return scrollEnabled && super.f();
    }
}
