/*
 * Hosts a PinnedSectionRecyclerView in the pull-to-refresh library's base and enables pulls at
 * both ends. The library asks isReadyForPullStart and isReadyForPullEnd whether a pull may begin;
 * each answers true only when the list can scroll no further in that direction.
 */
package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welrora.shanghaibags.R;

/**
 * A PinnedSectionRecyclerView (id recycler_view) that is pulled from its top to refresh and from its end to load
 * more.
 */
public class PullToRefreshPinnedSectionRecyclerView extends PullToRefreshBase<PinnedSectionRecyclerView> {

    public PullToRefreshPinnedSectionRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshPinnedSectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(Mode.BOTH);
    }

    @Override
    protected PinnedSectionRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        PinnedSectionRecyclerView recyclerView = new PinnedSectionRecyclerView(context);
        // Gives the created list a fixed id so it can be looked up with findViewById.
        recyclerView.setId(R.id.recycler_view);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }
}
