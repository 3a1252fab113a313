/*
 * Stand-in for the handmark pull-to-refresh fork's PullToRefreshFrameLayout (no registry serves it):
 * a FrameLayout holding the children given in the layout. A FrameLayout does not scroll, so a pull
 * from the start may begin unless the OnCheckCanDoRefreshListener says the content is not at its start.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PullToRefreshFrameLayout extends PullToRefreshBase<FrameLayout> {

    private OnCheckCanDoRefreshListener mCheckListener;

    public PullToRefreshFrameLayout(Context context) {
        super(context);
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckCanDoRefreshListener(OnCheckCanDoRefreshListener listener) {
        mCheckListener = listener;
    }

    @Override
    protected FrameLayout createRefreshableView(Context context, AttributeSet attrs) {
        return new FrameLayout(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mCheckListener == null || mCheckListener.checkCanPullStart();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return true;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }
}
