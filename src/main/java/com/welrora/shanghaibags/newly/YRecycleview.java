/*
 * Wraps a RecyclerView created in code inside a SwipeRefreshLayout and forwards two events to one
 * listener. A pull gesture or setRefreshing(true) calls onRefresh. Scrolling down to the end calls
 * onLoadMore once, and it stays blocked until setloadMoreComplete clears the flag. Callers end a
 * refresh with setReFreshComplete and a load with setloadMoreComplete.
 */
package com.welrora.shanghaibags.newly;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list with pull-to-refresh and load-more: pulling down, or setRefreshing(true), asks the
 * listener to refresh; scrolling to the end asks it for more, once until setloadMoreComplete.
 */
public class YRecycleview extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;
    private OnRefreshAndLoadMoreListener listener;
    /**
     * Set when onLoadMore fires and cleared only by setloadMoreComplete; a refresh does not reset
     * it.
     */
    private boolean loadingMore;

    public YRecycleview(Context context) {
        this(context, null);
    }

    public YRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // The list fills the layout, so the pull gesture and the list share the same area.
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only on a downward scroll that has reached the bottom, with no load or
                // refresh running. A list too short to scroll never reports dy > 0, so it never
                // asks for more.
                if (dy > 0 && !loadingMore && !isRefreshing() && listener != null
                        && !view.canScrollVertically(1)) {
                    // Set before the call so that further scroll events during the load are
                    // ignored.
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the refresh spinner and, when turned on, starts a refresh.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        // Unlike the base class, turning the spinner on also starts a refresh through the
        // listener; setting it to false only hides the spinner.
        super.setRefreshing(refreshing);
        if (refreshing && listener != null) {
            listener.onRefresh();
        }
    }

    public void setReFreshComplete() {
        // Calls the base method directly, so ending a refresh never triggers another one.
        super.setRefreshing(false);
    }

    public void setloadMoreComplete() {
        // Must be called after every load, successful or not, or no further load-more will fire.
        loadingMore = false;
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
